/*
 * Immutable screen state: push banner visibility and the displayed booking.
 */
package ru.zensabex.lk.research.presentation.success

import ru.zensabex.lk.research.domain.model.ResearchBooking

internal data class ResearchFinalViewState(
    val showPushesBanner: Boolean,
    val booking: ResearchBooking
)
