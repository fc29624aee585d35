/*
 * One serializable commission entry with its date, contract, type name, amount and FeeType;
 * spectreId is nullable, so an entry may have none.
 */
package ru.zensabex.lk.domain.model.main

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpectreId
import ru.zensabex.core.domain.payment.Money

class CommissionOperation(
    val date: LocalDate,
    val contractId: ContractId,
    val typeName: String,
    val value: Money,
    val type: FeeType,
    val spectreId: SpectreId?
): Serializable
