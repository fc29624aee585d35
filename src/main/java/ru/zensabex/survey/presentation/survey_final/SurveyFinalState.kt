/*
 * Models what the survey final screen shows: a plain result with an optional image, one news item,
 * or a product list. Only DefaultState overrides image; the others keep null.
 */
package ru.zensabex.survey.presentation.survey_final

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.product.ShortAdsProduct

internal sealed class SurveyFinalState {

    open val image: String? = null

    class DefaultState(
        override val image: String?,
    ) : SurveyFinalState()

    class NewsState(
        val news: News,
    ) : SurveyFinalState()

    class ProductsState(
        val products: List<ShortAdsProduct>,
    ) : SurveyFinalState()
}
