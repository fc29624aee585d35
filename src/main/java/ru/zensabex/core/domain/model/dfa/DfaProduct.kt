/*
 * Carries one product's images, net asset value, quantity, optional price, yield and rate data,
 * dates and up to three optional documents.
 */
package ru.zensabex.core.domain.model.dfa

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Money

data class DfaProduct(
    val id: DfaProductId?,
    val name: String,
    val previewImage: String,
    val image: String,
    val icon: String?,
    val netAssetValue: Money,
    val quantity: Long,
    val averagePrice: Money?,
    val yield: Double?,
    val rate: String?,
    val rateTypeName: String?,
    val docConditions: DfaDocumentInfo?,
    val docPresentation: DfaDocumentInfo?,
    val releaseDecision: DfaDocumentInfo?,
    val secondaryStartDate: LocalDate?,
    val typeName: String,
    val redemptionDate: LocalDate?
) : Serializable {
    /**
     * True when at least one document is present; being a body property, it is left out of the
     * data class equals, hashCode, toString and copy.
     */
    val hasAnyDocs: Boolean = docConditions != null || docPresentation != null || releaseDecision != null
}
