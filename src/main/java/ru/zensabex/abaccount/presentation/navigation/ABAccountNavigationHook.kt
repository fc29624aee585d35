/*
 * Chooses the start screen when the abaccount graph is entered. A questionnaireLink string in the
 * arguments leads to ABWebView with those arguments. Without it, RegAgreement opens with no
 * arguments. Any other graph gets null.
 */
package ru.zensabex.abaccount.presentation.navigation

import android.os.Bundle
import androidx.navigation.NavGraph
import androidx.navigation.TrickyNavGraphNavigator
import ru.zensabex.abaccount.R

internal class ABAccountNavigationHook : TrickyNavGraphNavigator.BeforeNavigateHook {
    override fun onBeforeNavigate(destination: NavGraph, args: Bundle?): Pair<Int, Bundle?>? {
        return if (destination.id == R.id.abaccount_graph) {
            // A null bundle and a missing key both give null, so both lead to the agreement
            // screen.
            val questionnaireLink = args?.getString("questionnaireLink")
            if (questionnaireLink != null) {
                R.id.ABWebView to args
            } else {
                // условие регистрации
                R.id.RegAgreement to null
            }
        } else {
            null
        }
    }
}
