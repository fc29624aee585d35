/*
 * Runs before a navigation graph is entered. It reads a RiskProfileDirections value stored under
 * the "args" key of the incoming bundle and maps its subtype to a destination id. It then rewraps
 * the value's data under the same key for that destination, and returns null when no such value is
 * present.
 */
package ru.zensabex.lk.risk_profile.presentation.hook

import android.os.Bundle
import androidx.navigation.NavGraph
import androidx.navigation.TrickyNavGraphNavigator
import java.io.Serializable
import ru.zensabex.lk.navigation.directions.RiskProfileDirections
import ru.zensabex.lk.risk_profile.R

class RiskProfileNavigationHook: TrickyNavGraphNavigator.BeforeNavigateHook {
    override fun onBeforeNavigate(destination: NavGraph, args: Bundle?): Pair<Int, Bundle?>? {
        // A null bundle, a missing key or a value of another type all make this return null.
        val arg = (args?.getSerializable("args") as? RiskProfileDirections)
            ?: return null

        val id = getId(arg)
        // When data is null, the destination id is returned paired with null arguments.
        val newArgs = arg.data
            ?.run { bundledArg(this) }

        return id to newArgs
    }

    private fun bundledArg(data: Serializable) = Bundle().apply {
        // The same "args" key is reused, so destinations read their data as the hook itself reads
        // it.
        putSerializable("args", data)
    }

    private fun getId(args: RiskProfileDirections) = when (args) {
        is RiskProfileDirections.RiskProfileWarningBottom -> R.id.RiskProfileWarningBottomSheet
        is RiskProfileDirections.About -> R.id.RiskProfileAboutFragment
        is RiskProfileDirections.Quests -> R.id.RiskProfileQuestsFragment
        is RiskProfileDirections.Result -> R.id.RiskProfileResultFragment
        is RiskProfileDirections.Blocked -> R.id.ScopeBlockedBottomSheet
    }
}
