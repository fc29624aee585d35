/*
 * Turns survey screen events into analytics events sent through the shared transport. Each event
 * has a fixed name and string attributes keyed by the survey id, plus banner, product or news
 * details.
 */
package ru.zensabex.survey.data

import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class SurveyAnalyticsFlow(
    private val transport: AnalyticsTransport,
) {

    /**
     * Banner attributes use the raw string id exactly as passed, while the other methods convert a
     * SurveyId's value to a string.
     */
    fun onShowSurveyBanner(id: String, title: String, description: String) {
        val attributes = mapOf(
            "af_survey_id" to id,
            "af_banner_header" to title,
            "af_banner_text" to description
        )
        transport.send("af_cabinet_survey_banner_show", attributes)
    }

    fun onFirstSurveyShow(id: SurveyId) {
        transport.send("af_cabinet_survey_start", mapOf("af_survey_id" to id.value.toString()))
    }

    fun onShowSurveyFinal(id: SurveyId){
        // Passes one attribute pair instead of a map, so the plain end event carries only the
        // survey id.
        transport.send("af_cabinet_survey_end", "af_survey_id" to id.value.toString())
    }

    fun onShowSurveyFinalWithProducts(id: SurveyId, products: List<ProductId>) {
        val attributes = mapOf(
            "af_survey_id" to id.value.toString(),
            "af_product_id" to products.joinToString {
                it.id.toString()
            },
            "af_product_type" to "product"
        )
        transport.send(
            "af_cabinet_survey_end_with_products",
            attributes
        )
    }

    fun onShowSurveyFinalWithNews(id: SurveyId, newsId: NewsId) {
        val attributes = mapOf(
            "af_survey_id" to id.value.toString(),
            "af_news_id" to newsId.id.toString(),
            "af_product_type" to "selection"
        )
        // Reuses the event name from the products variant; af_product_type set to "selection"
        // instead of "product" tells the two endings apart.
        transport.send(
            "af_cabinet_survey_end_with_products",
            attributes
        )
    }
}
