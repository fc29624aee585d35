/*
 * Serializable body that carries only a tariff id, written as one tariffId field.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PutProNotificationsSubscriptionRequestOpenDto(
    val tariffId: Long
)
