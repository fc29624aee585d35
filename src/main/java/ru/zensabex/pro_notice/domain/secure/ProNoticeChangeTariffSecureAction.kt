/*
 * Carries the subscription and the target tariff that ProNoticeChangeTariffSecureActionExecutor
 * passes to changeTariff, as a SecureAction for the one-time-code flow.
 */
package ru.zensabex.pro_notice.domain.secure

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionId
import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId

class ProNoticeChangeTariffSecureAction(
    val subscriptionId: ProNoticeSubscriptionId,
    val tariffId: ProNoticeTariffId,
): SecureAction
