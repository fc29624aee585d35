/*
 * Holds a survey bullet's text and converts it to the domain SurveyBullet, passing getNotNull the
 * class and field names.
 */
package ru.zensabex.data.survey.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.survey.SurveyBullet
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class SurveyBulletDto : Dto<SurveyBullet> {
    private var text: String? = null

    override fun convert(): SurveyBullet {
        return SurveyBullet(
            text.getNotNull("SurveyBulletDto", "text"),
        )
    }
}
