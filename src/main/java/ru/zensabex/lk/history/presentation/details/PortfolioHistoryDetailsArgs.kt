/*
 * Bundles a portfolio history entry with a flag, default false, that later gates the manager
 * button.
 */
package ru.zensabex.lk.history.presentation.details

import java.io.Serializable

import ru.zensabex.lk.history.domain.model.PortfolioHistory

class PortfolioHistoryDetailsArgs(
    val history: PortfolioHistory,
    val hasProNotice: Boolean = false
): Serializable
