/*
 * Immutable screen state; a null booking selects the no-booking layout.
 */
package ru.zensabex.lk.research.presentation.main

import ru.zensabex.lk.research.domain.model.ResearchBooking

class ResearchMainViewState(
    val userName: String,
    val booking: ResearchBooking?,
)
