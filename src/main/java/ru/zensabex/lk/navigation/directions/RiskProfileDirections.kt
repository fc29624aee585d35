/*
 * Closed set of risk-profile navigation targets, each exposing its arguments, if any, through the
 * shared data property. Blocked and About are singletons carrying null data; Quests, Result and
 * RiskProfileWarningBottom pass their args up as data.
 */
package ru.zensabex.lk.navigation.directions

import java.io.Serializable

import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileQuestsArgs
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileResultArgs
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileWarningArgs

sealed class RiskProfileDirections(val data: Serializable?) : Serializable {

    object Blocked : RiskProfileDirections(null)

    object About : RiskProfileDirections(null)

    class Quests(val args: RiskProfileQuestsArgs) :
        RiskProfileDirections(args)

    class Result(val args: RiskProfileResultArgs) :
        RiskProfileDirections(args)

    class RiskProfileWarningBottom(val args: RiskProfileWarningArgs) :
        RiskProfileDirections(args)
}
