package ru.zensabex.ui.common.common_error

/**
 * Open, so screens in other packages declare their own error actions.
 */
interface ErrorAction
