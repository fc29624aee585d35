/*
 * Declares one stateless, shared ErrorAction value with no members of its own.
 */
package ru.zensabex.lk.presentation.details.submodels

import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * As an object, it has exactly one instance, so callers can match it with equality or an is check.
 */
internal object AboutError : ErrorAction
