/*
 * Extension helpers expose the hosting activity as a JoinNavigator and let a NavController pop
 * back, or build pop-up options, toward the first listed destination on the back stack.
 */
package ru.zensabex.lk.navigation.utils

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import ru.zensabex.lk.navigation.JoinNavigator

/**
 * Throws when there is no activity or it is not a JoinNavigator; the safe variant returns null.
 */
fun Fragment.getJoinNavigator(): JoinNavigator = activity as JoinNavigator

@get:JvmName("joinNavigator")
val Fragment.joinNavigator: JoinNavigator get() = getJoinNavigator()

fun Fragment.getSafeJoinNavigator(): JoinNavigator? = activity as? JoinNavigator

/**
 * Passing false keeps the found destination on the stack.
 */
fun NavController.backTo(vararg ids: Int) {
    this.popBackStack(getTargetScreen(*ids), false)
}

fun NavController.createPopupOptions(popUpTo: Int?): NavOptions? = popUpTo?.let {
    navOptions { popUpTo(getTargetScreen(popUpTo)) }
}

// First of the given ids that is on the back stack, otherwise the graph's start destination.
private fun NavController.getTargetScreen(vararg id: Int): Int {
    val initialFragment = graph.findStartDestination().id
    return id.firstOrNull {
        try {
            // Throws when the id is absent from the back stack.
            getBackStackEntry(it)
            return@firstOrNull true
        } catch (e: IllegalArgumentException) {
            return@firstOrNull false
        }
    } ?: initialFragment
}
