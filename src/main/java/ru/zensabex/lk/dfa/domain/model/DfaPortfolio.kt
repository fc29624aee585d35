/*
 * Bundles a portfolio summary with its product list into one serializable value.
 */
package ru.zensabex.lk.dfa.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.dfa.DfaProduct

data class DfaPortfolio(val portfolio: DfaPortfolioSummary, val dfaList: List<DfaProduct>) :
    Serializable
