/*
 * A singleton ErrorAction marker that carries no data of its own.
 */
package ru.zensabex.lk.presentation.news.subviewmodels

import ru.zensabex.ui.common.common_error.ErrorAction

object EducationError : ErrorAction
