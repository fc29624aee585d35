/*
 * Builds the serialized body that subscribes a device to push notifications or unsubscribes it,
 * with subscriptionEnabled telling which. Both secondary constructors take the uid and address
 * from DeviceAddress and the name from DeviceInfo, and fix the application code name and the
 * system name "ANDROID". Only the second also fills crmId from Crm.crmId and cellPhone from
 * MobilePhone.canonical. Otherwise these two fields keep their null defaults.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.domain.model.Crm
import ru.zensabex.lk.domain.model.DeviceAddress
import ru.zensabex.lk.presentation.utils.DeviceInfo

/**
 * Запрос на регистрацию/отписку устройства в/от push-системы.
 */
@Serializable
class PushSubscriptionRequest(
    val deviceUid: String,
    val deviceAddress: String,
    val deviceName: String,
    val applicationCodeName: String,
    val systemName: String,
    val subscriptionEnabled: Boolean,
    val crmId: String? = null,
    val cellPhone: String? = null,
) {
    /** запрос без данных клиента **/
    constructor(
        address: DeviceAddress,
        deviceInfo: DeviceInfo,
        subscriptionEnabled: Boolean,
    ) : this(
        deviceUid = address.uid,
        deviceAddress = address.address,
        deviceName = deviceInfo.name,
        applicationCodeName = AppId,
        systemName = "ANDROID",
        subscriptionEnabled = subscriptionEnabled,
    )

    /** запрос с телефоном и CRM ID клиента **/
    constructor(
        address: DeviceAddress,
        deviceInfo: DeviceInfo,
        subscriptionEnabled: Boolean,
        mobile: MobilePhone,
        crmId: Crm,
    ) : this(
        deviceUid = address.uid,
        deviceAddress = address.address,
        deviceName = deviceInfo.name,
        applicationCodeName = AppId,
        systemName = "ANDROID",
        subscriptionEnabled = subscriptionEnabled,
        crmId = crmId.crmId,
        cellPhone = mobile.canonical,
    )

    companion object {
        // Both secondary constructors use this one constant, so every request built through them
        // sends the same application code name.
        private const val AppId = "ru.zensabex.lk"
    }
}
