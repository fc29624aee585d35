/*
 * Maps a serialized deduction request into the domain DeductionInfo. year, status and
 * statusDescription are required through getNotNull, and description stays optional. The status
 * string is resolved through a lookup over DeductionRequestStatus before the null check.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.DeductionInfo
import ru.zensabex.core.domain.model.product.DeductionRequestStatus
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.getNotNull

@Serializable
class DeductionInfoDto(
    private val year: Long? = null,
    private val status: String? = null,
    private val statusDescription: String? = null,
    private val description: String? = null
) : Dto<DeductionInfo> {

    override fun convert(): DeductionInfo {

        return DeductionInfo(
            year = year?.toInt().getNotNull("DeductionRequestDto", "year"),
            status = status.toDeductionStatus().getNotNull("DeductionRequestDto", "status"),
            statusDescription = statusDescription.getNotNull("DeductionRequestDto", "statusDescription"),
            description = description
        )
    }

    /**
     * Looks for the first enum entry whose serverName exactly equals the received string, so the
     * match is case-sensitive. When no entry matches, it falls back to convertError with a message
     * that names the unmatched value.
     */
    private fun String?.toDeductionStatus(): DeductionRequestStatus {
        return DeductionRequestStatus.values().firstOrNull { status ->
            status.serverName == this
        }
            ?: "Unknown status $this for DeductionRequestStatus".convertError()
    }
}
