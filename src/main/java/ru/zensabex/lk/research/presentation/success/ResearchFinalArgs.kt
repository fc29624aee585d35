/*
 * Wraps a research booking in a Serializable argument object.
 */
package ru.zensabex.lk.research.presentation.success

import java.io.Serializable

import ru.zensabex.lk.research.domain.model.ResearchBooking

class ResearchFinalArgs(val booking: ResearchBooking) : Serializable
