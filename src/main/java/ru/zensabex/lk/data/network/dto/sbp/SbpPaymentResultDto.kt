/*
 * Maps a serialized SBP payment result into the domain SbpPaymentResult. The DTO holds two
 * nullable strings, a QR status and a transaction state. convert sends each string through its own
 * parser, which matches it against a fixed set of codes and yields the matching enum constant.
 */
package ru.zensabex.lk.data.network.dto.sbp

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.model.sbp.SbpPaymentResult
import ru.zensabex.lk.domain.model.sbp.SbpQrStatusResult
import ru.zensabex.lk.domain.model.sbp.SbpTransactionStateResult

@Serializable
class SbpPaymentResultDto(
    val qrStatus: String? = null,
    val transactionState: String? = null
) : Dto<SbpPaymentResult> {
    /**
     * Both parsers run during this constructor call, and each result goes through getNotNull with
     * a class name and field name label.
     */
    override fun convert() = SbpPaymentResult(
        qrStatus = parseQrStatus(qrStatus).getNotNull("SbpPaymentResultDto", "qrStatus"),
        transactionState = parseTransactionState(transactionState).getNotNull(
            "SbpPaymentOrderDto",
            "transactionState"
        )
    )

    private fun parseQrStatus(status: String?): SbpQrStatusResult {
        // Matching is exact and case-sensitive, so "accepted" or a null status falls to the else
        // branch and goes to convertError.
        return when (status) {
            "ACCEPTED" -> SbpQrStatusResult.ACCEPTED
            "STARTED" -> SbpQrStatusResult.STARTED
            "REJECTED_BY_USER" -> SbpQrStatusResult.REJECTED_BY_USER
            "REJECTED" -> SbpQrStatusResult.REJECTED
            "CONFIRMED" -> SbpQrStatusResult.CONFIRMED
            else -> convertError("Unknown QrStatus")
        }
    }

    private fun parseTransactionState(state: String?): SbpTransactionStateResult {
        // Only three states are recognized; any other value, including null, goes to convertError.
        return when (state) {
            "DECLINED" -> SbpTransactionStateResult.DECLINED
            "CREATED" -> SbpTransactionStateResult.CREATED
            "DEPOSITED" -> SbpTransactionStateResult.DEPOSITED
            else -> convertError("Unknown transactionState")
        }
    }
}
