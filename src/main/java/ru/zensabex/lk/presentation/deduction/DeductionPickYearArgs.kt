/*
 * A Serializable argument holder in which contractId defaults to null and may be omitted.
 */
package ru.zensabex.lk.presentation.deduction

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ContractId

class DeductionPickYearArgs(
    val isOneClick: Boolean,
    val contractId: ContractId? = null,
    val productName: String
) : Serializable
