/*
 * Reports the local and system notification switches synchronously, and updates the push
 * subscription status with a suspend call.
 */
package ru.zensabex.core.domain.repository

interface PushInfoRepository {

    fun isLocalNotificationEnable(): Boolean

    fun isSystemNotificationEnable(): Boolean

    suspend fun updatePushSubscriptionStatus(isEnable: Boolean)
}
