/*
 * Suspending data contract for the notice service: it reads the tariffs on offer and the current
 * subscription, changes a subscription's tariff, and activates a subscription for chosen
 * contracts.
 */
package ru.zensabex.data.pro_notice.domain

import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.pro_notice.domain.model.ProNoticeService
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionId
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionInfo

interface ProNoticeRepository {
    suspend fun changeTariff(subscriptionId: ProNoticeSubscriptionId, tariffId: ProNoticeTariffId, code: String? = null)

    suspend fun getProNoticeServices(): ProNoticeService
    suspend fun getProNoticeSubscription(): ProNoticeSubscriptionInfo

    /**
     * Unlike changeTariff, this call accepts a null subscriptionId; code defaults to null in both
     * calls.
     */
    suspend fun subscribeActivation(
        subscriptionId: ProNoticeSubscriptionId?,
        tariffId: ProNoticeTariffId,
        enabledContracts: List<ContractId>,
        disabledContracts: List<ContractId>,
        code: String? = null,
    )
}
