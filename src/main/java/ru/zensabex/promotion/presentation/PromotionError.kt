/*
 * Marker error action that ties a failed promotion load to its retry.
 */
package ru.zensabex.promotion.presentation

import ru.zensabex.ui.common.common_error.ErrorAction

object PromotionError : ErrorAction
