/*
 * Serializable interval record; every field except name is a non-null Long and has no default, so
 * each must be decoded.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class CashbackIntervalsOpenDto(
    val id: Long,
    val name: String,
    val sumFrom: Long,
    val sumTo: Long,
    val step: Long,
    val cashbackAmount: Long,
    val order: Long,
)
