/*
 * Serializable pro notifications subscription response: subscribed and trial flags, plus nullable
 * subscription details and contract list.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class GetProNotificationsSubscriptionResponseOpenDto(
    val subscribed: Boolean,
    val hasTrialPeriod: Boolean,   // Есть ли пробный период.
    val subscription: SubscriptionOpenDto?,
    val contracts: List<ContractOpenDto>?
)
