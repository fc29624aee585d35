/*
 * Retry tag that DfaFinalViewModel attaches to load failures to trigger reloading.
 */
package ru.zensabex.lk.dfa.presentation.final_

import ru.zensabex.ui.common.common_error.ErrorAction

object Error : ErrorAction
