/*
 * Events the horizon selection screen posts for one-off actions: opening payment with a chosen
 * period, or showing a disclaimer.
 */
package ru.zensabex.lk.presentation.horizon

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.product.HorizonPeriod

sealed class SelectHorizonViewEvent {
    class NavigateToPayment(val period: HorizonPeriod) : SelectHorizonViewEvent()
    class ShowDisclaimer(val disclaimerId: DisclaimerId) : SelectHorizonViewEvent()
}
