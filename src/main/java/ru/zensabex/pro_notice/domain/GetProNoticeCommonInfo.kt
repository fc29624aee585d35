/*
 * Loads the subscription first, then the tariffs, and packs both into GetProNoticeBenefitsData.
 */
package ru.zensabex.pro_notice.domain

import ru.zensabex.data.pro_notice.domain.ProNoticeRepository

class GetProNoticeCommonInfo(
    private val proNoticeRepository: ProNoticeRepository,
) {
    suspend operator fun invoke(): GetProNoticeBenefitsData {
        val info = proNoticeRepository.getProNoticeSubscription()
        // A failing tariff request is turned into an empty tariff list, but a failure in
        // getProNoticeSubscription reaches the caller.
        return GetProNoticeBenefitsData(
            hasTrialPeriod = info.hasTrialPeriod,
            tariffs = runCatching { proNoticeRepository.getProNoticeServices().tariffs }.getOrDefault(emptyList()),
            subscriptionInfo =info,
        )
    }
}
