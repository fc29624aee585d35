/*
 * Sends a CRM event and stores the returned Crm id for registration and analytics. It then
 * subscribes to push when the Crm asks for it and that id is not yet the recorded subscription id.
 * The access token for the request is obtained from a Jwt through AuthRepository.
 */
package ru.zensabex.lk.domain.interactor.crm

import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.lk.domain.interactor.push.GetDeviceAddressInteractor
import ru.zensabex.lk.domain.model.crm_events.Event
import ru.zensabex.lk.domain.repository.PushRepository
import ru.zensabex.lk.domain.repository.RegistrationRepository

class SendCrmAndPushSubscribeInteractor(
    private val sendCrmEventInteractor: SendCrmEventInteractor,
    private val analyticIdsProvider: AnalyticIdsProvider,
    private val registrationRepository: RegistrationRepository,
    private val pushRepository: PushRepository,
    private val authRepository: AuthRepository,
    private val getDeviceAddressInteractor: GetDeviceAddressInteractor
) {

    suspend operator fun invoke(event: Event, jwt: Jwt) {
        // A failed send, which gives a null Crm, or a Crm without an id ends the call with nothing
        // stored.
        val crm = sendCrmEventInteractor(event) ?: return
        val crmId = crm.crmId ?: return

        registrationRepository.crmId = crmId
        analyticIdsProvider.updateIds(crmId = crmId)

        // Skips a repeat subscription for a crmId that is already recorded as subscribed.
        if (crmId == registrationRepository.pushSubscriptionCrmId) return

        if (crm.pushSubscribe) {
            val isSuccess = subscribePush(jwt = jwt)

            if (isSuccess) {
                registrationRepository.pushSubscriptionCrmId = crmId
            }
        }
    }

    /**
     * Returns false when the address is missing or any step throws, and true only after
     * getSubscription completes.
     */
    private suspend fun subscribePush(jwt: Jwt): Boolean = runCatching {
        val address = getDeviceAddressInteractor() ?: return false
        val token = authRepository.getAccessTokenByJwt(jwt = jwt)
        val isSystemNotificationEnabled = pushRepository.isSystemNotificationEnable()
        pushRepository.getSubscription(
            address = address,
            subscriptionEnabled = isSystemNotificationEnabled,
            token = token.accessToken
        )
    }.isSuccess
}
