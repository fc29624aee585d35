/*
 * Converts a product payload, in which every field may be missing, into the domain DfaProduct.
 * convert passes the class and field name to getNotNull for required values, wraps amounts in
 * Money with one shared Currency, turns dates into local dates and builds each document from its
 * name and key through parseDocuments.
 */
package ru.zensabex.lk.dfa.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.dfa.DfaDocumentInfo
import ru.zensabex.core.domain.model.dfa.DfaProduct
import ru.zensabex.core.domain.model.dfa.DfaProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull

/**
 * Every property defaults to null, so kotlinx.serialization treats each key as optional and a
 * payload that lacks one still deserializes.
 */
@Serializable
internal class DfaProductDto(
    private val id: String? = null,
    private val name: String? = null,
    private val previewImage: String? = null,
    private val image: String? = null,
    private val icon: String? = null,
    private val netAssetValue: Double? = null,
    private val currency: String? = null,
    private val quantity: Long? = null,
    private val averagePrice: Double? = null,
    private val yield: Double? = null,
    private val rate: String? = null,

    private val rateTypeName: String? = null,

    private val docConditionsName: String? = null, // название доков
    private val docConditionsKey: String? = null,

    private val docPresentationKey: String? = null,
    private val docPresentationName: String? = null,

    private val releaseDecisionName: String? = null,
    private val releaseDecisionKey: String? = null,

    private val secondaryStartDate: String? = null,

    private val typeName: String? = null,

    private val redemptionDate: String? = null,

    ) :
    Dto<DfaProduct> {
    override fun convert(): DfaProduct {
        // The currency is resolved once so that netAssetValue and averagePrice carry the same
        // Currency; this.currency is needed because the local val shadows the property.
        val currency = Currency(this.currency.getNotNull("DfaProductDto", "currency"))
        // name, previewImage, image, netAssetValue, quantity and typeName go through getNotNull,
        // while id, averagePrice and both dates map to null when absent.
        return DfaProduct(
            id = id?.let { DfaProductId(it) },
            name = name.getNotNull("DfaProductDto", "name"),
            previewImage = previewImage.getNotNull("DfaProductDto", "previewImage"),
            image = image.getNotNull("DfaProductDto", "image"),
            netAssetValue = Money(
                netAssetValue.getNotNull("DfaProductDto", "netAssetValue"),
                currency = currency,
            ),
            quantity = quantity.getNotNull("DfaProductDto", "quantity"),
            averagePrice = averagePrice?.let { Money(it, currency) },
            yield = yield,
            icon = icon,
            rate = rate,
            rateTypeName = rateTypeName,
            docConditions = parseDocuments(
                name = docConditionsName,
                key = docConditionsKey
            ),
            docPresentation = parseDocuments(
                name = docPresentationName,
                key = docPresentationKey
            ),
            releaseDecision = parseDocuments(
                name = releaseDecisionName,
                key = releaseDecisionKey
            ),
            secondaryStartDate = secondaryStartDate?.let(::convertLocalDate),
            typeName = typeName.getNotNull("DfaProductDto", "typeName"),
            redemptionDate = redemptionDate?.let(::convertLocalDate)
        )
    }

    private fun parseDocuments(
        name: String?,
        key: String?,
    ): DfaDocumentInfo? {
        // Both parts must be non-blank, so name "Terms" with key "" gives null rather than a
        // half-filled document.
        return if (name.isNullOrBlank() || key.isNullOrBlank()) {
            null
        } else {
            // The isNullOrBlank check smart-casts name and key to non-null String here.
            DfaDocumentInfo(
                name = name,
                key = key
            )
        }
    }
}
