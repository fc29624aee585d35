package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import ru.zensabex.core.domain.model.date.DatePeriod

/**
 * Replaces only period; copy keeps each variant's other fields.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun ActionState.setPeriod(period: DatePeriod): ActionState =
    when (this) {
        is ActionState.Show -> copy(period = period)
        is ActionState.Loading -> copy(period = period)
    }
