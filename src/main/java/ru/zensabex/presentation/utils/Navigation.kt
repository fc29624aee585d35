package ru.zensabex.presentation.utils

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

val Fragment.navController: NavController
    get() = NavHostFragment.findNavController(this)

/** Options that pop the back stack up to [destinationId] (kept unless [inclusive]) before navigating. */
fun popUpTo(@IdRes destinationId: Int, inclusive: Boolean = false): NavOptions =
    NavOptions.Builder()
        .setPopUpTo(destinationId, inclusive)
        .build()

/** Navigates to [directions] as a single top, popping up to [popUpTo] first. */
fun Fragment.navigateSingleTop(directions: NavDirections, @IdRes popUpTo: Int, inclusive: Boolean) {
    navController.navigate(
        directions,
        NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(popUpTo, inclusive)
            .build()
    )
}

/** Opens, in order, every screen that [route] adds, so each one is on the back stack of the next. */
fun Fragment.navigateAll(route: (MutableList<NavDirections>) -> Unit) {
    val screens = mutableListOf<NavDirections>().also(route)
    val controller = navController
    screens.forEach { controller.navigate(it) }
}
