/*
 * Bundles the contract, spectre, date and fee type that open the commission detail screen;
 * Serializable so it can travel as a navigation argument.
 */
package ru.zensabex.lk.presentation.commission_detail

import java.io.Serializable

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpectreId

import ru.zensabex.lk.domain.model.main.FeeType

class CommissionDetailArgs constructor(
    val contractId: ContractId,
    val spectreId: SpectreId,
    val date: LocalDate,
    val feeType: FeeType,
) : Serializable
