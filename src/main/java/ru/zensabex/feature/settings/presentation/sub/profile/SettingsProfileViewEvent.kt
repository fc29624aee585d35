/*
 * One-off screen events for profile settings: Show cases open a sheet or final screen, and
 * Navigate cases request a move elsewhere. Object cases carry no data. Class cases carry what the
 * receiver needs, and since they are not data classes, two instances never compare equal by
 * content.
 */
package ru.zensabex.feature.settings.presentation.sub.profile

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile

internal sealed class SettingsProfileViewEvent {

    class ShowEmailPromoFinal(val email: String, val secondary: Boolean) : SettingsProfileViewEvent()
    class ShowEmailBottomPromo(val email: String) : SettingsProfileViewEvent()

    object ShowEmailBottomEditor : SettingsProfileViewEvent()

    object ShowScopeBlockedBottom : SettingsProfileViewEvent()

    object NavigateAddressChange : SettingsProfileViewEvent()

    object NavigateIad : SettingsProfileViewEvent()

    /**
     * The phone is nullable, so the handler must cope with no current number.
     */
    class NavigateChangePhone(val phone: MobilePhone?) : SettingsProfileViewEvent()

    /**
     * Carries the risk profile itself plus a flag for the handler.
     */
    class NavigateRiskProfile(
        val profile: InvestorRiskProfile, val forceQuestions: Boolean
    ) : SettingsProfileViewEvent()

    object NavigateTaxAndPublicOfficialChange : SettingsProfileViewEvent()

    object NavigateToQualificationIntro: SettingsProfileViewEvent()
}
