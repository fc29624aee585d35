/*
 * Turns a serialized ad block (title, product id, link and a list of descriptions) into the domain
 * AdsDetailAdBlock, with convert on the outer DTO converting each nested description DTO.
 */
package ru.zensabex.lk.data.network.dto.products.detail

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.detail.AdsDetailAdBlock
import ru.zensabex.core.domain.model.product.detail.AdsDetailAdBlockDescription
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull

@Serializable
internal class AdsDetailAdBlockDto : Dto<AdsDetailAdBlock> {

    /**
     * Each field defaults to null, so keys missing from the payload still decode.
     */
    private var blockTitle: String? = null
    private var descriptions: List<AdsDetailAdBlockDescriptionDto>? = null
    private var productId: Long? = null
    private var url: String? = null

    override fun convert(): AdsDetailAdBlock {
        // Only descriptions goes through convertList and then getNotNull, which is given the class
        // and field names; blockTitle, productId and url pass through even when null.
        return AdsDetailAdBlock(
            descriptions = descriptions
                ?.convertList()
                .getNotNull("AdsDetailAdBlockDto", "descriptions"),
            blockTitle = blockTitle,
            productId = productId,
            url = url
        )
    }

    @Serializable
    private class AdsDetailAdBlockDescriptionDto : Dto<AdsDetailAdBlockDescription> {
        private var title: String? = null
        private var text: String? = null
        private var disclaimer: String? = null
        private var imageCode: String? = null

        /**
         * Copies all four fields unchanged, without checking any of them for null.
         */
        override fun convert(): AdsDetailAdBlockDescription {
            return AdsDetailAdBlockDescription(
                title = title,
                text = text,
                disclaimer = disclaimer,
                imageCode = imageCode
            )
        }
    }
}
