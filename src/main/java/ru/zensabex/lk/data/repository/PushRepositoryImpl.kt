/*
 * Manages push subscriptions. It reads the system and in-app notification flags, keeps a cached
 * device address built from the push controller, and registers or updates the subscription on the
 * server. The in-app flag in userContext is written back from server responses by the
 * token-optional getSubscription and by updatePushSubscriptionStatus, so isLocalNotificationEnable
 * reflects the last such response. The cache must already exist, normally filled by reading
 * deviceAddress, before updateDeviceAddress can change it.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.auth.AccessToken
import android.content.Context
import com.elvevan.android.push_lite.PushController
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.request.PushSubscriptionRequest
import ru.zensabex.lk.data.storage.AppStorage
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.model.Crm
import ru.zensabex.lk.domain.model.DeviceAddress
import ru.zensabex.lk.domain.model.createDeviceAddress
import ru.zensabex.lk.domain.model.user.PushSubscription
import ru.zensabex.lk.domain.repository.PushRepository
import ru.zensabex.lk.presentation.utils.DeviceInfo
import ru.zensabex.lk.util.AlfaTechLoggerImpl
import ru.zensabex.ui.utils.areNotificationsEnabled

class PushRepositoryImpl(
    private val context: Context,
    private val converter: ResponseConverter,
    private val api: Api,
    private val deviceInfo: DeviceInfo,
    private val appStorage: AppStorage,
    private val userContext: UserContext,
) : PushRepository {

    /**
     * The controller is obtained once per repository and supplies the device uid and address
     * whenever the cache is empty.
     */
    private val controller = PushController.getInstance(context)

    override fun isSystemNotificationEnable(): Boolean = context.areNotificationsEnabled()

    override fun isLocalNotificationEnable(): Boolean = userContext.isShowPushes

    /**
     * Keeps the cached uid and swaps in the new address. It does nothing when there is no cached
     * entry or the entry has no uid, so the cache is never created here.
     */
    override fun updateDeviceAddress(address: String) {
        appStorage.deviceAddressCache?.let { old ->
            old.uid?.let { uid ->
                appStorage.deviceAddressCache = DeviceAddress(uid, address)
            }
        }
    }

    override val deviceAddress: DeviceAddress?
        get() {
        // A cached entry always wins, so the controller is consulted only until a value has been
        // stored.
        appStorage.deviceAddressCache?.let {
            log("getDeviceAddress from cache: $it")
            return it
        }

        log("getDeviceAddress: deviceUid=${controller.getDeviceUid()}, deviceAddress=${controller.getDeviceAddress()}")

        // The built address is stored first, and the return reads it back from storage rather than
        // using a local value.
        appStorage.deviceAddressCache = createDeviceAddress(
            uid = controller.getDeviceUid(),
            address = controller.getDeviceAddress(),
        )

        return appStorage.deviceAddressCache
    }

    /**
     * Registers the subscription, sending no auth token when token is null, and copies the
     * server's enabled flag into userContext.isShowPushes.
     */
    override suspend fun getSubscription(
        address: DeviceAddress,
        subscriptionEnabled: Boolean,
        token: AccessToken?,
    ): PushSubscription {
        // Logs the cached device address, which is not necessarily the address argument being
        // sent.
        log("getSubscription: ${appStorage.deviceAddressCache}")
        return converter.convert<PushSubscription>(
            api.savePushId(
                PushSubscriptionRequest(address, deviceInfo, subscriptionEnabled),
                token?.value,
            )
        ).also { userContext.isShowPushes = it.enabled }
    }

    /** @see Api.savePushId */
    override suspend fun getSubscription(
        address: DeviceAddress,
        mobile: MobilePhone,
        crmId: Crm,
        token: AccessToken,
        subscriptionEnabled: Boolean,
    ): PushSubscription {
        log("getSubscription: ${appStorage.deviceAddressCache}")
        // Unlike the overload above, this one also sends the phone and CRM id, requires a token,
        // and leaves userContext.isShowPushes untouched.
        return converter.convert<PushSubscription>(
            api.savePushId(
                PushSubscriptionRequest(
                    address = address,
                    deviceInfo = deviceInfo,
                    subscriptionEnabled = subscriptionEnabled,
                    mobile = mobile,
                    crmId = crmId,
                ),
                token.value,
            )
        )
    }

    /**
     * Sends the fixed package-style identifier and the flag as the text "true" or "false", then
     * stores the enabled state the server returns.
     */
    override suspend fun updatePushSubscriptionStatus(isEnable: Boolean) {
        converter.convert<PushSubscription>(
            api.updatePushSubscriptionStatus(
                "ru.zensabex.lk",
                isEnable.toString(),
            )
        ).also { userContext.isShowPushes = it.enabled }
    }

    /**
     * Every log line is tagged with this class's name.
     */
    fun log(msg: String) {
        AlfaTechLoggerImpl.log("PushRepositoryImpl", msg)
    }
}
