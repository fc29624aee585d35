package ru.zensabex.lk.select_requisites.presentation

/**
 * An enum, so a `when` over all three states needs no else branch.
 */
internal enum class ActionButtonState {
    HIDDEN, DISABLED, ACTIVE
}
