/*
 * Keeps the pro-notice service and subscription info in memory as plain nullable fields. Getters
 * read these fields, setters overwrite them, and clear resets both.
 */
package ru.zensabex.pro_notice.data.store

import ru.zensabex.data.pro_notice.domain.model.ProNoticeService
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionInfo

class ProNoticeStoreImpl : ProNoticeStore {

    private var storedService: ProNoticeService? = null

    private var storedSubscription: ProNoticeSubscriptionInfo? = null

    override val service: ProNoticeService?
        get() = storedService

    override val subscription: ProNoticeSubscriptionInfo?
        get() = storedSubscription

    override fun setService(service: ProNoticeService) {
        storedService = service
    }

    override fun setSubscription(subscription: ProNoticeSubscriptionInfo) {
        storedSubscription = subscription
    }

    /**
     * After this call both getters return null until the setters run again, so readers must treat
     * null as not loaded.
     */
    override fun clear() {
        storedService = null
        storedSubscription = null
    }

}
