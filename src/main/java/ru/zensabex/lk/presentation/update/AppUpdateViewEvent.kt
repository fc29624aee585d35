/*
 * Four one-shot events the update view model posts to close the screen or start an update.
 */
package ru.zensabex.lk.presentation.update

sealed class AppUpdateViewEvent {

    object Close : AppUpdateViewEvent()

    object CloseAffinity : AppUpdateViewEvent()

    object UpdateViaStore : AppUpdateViewEvent()

    object UpdateViaSite : AppUpdateViewEvent()
}
