/*
 * Events the sale screen posts: open a disclaimer, or proceed with the prepared ContractSource.
 */
package ru.zensabex.lk.sell_product.presentation.du

import ru.zensabex.core.domain.model.client_operations.ContractSource
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId

sealed class SellDuViewEvents {
    class ShowDisclaimer(val id: DisclaimerId) : SellDuViewEvents()
    class ShowNext(val sale: ContractSource) : SellDuViewEvents()
}
