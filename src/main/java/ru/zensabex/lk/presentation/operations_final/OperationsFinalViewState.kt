/*
 * Immutable state for the final operations screen, built from its navigation arguments.
 */
package ru.zensabex.lk.presentation.operations_final

import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.lk.navigation.args.OperationsFinalArgs

data class OperationsFinalViewState(
    val args: OperationsFinalArgs,
    val title: String,
    val info: String,
    val detailedTitle: String? = null,
    val detailedBody: BodyHtml = BodyHtml(""),
    val showAbBanner: Boolean = false,
    val autopaymentAvailable: Boolean = false,
) {
    /**
     * True only for a collection purchase whose collection is a client offer; it is computed once,
     * when the state is constructed from args.
     */
    val isClientOfferPurchase: Boolean = args is OperationsFinalArgs.CollectionBuy &&
            args.order.collection.isClientOffer
}
