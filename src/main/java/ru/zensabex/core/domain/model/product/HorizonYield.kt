/*
 * Serializable pair of a yield value and the horizon period it covers.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

data class HorizonYield(val yieldValue: Double, val period: HorizonPeriod) : Serializable
