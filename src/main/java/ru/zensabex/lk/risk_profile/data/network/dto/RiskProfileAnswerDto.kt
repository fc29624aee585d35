/*
 * Carries the nullable fields of one serialized risk profile answer and maps them in convert to
 * RiskProfileAnswer, wrapping id as RiskAnswerId.
 */
package ru.zensabex.lk.risk_profile.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.risk_profile.RiskAnswerId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.risk_profile.domain.model.RiskProfileAnswer

@Serializable
class RiskProfileAnswerDto : Dto<RiskProfileAnswer> {
    private var id: Long? = null
    private var code: String? = null
    private var text: String? = null
    private var textTitle: String? = null
    private var textDesc: String? = null
    private var imageUrl: String? = null

    override fun convert(): RiskProfileAnswer {
        // textTitle is used when present, and only when it is null is text checked with
        // getNotNull, so title "Low" with text "x" gives "Low", while a null title with text "Yes"
        // gives "Yes".
        return RiskProfileAnswer(
            id = RiskAnswerId(id.getNotNull("RiskProfileAnswerDto", "answerId")),
            code = code.getNotNull("RiskProfileAnswerDto", "answerCode"),
            textTitle = textTitle ?: text.getNotNull("RiskProfileAnswerDto", "answerText"),
            textDesc = textDesc
        )
    }
}
