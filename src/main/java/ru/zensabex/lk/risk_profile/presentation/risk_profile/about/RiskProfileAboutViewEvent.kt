/*
 * Events the about screen can emit: open a PDF at a path, navigate to the result with its
 * arguments, or navigate to the questions.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.about

import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileResultArgs

sealed class RiskProfileAboutViewEvent {
    class ShowPdf(val path: String) : RiskProfileAboutViewEvent()
    class NavigateToResult(val args: RiskProfileResultArgs) : RiskProfileAboutViewEvent()
    object NavigateToQuests : RiskProfileAboutViewEvent()
}
