/*
 * Serializable pair of an operation type name and the number of days until output.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.model.depricated.ContractOperationTypeName

data class OutputOperation(
    val daysUntilOutput: Int,
    val type: ContractOperationTypeName
) : Serializable
