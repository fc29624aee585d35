/*
 * Maps the survey final block between JSON and the domain SurveyFinal in both directions. The
 * public constructor flattens a domain object into wire fields, and convert rebuilds it. Convert
 * collapses the product list into at most one SurveyFinalItem and recombines action with deeplink
 * through SurveyActionDto.
 */
package ru.zensabex.data.survey.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.survey.SurveyFinal
import ru.zensabex.core.domain.model.survey.SurveyFinalItem
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.safeConvertList

@Serializable
class SurveyFinalDto private constructor(
    @SerialName("title") private val title: String? = null,
    @SerialName("text") private val text: String? = null,
    @SerialName("image") private val image: String? = null,
    @SerialName("deeplink") private val url: String? = null,
    @SerialName("action") private val action: String? = null,
    @SerialName("products") private val products: List<SurveyFinalItemDto>? = null,
    @SerialName("bullets") private val bullets: List<SurveyFinalBulletDto>? = null,
) : Dto<SurveyFinal> {

    /**
     * Both url and action come from one SurveyActionDto built from the domain action, so both are
     * null when that action is absent.
     */
    constructor(final: SurveyFinal) : this(
        title = final.title,
        text = final.text,
        image = final.image,
        url = final.action?.let { SurveyActionDto(it).url },
        action = final.action?.let { SurveyActionDto(it).action },
        products = final.surveyItems?.let { SurveyFinalItemDto.create(it) },
        bullets = final.bullets.map { SurveyFinalBulletDto(title = it.title, text = it.text) }
    )

    override fun convert(): SurveyFinal {
        val items = products.convertList().filterNotNull()

        val hasProducts = items.any { it.productId != null }
        val hasNews = items.any { it.newsId != null }

        // Products take precedence; otherwise the first news entry is used
        val item = when {
            // Example: items with productIds 5, none and 7 give ProductsItem([5, 7]), and any item
            // that has only a newsId is dropped here.
            hasProducts -> SurveyFinalItem.ProductsItem(items.mapNotNull { it.productId })
            hasNews -> items.first { it.newsId != null }.let { newsItemDto ->
                SurveyFinalItem.NewsItem(newsItemDto.newsId!!)
            }
            else -> null
        }

        // A missing title, text or image becomes an empty string instead of failing the
        // conversion.
        return SurveyFinal(
            title = title.orEmpty(),
            text = text.orEmpty(),
            image = image.orEmpty(),
            surveyItems = item,
            action = SurveyActionDto(action, url).convert(),
            bullets = bullets.safeConvertList(),
        )
    }
}
