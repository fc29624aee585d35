/*
 * Marker error action whose retry restarts observing the unseen-offer count.
 */
package ru.zensabex.lk.presentation.main.submodels

import ru.zensabex.ui.common.common_error.ErrorAction

internal object AlfaWealthFilterError : ErrorAction
