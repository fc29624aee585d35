/*
 * Carries invite data for kotlinx serialization: message and invite links, cashback intervals, and
 * a registered-friends count that may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class InviterInfoOpenDto(
    val messageUrl: String,
    val inviteUrl: String,
    val cashbackIntervals: List<CashbackIntervalsOpenDto>,
    val friendsRegistered: Long?
)
