/*
 * Holds one device's push subscription record for a user, including whether it is enabled, and is
 * Java-serializable.
 */
package ru.zensabex.lk.domain.model.user

import java.io.Serializable

data class PushSubscription(
    val id: String,
    val crmId: String,
    val cellPhone: String,
    val deviceName: String,
    val deviceUid: String,
    val deviceAddress: String,
    val applicationCodeName: String,
    val systemName: String,
    val enabled: Boolean
) : Serializable
