package ru.zensabex.core.domain.model.user

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.value_object.PassportId

/** Документ инвестора */
data class InvestorDocument(
    /** Тип документа */
    val type: String?,
    /** серия и номер документа */
    val passportId: PassportId?,
    /** кем выдан паспорт */
    val givenBy: String?,
    /** код подразделения */
    val departmentCode: String?,
    /** дата выдачи */
    val produceDate: LocalDate?,
    /** признак принадлежности к РФ */
    val russianValidPassport: Boolean,
) : Serializable
