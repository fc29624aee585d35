/*
 * Deserializes a product's detailed ad information from JSON and maps it to the domain
 * AdsDetailAdInfo, copying text fields unchanged and converting the nested ad block.
 */
package ru.zensabex.lk.data.network.dto.products.detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.detail.AdsDetailAdBlock
import ru.zensabex.core.domain.model.product.detail.AdsDetailAdInfo
import ru.zensabex.data.Dto

@Serializable
internal class AdsDetailAdInfoDto : Dto<AdsDetailAdInfo> {

    /**
     * Read from the JSON key "adBlock"; if that key is absent the field stays null, and the domain
     * adBlock is then null too.
     */
    @SerialName("adBlock")
    private var adBlocks: AdsDetailAdBlockDto? = null

    // Описание стратегии
    private var strategyDescription: String? = null

    // описание цели продукта
    private var goalDescription: String? = null

    // Короткое описание продукта
    private var shortDescription: String? = null

    // Описание продукта
    private var description: String? = null

    // Дополнительные свойства продукта
    private val benefits: List<String> = emptyList()

    /**
     * Nested conversion runs only when the ad block was present; a missing benefits key gives an
     * empty list rather than null.
     */
    override fun convert(): AdsDetailAdInfo {

        return AdsDetailAdInfo(
            adBlock = adBlocks?.convert(),
            strategyDescription = strategyDescription,
            goalDescription = goalDescription,
            shortDescription = shortDescription,
            description = description,
            benefits = benefits
        )
    }
}
