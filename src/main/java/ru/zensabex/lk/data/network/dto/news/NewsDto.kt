/*
 * Maps a decoded news item, made of the fields declared here plus those inherited from
 * BaseNewsDto, into the domain News model. convert first resolves the type id. It then builds the
 * product list from that id once and passes the same list to both the products field and the
 * disclaimer choice. Nested lists and objects go through safeConvertList and safeConvert. Required
 * values (id, publish date, source name) go through getNotNull with the class and field name.
 */
package ru.zensabex.lk.data.network.dto.news

import android.graphics.Color
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.disclaimer.DisclaimerCode
import ru.zensabex.core.domain.model.news.CollectionValues
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsAuthor
import ru.zensabex.core.domain.model.news.NewsDisclaimer
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.NewsImage
import ru.zensabex.core.domain.model.news.NewsPosition
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.news.PartnersInfo
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDateTime
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvert
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.network.dto.BannerInfoDto

/**
 * The fields shared with previews are decoded into BaseNewsDto. The private fields here are read
 * only by convert.
 */
@Serializable
class NewsDto(
    @SerialName("position")
    private val position: Int? = null,
    @SerialName("mobileImageUrl")
    private val mobileImageUrl: String? = null,
    @SerialName("webImageUrl")
    private val webImageUrl: String? = null,
    @SerialName("body")
    private val body: String? = null,
    @SerialName("videoUrl")
    private val videoUrl: String? = null,
    @SerialName("attachmentUrl")
    private val attachmentUrl: String? = null,
    private val issuers: List<AvailableInvestIdeaDto>? = null,
    private val industries: List<AvailableInvestIdeaDto>? = null,
    @SerialName("announceTitle")
    private val announceTitle: String? = null,
    @SerialName("announceText")
    private val announceText: String? = null,
    private val advertisements: List<AdvertisementsDto>? = null,
    private val products: List<CollectionProductsDto>? = null,
    private val disclaimers: List<NewsDisclaimerDto>? = null,
    private val newsAuthorDescription: String? = null,
    private val bannerInfo: BannerInfoDto? = null,
    private val collectionValues: CollectionValuesDto? = null,
    val needShowExpired: Boolean = false,
    val color: String? = null,
    val expireDate: String? = null,
) : BaseNewsDto(), Dto<News> {
    override fun convert(): News {
        // Uses newsTypeId when it is present, else falls back to typeId, so the newer field wins
        // when both are sent.
        val typeId = NewsTypeId.fromInt(this.newsTypeId ?: this.typeId)
        // Computed before the constructor call so the disclaimer and the products field see the
        // same sorted list.
        val products = getProducts(typeId)

        // Fallbacks: name and body default to empty strings, and a missing collectionValues
        // becomes CollectionValues with both values null. The publish time falls back to
        // creationDate. expireDate is kept only when needShowExpired is true. color goes through
        // Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
        return News(
            id = NewsId(id = getNotNull(id, "NewsDto", "id")),
            typeName = newsTypeName,
            newsTypeId = typeId,
            images = NewsImage(
                mobile = mobileImageUrl,
                mobilePreview = mobilePreviewImageUrl,
                mobilePreviewIdea = mobilePreviewIdeaImageUrl,
                webPreview = webPreviewImageUrl,
                web = webImageUrl,
            ),
            name = name ?: "",
            description = description,
            body = BodyHtml(body ?: ""),
            position = NewsPosition.fromInt(position),
            videoUrl = videoUrl,
            bannerInfo = bannerInfo?.let { safeConvert(it) },
            attachmentUrl = attachmentUrl,
            disclaimer = convertDisclaimer(typeId, products),
            announceText = announceText,
            announceTitle = announceTitle,
            products = products,
            issuers = safeConvertList(issuers),
            industries = safeConvertList(industries),
            publishDateTime = getNotNull((publishDate ?: creationDate)?.convertLocalDateTime(), "NewsDto", "publishDate"),
            author = getAuthor(),
            partnersInfo = PartnersInfo(
                sourceName = getNotNull(sourceName, "NewsDto", "sourceName"),
                themes = safeConvertList(iptcs),
                isFlashNews = ifaxNewsType == "FLASH",
            ),
            sourceId = sourceId,
            sourceName = sourceName,
            collectionValues = collectionValues?.let { safeConvert(it) }
                ?: CollectionValues(minRecommendedValue = null, recommendedValue = null),
            expireDate = expireDate.takeIf { needShowExpired }?.convertLocalDateTime(),
            color = color?.let(Color::parseColor),
        )
    }

    /**
     * Explicit disclaimer codes take priority. Only a product idea with no codes and at least one
     * product gets a ProductIdea built from the first product's identifier.
     */
    private fun convertDisclaimer(
        newsTypeId: NewsTypeId?,
        products: List<ShortAdsProduct>,
    ): NewsDisclaimer {
        val firstProduct = products.firstOrNull()
        val codes = safeConvertList(disclaimers)
            .map(DisclaimerCode::CustomStatic)

        // For example, PRODUCTS_IDEA with no disclaimers and products [P1, P2] gives
        // ProductIdea(P1.identifier). The same news with one disclaimer, or any other type, gives
        // Codes, which may hold an empty list.
        return if (codes.isEmpty() && newsTypeId == NewsTypeId.PRODUCTS_IDEA && firstProduct != null) {
            NewsDisclaimer.ProductIdea(firstProduct.identifier)
        } else {
            NewsDisclaimer.Codes(codes)
        }
    }

    private fun getProducts(newsTypeId: NewsTypeId?) : List<ShortAdsProduct> {
        // Each converted entry is a pair of item and sort key; sorting by the key and then
        // dropping it yields the display order, so (A,2),(B,1) becomes [B, A].
        val ads = safeConvertList(advertisements)
            .sortedBy { it.second }
            .map { it.first }
        // Same ordering as the ads, applied to the collection products.
        val products = safeConvertList(products)
            .sortedBy { it.second }
            .map { it.first }

        // Product-based types get the products list, INVEST_IDEA gets the advertisements, and any
        // other type, including null, gets an empty list. Both lists are always converted, even
        // the one that is discarded.
        return when (newsTypeId) {
            NewsTypeId.BANNER,
            NewsTypeId.COLLECTIONS,
            NewsTypeId.PRODUCTS_IDEA,
            NewsTypeId.RISKS,
            NewsTypeId.INDUSTRIES -> products
            NewsTypeId.INVEST_IDEA -> ads
            else -> emptyList()
        }
    }

    /**
     * Returns null, without building NewsAuthor, when newsAuthorId is missing, because the elvis
     * return inside the argument list exits the whole method. The other author fields may stay
     * null.
     */
    private fun getAuthor(): NewsAuthor? {
        return NewsAuthor(
            id = newsAuthorId ?: return null,
            name = newsAuthorName,
            description = newsAuthorDescription,
            position = newsAuthorPosition,
            image = newsAuthorPhotoUrl,
        )
    }
}
