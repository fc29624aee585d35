package ru.zensabex.lk.data.network.dto.deduction

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.convertError
import ru.zensabex.lk.domain.model.deduction.DeductionRequestInfo
import ru.zensabex.lk.domain.model.deduction.DeductionRequestStatus

/**
 * Сервеная реализация [DeductionRequestInfo].
 *
 * @property id Id заявки.
 * @property status Текущий статус рассмотрения заявки.
 * @property year Год учета вычета.
 * @property statusDescription Текстовое описание статуса.
 * @property description Комментарий по заявлению.
 * @property visibility Видимость статуса.
 */
@Serializable
@Suppress("MemberVisibilityCanBePrivate")
internal class DeductionRequestInfoDto(
    private val id: Long? = null,
    private val status: String? = null,
    private val year: Int? = null,
    private val statusDescription: String? = null,
    private val description: String? = null,
    private val visibility: Boolean? = null,
) : Dto<DeductionRequestInfo> {

    override fun convert(): DeductionRequestInfo {
        // id, status, year and statusDescription are required. description may stay null. A
        // missing visibility becomes true, so the status is hidden only when the server explicitly
        // sends false.
        return DeductionRequestInfo(
            id = getNotNull(id, "DeductionRequestInfo", "id"),
            status = getNotNull(status.toDeductionRequestStatus(), "DeductionRequestInfo", "status"),
            year = getNotNull(year, "DeductionRequestInfo", "year"),
            statusDescription = getNotNull(statusDescription, "DeductionRequestInfo", "statusDescription"),
            description = description,
            visibility = visibility ?: true,
        )
    }

    // Unknown server values abort the conversion.
    private fun String?.toDeductionRequestStatus(): DeductionRequestStatus? {
        // The match against serverName is exact and case-sensitive. A differently cased value
        // counts as unknown, and an absent status is looked up as null.
        return DeductionRequestStatus.values().firstOrNull { it.serverName == this }
            ?: convertError("Unknown status $this for DeductionRequestStatus")
    }
}
