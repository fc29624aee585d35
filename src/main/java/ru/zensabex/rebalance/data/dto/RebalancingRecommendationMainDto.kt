/*
 * Converts the decoded title, text and button text into RebalancingRecommendationMain, passing
 * each nullable field to getNotNull with the DTO name and the field name.
 */
package ru.zensabex.rebalance.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.rebalance.domain.model.RebalancingRecommendationMain

/**
 * The null defaults let decoding succeed when a key is absent from the input.
 */
@Serializable
class RebalancingRecommendationMainDto(
    private val title: String? = null,
    private val text: String? = null,
    private val buttonText: String? = null,
) : Dto<RebalancingRecommendationMain> {

    override fun convert() = RebalancingRecommendationMain(
        title = title.getNotNull("RebalancingRecommendationMainDto", "title"),
        text = text.getNotNull("RebalancingRecommendationMainDto", "text"),
        buttonText = buttonText.getNotNull("RebalancingRecommendationMainDto", "buttonText"),
    )

}
