/*
 * Connects the navigation view to a NavController inside a hosted NavHostFragment, mapping tab
 * states to nested graphs and root fragment ids back to states. setupWithNavController finds or
 * creates the host fragment and routes each tab selection through onNavDestinationSelected. It
 * then registers the caller's destination listener and marks MAIN as the selected tab. A selection
 * navigates to that tab's graph as single-top, saving the popped back stack and restoring any
 * saved one. The boolean result tells whether the new destination lies inside that graph.
 */
package ru.zensabex.lk.presentation.utils

import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentManager
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.containers.auth.view.NavigationView
import ru.zensabex.ui.compose.components.bars.NavigationState

/**
 * This is true only for the five tab root fragment ids, so a screen nested inside a tab returns
 * false.
 */
fun Int.isRoot(): Boolean {
    return toNavigationState() != null
}

fun Int.toNavigationState(): NavigationState? {
    return when (this) {
        R.id.mainFragment -> NavigationState.MAIN
        R.id.showcaseFragment -> NavigationState.SHOWCASE
        R.id.NewsFragment -> NavigationState.NEWS
        R.id.historyFragment -> NavigationState.HISTORY
        R.id.SupportRichFragment -> NavigationState.SUPPORT
        else -> null
    }
}

/**
 * The when is exhaustive over NavigationState, so adding a state fails to compile until it gets a
 * graph id here.
 */
@IdRes
private fun getGraphId(state: NavigationState): Int {
    return when (state) {
        NavigationState.MAIN -> R.id.main_graph
        NavigationState.SHOWCASE -> R.id.showcase_graph
        NavigationState.NEWS -> R.id.news_graph
        NavigationState.SUPPORT -> R.id.support_graph
        NavigationState.HISTORY -> R.id.history_graph
    }
}

private fun FragmentManager.obtainNavHostFragment(
    fragmentTag: String,
    navGraphId: Int,
    containerId: Int,
): NavHostFragment {
    // Reusing the fragment found by tag avoids adding a second host. commitNow makes the new host
    // attached before its navController is read.
    val navHostFragment = findFragmentByTag(fragmentTag) as? NavHostFragment ?: run {
        AlfaNavHostFragment.create(navGraphId).also {
            beginTransaction()
                .add(containerId, it, fragmentTag)
                .commitNow()
        }
    }
    return navHostFragment
}

/**
 * Navigates to the given graph, popping up to the start destination while saving and restoring state.
 * Returns true if the resulting destination belongs to that graph.
 */
private fun onNavDestinationSelected(@IdRes graphId: Int, navController: NavController): Boolean {
    val builder: NavOptions.Builder = NavOptions.Builder()
        .setLaunchSingleTop(true)
        .setRestoreState(true)

    // Activity destinations get view animation resources and all others get animator resources.
    if (navController.currentDestination!!
            .parent!!
            .findNode(graphId) is ActivityNavigator.Destination
    ) {
        builder.setEnterAnim(R.anim.nav_default_enter_anim)
            .setExitAnim(R.anim.nav_default_exit_anim)
            .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
            .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
    } else {
        builder.setEnterAnim(R.animator.nav_default_enter_anim)
            .setExitAnim(R.animator.nav_default_exit_anim)
            .setPopEnterAnim(R.animator.nav_default_pop_enter_anim)
            .setPopExitAnim(R.animator.nav_default_pop_exit_anim)
    }

    // This pops up to the root graph's start destination without removing it. The third argument
    // saves the popped tab's stack, which setRestoreState brings back when that tab is chosen
    // again.
    builder.setPopUpTo(navController.graph.findStartDestination().id, false, true)
    val options = builder.build()


    // If navigate rejects the graph id with IllegalArgumentException, the selection reports false
    // instead of throwing.
    return try {
        navController.navigate(graphId, null, options)
        val currentDestination = navController.currentDestination
            ?: return false

        currentDestination.matchDestination(graphId)
    } catch (e: IllegalArgumentException) {
        false
    }
}

/**
 * Walks up the parent chain until an id matches or the root is reached. For example, a screen
 * inside news_graph matches R.id.news_graph through its parent.
 */
private fun NavDestination.matchDestination(@IdRes destId: Int): Boolean {
    var currentDestination: NavDestination? = this
    while (currentDestination!!.id != destId && currentDestination.parent != null) {
        currentDestination = currentDestination.parent
    }
    return currentDestination.id == destId
}

@MainThread
fun NavigationView.setupWithNavController(
    fragmentManager: FragmentManager,
    onDestinationChangedListener: NavController.OnDestinationChangedListener,
) {
    // The same fixed tag is used for both lookup and creation, so later calls find the host added
    // earlier.
    val fragmentTag = "fragmentTag"
    val navController = fragmentManager.obtainNavHostFragment(
        fragmentTag = fragmentTag,
        navGraphId = R.navigation.join_graph,
        containerId = R.id.auth_host_fragment,
    ).navController

    // The lambda yields the boolean from onNavDestinationSelected for the chosen state's graph.
    onSelectedListener = { state ->
        onNavDestinationSelected(getGraphId(state), navController)
    }
    navController.addOnDestinationChangedListener(onDestinationChangedListener)
    setTabSelected(NavigationState.MAIN)
}
