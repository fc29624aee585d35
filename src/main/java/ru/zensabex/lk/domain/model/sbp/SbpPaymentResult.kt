/*
 * Serializable pair of a QR status and a transaction state.
 */
package ru.zensabex.lk.domain.model.sbp

import java.io.Serializable

data class SbpPaymentResult(
    val qrStatus: SbpQrStatusResult,
    val transactionState: SbpTransactionStateResult,
) : Serializable
