/*
 * Immutable detail screen state holding the single loaded IPO.
 */
package ru.zensabex.ipo.presentation.detail

import ru.zensabex.ipo.domain.model.IpoInfo

internal data class IpoDetailViewState(
    val ipo: IpoInfo,
)
