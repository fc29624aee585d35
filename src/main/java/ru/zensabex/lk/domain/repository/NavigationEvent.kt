/*
 * Closed set of navigation events; GoToLogin is its only case.
 */
package ru.zensabex.lk.domain.repository

sealed class NavigationEvent {

    object GoToLogin : NavigationEvent()
}
