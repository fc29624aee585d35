/*
 * Holds a pending operation's type string, with flags marking whether it is a partial output or a
 * full property output.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable

@Serializable
class PendingDto {
    @Suppress("MemberVisibilityCanBePrivate")
    var type: String? = null
        private set
    @Suppress("unused")
    val isPart: Boolean = type == "PART_OUTPUT"
    @Suppress("unused")
    val isFull: Boolean = type == "ALL_PROPERTY_OUTPUT"
}
