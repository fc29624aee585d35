/*
 * Defines the one-off commands that the settings screen's logic sends to its view: navigation
 * targets, a debug screen and logout, each carrying data only where the destination needs it.
 */
package ru.zensabex.feature.settings.presentation.main

import ru.zensabex.core.domain.model.iad.IadParamsArgs
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile

/**
 * Sealed, so a when over these events can cover every case without an else branch.
 */
sealed class SettingsViewEvent {

    class NavigateAppSettings(val showPush: Boolean) : SettingsViewEvent()

    object ShowDebugScreen : SettingsViewEvent()

    object NavigateProfile : SettingsViewEvent()

    class NavigateIad(val args: IadParamsArgs) : SettingsViewEvent()

    class NavigateRiskProfile(val profile: InvestorRiskProfile, val forceQuestionnaire: Boolean) : SettingsViewEvent()

    object NavigateDocuments : SettingsViewEvent()

    object NavigateReports : SettingsViewEvent()

    object NavigateRequisites : SettingsViewEvent()

    object NavigateCards : SettingsViewEvent()

    object NavigateReferral : SettingsViewEvent()

    object Logout : SettingsViewEvent()
}
