/*
 * Builds the serializable body of a purchase request and maps horizon periods to string codes. The
 * secondary constructor takes structured purchase requisites and flattens them into bank fields
 * that sit at the top level of the body.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.HorizonPeriod
import ru.zensabex.core.domain.model.registration.PurchaseRequisites
import ru.zensabex.core.domain.model.user.PublicOfficial

/**
 * The product list is serialized under the key "products". All properties are private, so their
 * values are read only through serialization.
 */
@Serializable
class PurchaseRequestDto(
    private val signature: String? = null,
    @SerialName("products")
    private val productPurchases: List<PurchaseRequestsProduct>,
    private val identification: String?,
    private val publicOfficial: PublicOfficial? = null,
    private val publicOfficialReason: String? = null,
    private val questionnaireId: String? = null,
    // purchaseRequisites
    private val bankAccount: String? = null,
    private val bankId: String? = null,
) {
    /**
     * A null purchaseRequisites leaves both bankAccount and bankId null. Otherwise each bank field
     * is copied from the matching requisites property.
     */
    constructor(
        signature: String?,
        productPurchases: List<PurchaseRequestsProduct>,
        identification: String?,
        purchaseRequisites: PurchaseRequisites? = null,
        publicOfficial: PublicOfficial? = null,
        publicOfficialReason: String? = null,
        questionnaireId: String? = null,
    ) : this(
        signature,
        productPurchases,
        identification,
        publicOfficial,
        publicOfficialReason,
        questionnaireId,
        purchaseRequisites?.bankAccount,
        purchaseRequisites?.bankId,
    )
}

/**
 * P5Y, P10Y and P15Y map to codes with their own names, and any other period yields null.
 */
internal fun HorizonPeriod.toStr(): String? = when (this) {
    HorizonPeriod.P5Y  -> "P5Y"
    HorizonPeriod.P10Y -> "P10Y"
    HorizonPeriod.P15Y -> "P15Y"
    else                 -> null
}
