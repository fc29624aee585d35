/*
 * Subscribes the device to push using a given Crm and phone, and records the Crm id in
 * RegistrationRepository before the request and as the push subscription id after it. The address
 * comes from GetDeviceAddressInteractor, the token from AccountProvider, and the enabled flag from
 * the system notification permission. All the work runs inside runCatching, so any thrown failure
 * is swallowed without a signal to the caller.
 */
package ru.zensabex.lk.domain.interactor.crm

import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.BuildInformation
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.domain.interactor.push.GetDeviceAddressInteractor
import ru.zensabex.lk.domain.model.Crm
import ru.zensabex.lk.domain.repository.AnalyticsRepository
import ru.zensabex.lk.domain.repository.PushRepository
import ru.zensabex.lk.domain.repository.RegistrationRepository

class GuestPushSubscribeInteractorImpl(
    private val buildInformation: BuildInformation,
    private val accountProvider: AccountProvider,
    private val registrationRepository: RegistrationRepository,
    private val pushRepository: PushRepository,
    private val getDeviceAddressInteractor: GetDeviceAddressInteractor,
    private val analyticsRepository: AnalyticsRepository
) : GuestPushSubscribeInteractor {

    override suspend operator fun invoke(crm: Crm?, phone: MobilePhone) {
        runCatching {
            if (crm == null) {
                sendLog("crm == null")

                // This return sits inside the inline runCatching lambda, so it exits invoke
                // itself.
                return
            }

            // This is saved before the address lookup, so it stays set even when the subscription
            // is skipped.
            registrationRepository.crmId = crm.crmId

            val address = getDeviceAddressInteractor() ?: run {
                sendLog("address == null")

                return
            }

            val token = accountProvider.accessToken
            val isSystemPushAllowed = pushRepository.isSystemNotificationEnable()
            pushRepository.getSubscription(
                address = address,
                mobile = phone,
                crmId = crm,
                token = token,
                subscriptionEnabled = isSystemPushAllowed
            )

            // This line runs only if getSubscription did not throw, and the early returns leave
            // the value unchanged.
            registrationRepository.pushSubscriptionCrmId = crm.crmId

            sendLog("success set crmId ${crm.crmId}")
        }
    }

    // Debug analytics events are only sent outside release builds
    private suspend fun sendLog(msg: String) {
        if (buildInformation.isRelease.not()) {
            analyticsRepository.sendEvent(msg, emptyMap())
        }
    }
}
