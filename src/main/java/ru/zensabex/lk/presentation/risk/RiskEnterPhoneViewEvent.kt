/*
 * Sealed set of view events: show the RiskProfileCommon disclaimer with its id, or show the final
 * screen.
 */
package ru.zensabex.lk.presentation.risk

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId

sealed class RiskEnterPhoneViewEvent {
    class ShowDisclaimer(
        val id: DisclaimerId.RiskProfileCommon
    ) : RiskEnterPhoneViewEvent()
    object ShowFinal : RiskEnterPhoneViewEvent()
}
