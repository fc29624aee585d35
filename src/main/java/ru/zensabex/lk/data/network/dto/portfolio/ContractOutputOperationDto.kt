/*
 * Converts a serialized output-operation record into the domain OutputOperation without rejecting
 * missing fields.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.depricated.ContractOperationTypeName
import ru.zensabex.core.domain.model.portfolio.OutputOperation
import ru.zensabex.data.Dto

@Serializable
class ContractOutputOperationDto : Dto<OutputOperation> {
    private val daysUntilOutput: Long? = null
    private val type: String? = null

    /**
     * A missing day count becomes 0, while type, even when null, is passed as it stands to
     * ContractOperationTypeName.of.
     */
    override fun convert(): OutputOperation = OutputOperation(
        daysUntilOutput = daysUntilOutput?.toInt() ?: 0,
        type = ContractOperationTypeName.of(type)
    )
}
