/*
 * Declares a holder for the pro-notice service and subscription info, with setters that replace
 * each value and the clear operation inherited from Store.
 */
package ru.zensabex.pro_notice.data.store

import ru.zensabex.data.pro_notice.domain.model.ProNoticeService
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionInfo
import ru.zensabex.data.store.Store

interface ProNoticeStore : Store {

    /**
     * Both values are nullable, so null here means nothing has been set yet.
     */
    val service: ProNoticeService?

    val subscription: ProNoticeSubscriptionInfo?

    fun setService(service: ProNoticeService)

    fun setSubscription(subscription: ProNoticeSubscriptionInfo)

}
