/*
 * Turns a serialized product manager record into the domain ProductManager. Every property
 * defaults to null, so keys absent from the input still deserialize. The checks happen later:
 * convert() passes name and description through getNotNull, wraps the raw fund and strategy ids,
 * and converts the nested money value, quotes and photo URLs.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.core.domain.model.manager.ProductManagerPhoto
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class ProductManagerDto : Dto<ProductManager> {
    private val name: String? = null
    private val description: String? = null
    private val fundIds: List<Long>? = null
    private val strategyIds: List<Long>? = null
    private val fundsNetAssetValue: MoneyDto? = null
    private val quotes: List<QuoteDto>? = null
    private val photosUrl: PhotosUrlDto? = null
    private val qualification: String? = null

    @Serializable
    private class PhotosUrlDto(
        val preview: String? = null,
        val opacity: String? = null,
        val grey: String? = null
    )

    @Serializable
    private class QuoteDto(
        private val productId: Long? = null,
        private val quote: String? = null,
    ) : Dto<Pair<Long, String>> {
        override fun convert(): Pair<Long, String> {
            // A quote needs both productId and quote through getNotNull and becomes a
            // productId-to-text pair.
            return productId.getNotNull("Quote/productId") to quote.getNotNull("Quote/quote")
        }
    }

    override fun convert(): ProductManager {
        // A missing fundIds or strategyIds list becomes an empty list. The photo object is built
        // even when photosUrl is null, and then both of its fields are null.
        return ProductManager(
            name = name.getNotNull("ProductManager/name"),
            qualification = qualification,
            description = description.getNotNull("ProductManager/description"),
            fundsIds = fundIds.orEmpty().map { FundId(it) },
            strategiesIds = strategyIds.orEmpty().map { StrategyId(it) },
            fundsNetAssetValue = fundsNetAssetValue?.convert(),
            quotes = quotes.safeConvertList(),
            photo = ProductManagerPhoto(
                photo = photosUrl?.opacity,
                greyPhoto = photosUrl?.grey
            )
        )
    }
}
