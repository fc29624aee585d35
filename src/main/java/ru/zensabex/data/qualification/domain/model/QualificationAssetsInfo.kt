package ru.zensabex.data.qualification.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

/**
 * Информации об активах, достаточность которых требуется для подачи заявления по квалификации
 * @param bankStatementNeeded признак необходимости подачи банковской выписки
 * @param sumNeeded сумма активов, достаточность которых требуется для подачи заявления по квалификации
 * @param reportsError список активов, по которым выгрузка невозможна
 * @param reportsAvailable список активов, по которым есть отчеты
 */
data class QualificationAssetsInfo(
    val bankStatementNeeded: Boolean, //для отчета "Банковская выписка"
    val sumNeeded: Money?,  //для отчетов "Квалификация по портфелю ДУ" и/или "Отчет о фондах"
    val reportsError: List<ReportType>,   //список активов, по которым нет возможности выгрузки отчетов
    val reportsAvailable: List<ReportType>  //список активов, по которым есть отчеты
) : Serializable {
    /**
     * Computed once at construction; data class equals, copy and toString use only constructor
     * parameters, not these flags.
     */
    val reportsDu: Boolean = reportsAvailable.contains(ReportType.DU)
    val reportsFund: Boolean = reportsAvailable.contains(ReportType.FUND)
    /**
     * True only when both are present: [DU, FUND] gives true, [DU] gives false.
     */
    val reportsAll: Boolean = reportsDu && reportsFund
    /**
     * An empty list makes reportsDu, reportsFund and reportsAll all false.
     */
    val reportsEmpty: Boolean = reportsAvailable.isEmpty()

    /**
     * Same rules as above, applied to reportsError.
     */
    val errorsEmpty: Boolean = reportsError.isEmpty()
    val errorsDu: Boolean = reportsError.contains(ReportType.DU)
    val errorsFund: Boolean = reportsError.contains(ReportType.FUND)
    val errorsAll: Boolean = errorsDu && errorsFund
}
