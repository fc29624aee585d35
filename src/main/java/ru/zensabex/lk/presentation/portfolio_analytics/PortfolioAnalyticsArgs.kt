/*
 * Declares an empty Serializable class whose instances carry no state.
 */
package ru.zensabex.lk.presentation.portfolio_analytics

import java.io.Serializable

class PortfolioAnalyticsArgs : Serializable
