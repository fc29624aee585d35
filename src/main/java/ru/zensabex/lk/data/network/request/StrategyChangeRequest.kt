/*
 * Serializable body pairing a required numeric strategy id with a signature string.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class StrategyChangeRequest(val strategyId: Long, val signature: String)
