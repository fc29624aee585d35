/*
 * Handles attribution data from an AppsFlyer deeplink. On every call it stores the organic flag,
 * media source and campaign in the registration repository. It passes the deeplink and the device
 * model to the showcase flow only on the first app launch.
 */
package ru.zensabex.lk.domain.interactor.registration

import ru.zensabex.lk.analytics.flow.CustomShowcaseFlow
import ru.zensabex.lk.application.deeplink.AppsFlyerData
import ru.zensabex.lk.data.AppBuildInfoProvider
import ru.zensabex.lk.domain.FirstStartAppDetector
import ru.zensabex.lk.domain.model.DeeplinkMeta
import ru.zensabex.lk.domain.repository.RegistrationRepository

class OnAppsFlyerDeeplinkInteractor(
    private val registrationRepository: RegistrationRepository,
    private val customShowcaseFlow: CustomShowcaseFlow,
    private val appBuildInfo: AppBuildInfoProvider,
    private val firstStartAppDetector: FirstStartAppDetector
) {
    operator fun invoke(data: AppsFlyerData) {
        // This replaces any earlier deeplink meta on every call, whether or not this is the first
        // launch.
        registrationRepository.currentDeeplinkMeta = DeeplinkMeta(
            isOrganic = data.isOrganic,
            mediaSource = data.mediaSource,
            campaign = data.campaign
        )

        val deviceModel = appBuildInfo.appBuildInfo.deviceModel
        // Диплинк передаётся в витрину только при первом запуске приложения
        if (firstStartAppDetector.isFirstLaunch)
            customShowcaseFlow.onDeeplinkReceived(data, deviceModel)
    }
}
