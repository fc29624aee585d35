/*
 * Reacts to an autopayment check by posting the autopayment bottom sheet for a new autopayment on
 * this product, or by doing nothing.
 */
package ru.zensabex.lk.presentation.details.submodels

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3

internal fun ClientProductOtherViewModelV3.onAutopaymentResult(
    result: Result<Boolean>,
    showOnFailure: Boolean,
    productId: ProductId
) {
    // В случае успеха
    if (result.isSuccess) {
        // A successful false result posts nothing, and only a true result opens the sheet.
        if (result.getOrThrow())
            post(ProductDetailViewEventV3.OtherEvents.ShowAutopaymentBottomSheet(AutopaymentArgs.New(args.id), productId))
    }

    // On failure, the same sheet is posted only when the caller passes showOnFailure as true.
    if (result.isFailure && showOnFailure)
        post(ProductDetailViewEventV3.OtherEvents.ShowAutopaymentBottomSheet(AutopaymentArgs.New(args.id), productId))
}
