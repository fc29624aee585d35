/*
 * Serializable value holding a reason's system name, name and comment flag.
 */
package ru.zensabex.rebalance.domain.model

import java.io.Serializable

data class ReasonHidingRebalance(
    val sysName: String,
    val name: String,
    val hasComment: Boolean
) : Serializable
