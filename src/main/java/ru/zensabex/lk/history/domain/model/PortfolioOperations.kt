/*
 * Holds one page of history operations plus paging flags for loading more.
 */
package ru.zensabex.lk.history.domain.model

import java.io.Serializable

class PortfolioOperations(
    val pageCount: Int = 0,
    val operations: List<PortfolioHistory>,
    val isLast: Boolean = true
) : Serializable
