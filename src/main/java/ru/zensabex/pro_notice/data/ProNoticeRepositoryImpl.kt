/*
 * Reads pro-notice services and subscription info through the open API, caching each in
 * ProNoticeStore, and writes subscription changes. Each getter returns the stored value when
 * present. Otherwise it fetches, converts through ResponseConverter, stores the result and returns
 * it. Both write methods clear the store only after convertResult returns, so the next getter call
 * fetches fresh data. If conversion throws, the cached values stay as they were.
 */
package ru.zensabex.pro_notice.data

import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.ProNotificationsApi
import ru.zensabex.data.open_model.ContractInfoOpenDto
import ru.zensabex.data.open_model.PutProNotificationsSubscriptionRequestOpenDto
import ru.zensabex.data.pro_notice.domain.ProNoticeRepository
import ru.zensabex.data.pro_notice.domain.model.ProNoticeService
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionId
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionInfo
import ru.zensabex.pro_notice.data.converter.toModel
import ru.zensabex.pro_notice.data.store.ProNoticeStore

class ProNoticeRepositoryImpl(
    private val store: ProNoticeStore,
    private val converter: ResponseConverter,
    private val openApi: ProNotificationsApi
) : ProNoticeRepository {

    override suspend fun getProNoticeServices(): ProNoticeService {
        // A null stored value means nothing is loaded yet or the store was cleared; only then is
        // the network called.
        store.service?.let { return it }
        val response = openApi.getProNotificationsServices()
        val service = converter.customConvert(response) { it.toModel() }
        // The value is stored before returning, so repeated calls skip the request until clear()
        // is called.
        store.setService(service)
        return service
    }

    override suspend fun getProNoticeSubscription(): ProNoticeSubscriptionInfo {
        store.subscription?.let { return it }
        val response = openApi.getProNotificationsSubscription()
        val info = converter.customConvert(response) { it.toModel() }
        store.setSubscription(info)
        return info
    }

    override suspend fun subscribeActivation(
        subscriptionId: ProNoticeSubscriptionId?,
        tariffId: ProNoticeTariffId,
        enabledContracts: List<ContractId>,
        disabledContracts: List<ContractId>,
        code: String?
    ) {
        // Each contract becomes one DTO carrying the same tariff and subscription id, with the
        // flag true for enabled and false for disabled contracts. For example, enabled [1] and
        // disabled [2] give two entries, flagged true then false. A null subscriptionId is passed
        // on as null.
        val contracts = enabledContracts.map { ContractInfoOpenDto(it.value, tariffId.id, true, subscriptionId?.id) } +
                disabledContracts.map { ContractInfoOpenDto(it.value, tariffId.id, false, subscriptionId?.id) }
        // A null code is sent as an empty string rather than omitted.
        val response = openApi.postProNotificationsSubscription(code.orEmpty(), contracts)
        converter.convertResult(response)
        // The whole store is cleared, so both the service and subscription getters refetch after a
        // change.
        store.clear()
    }

    override suspend fun changeTariff(subscriptionId: ProNoticeSubscriptionId, tariffId: ProNoticeTariffId, code: String?) {
        // The subscription id goes to the API as a string, and only the new tariff id goes in the
        // request body.
        val response = openApi.putProNotificationsSubscription(
            code.orEmpty(),
            subscriptionId.id.toString(),
            PutProNotificationsSubscriptionRequestOpenDto(tariffId.id)
        )
        converter.convertResult(response)
        store.clear()
    }
}
