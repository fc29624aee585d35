/*
 * Serializable response body that holds a single subscription object, which may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PutProNotificationsSubscriptionResponseOpenDto (
    val subscription: SubscriptionOpenDto?
)
