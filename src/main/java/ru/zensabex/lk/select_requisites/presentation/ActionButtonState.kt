/*
 * Action button states: hidden, disabled or active.
 */
package ru.zensabex.lk.select_requisites.presentation

enum class ActionButtonState {
    HIDDEN, DISABLED, ACTIVE
}
