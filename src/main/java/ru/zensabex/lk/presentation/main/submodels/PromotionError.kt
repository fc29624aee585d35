/*
 * Error marker PromotionViewModel raises on failed promotion loads and retries on.
 */
package ru.zensabex.lk.presentation.main.submodels

import ru.zensabex.ui.common.common_error.ErrorAction

internal object PromotionError : ErrorAction
