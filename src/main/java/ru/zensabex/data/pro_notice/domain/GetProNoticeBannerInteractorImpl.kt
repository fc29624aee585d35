/*
 * Resolves the banner flag by checking the PRO_NOTICE toggle first, then reading the subscribed
 * state from the repository's subscription info.
 */
package ru.zensabex.data.pro_notice.domain

import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetProNoticeBannerInteractorImpl(
    private val proNoticeRepository: ProNoticeRepository,
    private val featureToggler: FeatureToggler,
) : GetProNoticeBannerInteractor {
    override suspend operator fun invoke(): Boolean? =
        if (!featureToggler.isEnabled(Feature.PRO_NOTICE)) {
            null
        } else {
            // runCatching turns any repository failure into null, the same result as a disabled
            // feature.
            kotlin.runCatching { proNoticeRepository.getProNoticeSubscription().subscribed }.getOrNull()
        }
}
