/*
 * Holds a withdrawal state's code and description as received, both optional.
 */
package ru.zensabex.lk.sell_product.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
class ContractWithdrawalStateDto(
    val code: String? = null,
    val description: String? = null
)
