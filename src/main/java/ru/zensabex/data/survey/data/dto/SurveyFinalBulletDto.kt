/*
 * Holds one title and text bullet read from JSON and converts it to the domain SurveyFinalBullet;
 * SurveyFinalDto also builds it from domain bullets.
 */
package ru.zensabex.data.survey.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.survey.SurveyFinalBullet
import ru.zensabex.core.utils.takeNotBlank
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
internal class SurveyFinalBulletDto(
    @SerialName("title") private val title: String? = null,
    @SerialName("text") private val text: String? = null,
) : Dto<SurveyFinalBullet> {

    /**
     * Each field passes through takeNotBlank and then getNotNull, which is given the class and
     * field name as labels.
     */
    override fun convert(): SurveyFinalBullet {
        return SurveyFinalBullet(
            getNotNull(title?.takeNotBlank(), "SurveyFinalBulletDto", "title"),
            getNotNull(text?.takeNotBlank(), "SurveyFinalBulletDto", "text"),
        )
    }
}
