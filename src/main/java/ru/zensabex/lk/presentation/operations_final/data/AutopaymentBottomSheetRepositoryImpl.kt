/*
 * Records in preferences, per product, whether the autopayment bottom sheet was shown.
 */
package ru.zensabex.lk.presentation.operations_final.data

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.presentation.operations_final.domain.AutopaymentBottomSheetRepository

/**
 * This flag is shared by every instance and product: once any dialog is shown, isDialogShown
 * returns true for all products until the process ends.
 */
private var dialogShown = false

class AutopaymentBottomSheetRepositoryImpl(
    private val pref: PreferencesHelper,
) : AutopaymentBottomSheetRepository {
    override fun onDialogShow(id: ProductId) {
        dialogShown = true
        pref.setBoolean(getKey(id), true)
    }

    override fun isDialogShown(id: ProductId): Boolean {
        return pref.getBoolean(getKey(id), false) || dialogShown
    }

    private fun getKey(productId: ProductId) = "autopayment_bottom_sheet_repository_${productId.id}"
}
