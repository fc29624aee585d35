/*
 * Holds the inputs for subscribeActivation as a SecureAction: a subscription id that may be null,
 * the chosen tariff, and the contract lists to enable and disable.
 */
package ru.zensabex.pro_notice.domain.secure

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionId
import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId

class ProNoticeSubscribeSecureAction(
    val subscriptionId: ProNoticeSubscriptionId?,
    val tariffId: ProNoticeTariffId,
    val enabledContracts: List<ContractId>,
    val disabledContracts: List<ContractId>,
): SecureAction
