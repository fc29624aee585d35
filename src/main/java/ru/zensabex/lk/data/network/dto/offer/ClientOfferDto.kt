/*
 * Turns a deserialized client offer from the network into the domain ClientOffer.
 * kotlinx.serialization fills the private nullable fields, then convert() checks required ones
 * through getNotNull, defaults others and converts nested products and manager.
 */
package ru.zensabex.lk.data.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.offer.ClientOfferId
import ru.zensabex.core.domain.model.offer.OfferProduct
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.getValidColor
import ru.zensabex.manager.data.network.dto.InvestManagerDto

// Products without an explicit order go to the end of the list
private const val DEFAULT_ORDER = 9999
/**
 * Fallback passed to getValidColor when building shiningColor.
 */
private const val DEFAULT_LIGHTING_COLOR = "FF004C"

@Serializable
class ClientOfferDto : Dto<ClientOffer> {

    private var id: Long? = null

    private var name: String? = null

    private var description: String? = null

    private var body: String? = null

    private var isSeen: Boolean? = null

    @SerialName("preview")
    private var isPreview: Boolean = false

    private var products: List<OfferProductDto>? = null

    private var webPreviewImageUrl: String? = null

    private var mobileImageUrl: String? = null

    private var mobilePreviewImageUrl: String? = null

    private var expireDate: String? = null

    private var publishDate: String? = null

    private var manager: InvestManagerDto? = null

    @SerialName("lightningColor")
    private var lightingColor: String? = null

    override fun convert(): ClientOffer {
        // mobileImageUrl takes mobilePreviewImageUrl, else webPreviewImageUrl: null and "w.png"
        // give "w.png". A null body becomes an empty BodyHtml.
        return ClientOffer(
            id = ClientOfferId(getNotNull(id, "ClientOfferDto", "id")),
            name = getNotNull(name, "ClientOfferDto", "name"),
            description = description,
            body = BodyHtml(body ?: ""),
            isSeen = getNotNull(isSeen, "ClientOfferDto", "isSeen"),
            products = convertProducts(),
            previewImage = mobileImageUrl,
            expireDate = getNotNull(expireDate, "ClientOfferDto", "expireDate").convertLocalDate(),
            publishDate = getNotNull(publishDate, "ClientOfferDto", "publishDate").convertLocalDate(),
            mobileImageUrl = mobilePreviewImageUrl ?: webPreviewImageUrl,
            isPreview = isPreview,
            manager = manager?.convert(),
            shiningColor = lightingColor.getValidColor(DEFAULT_LIGHTING_COLOR),
        )
    }

    private fun convertProducts(): List<OfferProduct> {
        // Each converted entry pairs an optional order with a product; a null order sorts as 9999,
        // so orders 2, null, 1 come out 1, 2, null, and equal keys keep their input order.
        return products.convertList()
            .sortedBy(
                selector = { it.first ?: DEFAULT_ORDER },
            )
            .map { it.second }
    }
}
