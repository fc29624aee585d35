package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Deduction request
 *
 * @property contractId Номер контракта
 * @property signature Значение подписи
 */
@Serializable
class DeductionRequestDto(
    val contractId: Long,

    val customerAcc: String,
    val customerBankBic: String,
    val customerBankCorr: String,
    val customerBankName: String,

    val years: List<String>,

    // Параметры подписи
    val signature: String
)
