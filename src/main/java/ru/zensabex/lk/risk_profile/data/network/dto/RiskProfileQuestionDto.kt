/*
 * Turns a serialized risk profile question into the domain RiskProfileQuestion. Every field is
 * optional when deserialized. convert() passes id and code through getNotNull with this class's
 * name, picks a title and converts the nested answers with convertList.
 */
package ru.zensabex.lk.risk_profile.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.risk_profile.RiskQuestionId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull
import ru.zensabex.data.risk_profile.domain.model.RiskProfileQuestion

@Serializable
class RiskProfileQuestionDto(
    private var id: Long? = null,
    private var code: String? = null,
    private var text: String? = null,

    private var textTitle: String? = null,
    private var textDesc: String? = null,

    private var referrer: String? = null,
    private var multiselect: Boolean = false,
    private var answers: List<RiskProfileAnswerDto>? = null,
) : Dto<RiskProfileQuestion> {
    override fun convert(): RiskProfileQuestion {
        return RiskProfileQuestion(
            id = RiskQuestionId(getNotNull(this.id, "RiskProfileQuestionDto", "questionId").toLong()),
            code = getNotNull(this.code, "RiskProfileQuestionDto", "questionCode"),
            textTitle = textTitle ?: getNotNull(this.text, "RiskProfileQuestionDto", "questionText"),
            textDesc = textDesc,
            hint = this.referrer,
            answers = this.answers.convertList(),
            multiselect = this.multiselect

        )
    }
}
