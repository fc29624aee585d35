/*
 * Pairs a reason's sysName with an optional comment for kotlinx.serialization, visible only within
 * the module.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
internal class RebalancingHidingOpenDto(
    val reasonSysName: String,
    val comment: String?
)
