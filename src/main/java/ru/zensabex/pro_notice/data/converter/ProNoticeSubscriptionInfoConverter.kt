/*
 * Converts the pro-notifications subscription response DTO into domain subscription info. The
 * public entry point passes the top-level flags through and delegates to private mappers for the
 * optional subscription, each contract and each document. Nested cost, value and tariff
 * conversions go to toModel extensions chosen by their receiver types. Null lists become empty
 * lists, and a null subscription stays null.
 */
package ru.zensabex.pro_notice.data.converter

import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.settings.NotifyDocumentId
import ru.zensabex.data.convertLocalDateTime
import ru.zensabex.data.converter.toModel
import ru.zensabex.data.dto.toColor
import ru.zensabex.data.getValidColor
import ru.zensabex.data.open_model.ContractOpenDto
import ru.zensabex.data.open_model.DocumentOpenDto
import ru.zensabex.data.open_model.GetProNotificationsSubscriptionResponseOpenDto
import ru.zensabex.data.open_model.SubscriptionOpenDto
import ru.zensabex.data.pro_notice.domain.model.ProNoticeContract
import ru.zensabex.data.pro_notice.domain.model.ProNoticeDocument
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscription
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionId
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionInfo

fun GetProNotificationsSubscriptionResponseOpenDto.toModel(): ProNoticeSubscriptionInfo {
    return ProNoticeSubscriptionInfo(
        subscribed = subscribed,
        hasTrialPeriod = hasTrialPeriod,
        subscription = subscription?.toModel(),
        contracts = contracts?.map { it.toModel() }.orEmpty()
    )
}

private fun ContractOpenDto.toModel(): ProNoticeContract {
    // The DTO's subscription field becomes isSubscribed on the contract.
    return ProNoticeContract(
        id = ContractId(contractId),
        mobileName = mobileName,
        coloredImage = imageSmall?.let {
            // A colored image is built only when imageSmall is present, and its color passes
            // through getValidColor before toColor.
            ColoredImage(
                url = it,
                color = color.getValidColor().toColor()
            )
        },
        netAssetValue = netAssetValue.toModel(),
        isSubscribed = subscription
    )
}

private fun SubscriptionOpenDto.toModel(): ProNoticeSubscription {
    // trialPeriodEnd is parsed only when present and otherwise stays null; a null document list
    // becomes empty.
    return ProNoticeSubscription(
        id = ProNoticeSubscriptionId(id),
        trialPeriodEnd = trialPeriodEnd?.convertLocalDateTime(),
        tariff = tariff.toModel(),
        documents = documents?.map { it.toModel() }.orEmpty()
    )
}

private fun DocumentOpenDto.toModel(): ProNoticeDocument {
    // The document id is taken from customerDocumentId.
    return ProNoticeDocument(
        id = NotifyDocumentId(customerDocumentId),
        name = name,
        description = description
    )
}
