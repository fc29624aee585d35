/*
 * Declares how push subscriptions are read, on top of PushInfoRepository. Both getSubscription
 * overloads return a PushSubscription. One needs a phone, a Crm and an AccessToken. The other
 * needs only a device address, with an optional token.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.domain.repository.PushInfoRepository
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.domain.model.Crm
import ru.zensabex.lk.domain.model.DeviceAddress
import ru.zensabex.lk.domain.model.user.PushSubscription

interface PushRepository : PushInfoRepository {
    /**
     * Получение информации о текущей подписке.
     *
     * @return [PushSubscription] с основной информацией о подписке
     */
    suspend fun getSubscription(
        address: DeviceAddress,
        mobile: MobilePhone,
        crmId: Crm,
        token: AccessToken,
        subscriptionEnabled: Boolean,
    ): PushSubscription
    /**
     * In this lighter overload the caller passes no phone or Crm, and the token defaults to null.
     */
    suspend fun getSubscription(
        address: DeviceAddress,
        subscriptionEnabled: Boolean,
        token: AccessToken? = null,
    ): PushSubscription
    /**
     * The device address may be null; updateDeviceAddress takes a plain String, not a
     * DeviceAddress.
     */
    val deviceAddress: DeviceAddress?
    fun updateDeviceAddress(address: String)
}
