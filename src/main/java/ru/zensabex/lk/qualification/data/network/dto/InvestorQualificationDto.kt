package ru.zensabex.lk.qualification.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import org.joda.time.DateTime

import ru.zensabex.core.domain.model.qualification.QualificationStatus
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.qualification.domain.model.InvestorQualification

/**
 * DTO, конвертирует в [InvestorQualification].
 */
@Serializable
class InvestorQualificationDto(
    /**
     * Доступна ли опция проверки квалификации.
     */
    @SerialName("qualificationAllowed")
    private val isQualificationAllowed: Boolean? = null,
    /**
     * Флаг на то прошёл ли клиент квалификацию.
     */
    @SerialName("qualified")
    private val isQualified: Boolean? = null,
    /**
     * Дата проверки квалификации инвестора.
     */
    @SerialName("date")
    private val date: String? = null,
    /**
     * Статус квалификации.
     */
    @SerialName("qualificationStatus")
    private val status: String? = null,
    /**
     * Описание статуса квалификации.
     */
    @SerialName("qualificationStatusDesc")
    private val statusDescription: String? = null,
    /**
     * Идентификатор анкеты для упрощённой передачи документов для квалификации.
     */
    @SerialName("questionnaireId")
    private val questionnaireId: String? = null,
) : Dto<InvestorQualification> {

    /**
     * Missing qualified becomes false and missing description an empty string; a missing date or
     * questionnaire id stays null.
     */
    override fun convert(): InvestorQualification {
        // DateTime.parse expects an ISO-8601 string and throws IllegalArgumentException on a
        // malformed date, failing the whole conversion.
        return InvestorQualification(
            isQualificationAllowed = isQualificationAllowed.getNotNull(
                TAG, "isQualificationAllowed"),
            isQualified = isQualified ?: false,
            date = date?.let { DateTime.parse(date) },
            status = status.convertStatus(),
            statusDescription = statusDescription ?: "",
            questionnaireId = questionnaireId,
        )
    }

    /**
     * Конвертирует статус из строкового представления в [QualificationStatus].
     *
     * @return поле [QualificationStatus]
     */
    private fun String?.convertStatus(): QualificationStatus? {
        // Matching is exact and case-sensitive: null, lowercase or unknown values give null
        // instead of an error.
        return when (this) {
            "ACCEPTED" -> QualificationStatus.ACCEPTED
            "DECLINED" -> QualificationStatus.DECLINED
            "IN_PROCESS" -> QualificationStatus.IN_PROCESS
            "DOCUMENTS_ERROR" -> QualificationStatus.DOCUMENTS_ERROR
            else -> null
        }
    }

    /**
     * TAG goes to getNotNull together with the field name when checking the required flag.
     */
    companion object {

        /**
         * Тег данного DTO для логирования.
         */
        private const val TAG = "InvestorQualificationDto"
    }
}
