package ru.zensabex.data.qualification.domain.model

import org.joda.time.DateTime
import ru.zensabex.core.domain.model.qualification.QualificationStatus

/**
 * Квалификация инвестора
 * @param isQualified признак "квалифицирован ли"
 * @param date - дата критерия квалификации, соответствующего статусу
 * @param status статус квалификации
 * @param statusDescription комментарий
 * @param questionnaireId идентификатор (GUID) последней анкеты
 * @param isQualificationAllowed возможность начать процесс квалификации
 */
data class InvestorQualification(
    val isQualified: Boolean,
    val date: DateTime?,
    val status: QualificationStatus?,
    val statusDescription: String,
    val questionnaireId: String?,
    val isQualificationAllowed: Boolean
)
