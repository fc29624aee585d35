/*
 * Navigation events the reason-selection view model posts: go back, or go on to the sale.
 */
package ru.zensabex.lk.sell_product.presentation.du_reasons

import ru.zensabex.lk.navigation.args.SellDuArgs

internal sealed class SelectDuReasonViewEvent {
    object NavigateBack : SelectDuReasonViewEvent()

    class SellDu(val args: SellDuArgs) : SelectDuReasonViewEvent()
}
