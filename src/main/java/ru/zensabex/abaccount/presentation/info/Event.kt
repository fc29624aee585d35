/*
 * Events the ViewModel posts: close after saving, warn before hiding.
 */
package ru.zensabex.abaccount.presentation.info

sealed class Event {
    object Close : Event()
    object HideAllWarning : Event()
}
