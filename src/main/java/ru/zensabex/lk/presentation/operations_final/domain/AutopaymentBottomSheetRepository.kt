/*
 * Contract for recording and checking whether the autopayment dialog was shown for a product.
 */
package ru.zensabex.lk.presentation.operations_final.domain

import ru.zensabex.core.domain.model.product.ProductId

interface AutopaymentBottomSheetRepository {
    fun onDialogShow(id: ProductId)

    fun isDialogShown(id: ProductId): Boolean
}
