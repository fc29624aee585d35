/*
 * A public stateless ErrorAction marker that tags errors with IAD requisites.
 */
package ru.zensabex.lk.presentation.main.submodels

import ru.zensabex.ui.common.common_error.ErrorAction

object IadRequisitesError : ErrorAction
