/*
 * Serializable FAQ search result holding an id, a maxScore and its list of answers.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
public class FaqSearchResponseOpenDto(
    public val id: Long,
    public val maxScore: Long,
    public val answers: List<FaqAnswerDtoOpenDto>
)
