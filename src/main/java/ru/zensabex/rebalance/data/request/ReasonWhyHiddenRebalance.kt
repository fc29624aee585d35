/*
 * Serializable request body holding an optional reasonSysName and comment, both null by default.
 */
package ru.zensabex.rebalance.data.request

import kotlinx.serialization.Serializable

@Serializable
public class ReasonWhyHiddenRebalance(
    val reasonSysName: String? = null,
    val comment: String? = null,
)
