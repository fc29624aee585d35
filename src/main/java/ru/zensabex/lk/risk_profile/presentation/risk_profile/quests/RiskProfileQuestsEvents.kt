/*
 * One-shot events of the risk-profile questionnaire screen: go back, or open the result screen
 * with its arguments.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.quests

import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileResultArgs

sealed class RiskProfileQuestsEvents {

    object NavigateBack: RiskProfileQuestsEvents()

    class NavigateToResult(val args: RiskProfileResultArgs): RiskProfileQuestsEvents()

}
