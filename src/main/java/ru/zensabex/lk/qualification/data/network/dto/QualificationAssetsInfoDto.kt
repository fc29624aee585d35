/*
 * Turns the qualification assets response into the domain QualificationAssetsInfo through
 * convert(). kotlinx.serialization fills the nullable fields, and convert() gives each missing one
 * a default, so even a partial payload yields a model.
 */
package ru.zensabex.lk.qualification.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.qualification.domain.model.QualificationAssetsInfo
import ru.zensabex.data.qualification.domain.model.ReportType

@Serializable
class QualificationAssetsInfoDto : Dto<QualificationAssetsInfo> {
    @SerialName("bankStatementNeeded")
    private var bankStatementNeeded: Boolean? = null

    @SerialName("sumNeeded")
    private var sumNeeded: MoneyDto? = null

    @SerialName("reportsError")
    private var reportsError: List<String>? = null

    @SerialName("reportsAvailable")
    private var reportsAvailable: List<String>? = null

    override fun convert(): QualificationAssetsInfo {
        // Unknown report types are skipped
        return QualificationAssetsInfo(
            bankStatementNeeded = bankStatementNeeded ?: false,
            sumNeeded = sumNeeded?.convert(),
            reportsError = reportsError?.mapNotNull { ReportType.of(it) } ?: listOf(),
            reportsAvailable = reportsAvailable?.mapNotNull { ReportType.of(it) } ?: listOf(),
        )
    }
}
