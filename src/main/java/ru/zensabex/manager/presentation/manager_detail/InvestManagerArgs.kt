/*
 * Bundles the manager, photo flag and optional event source into one serializable argument object.
 */
package ru.zensabex.manager.presentation.manager_detail

import java.io.Serializable

import ru.zensabex.core.analytics.EventSource
import ru.zensabex.core.domain.model.manager.InvestManager

data class InvestManagerArgs(
    val investManager: InvestManager,
    val showPhoto: Boolean,
    val eventSource: EventSource?,
) : Serializable
