package ru.zensabex.lk.data.network.dto.history

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.lk.domain.model.main.CommissionGroupedOperations

@Serializable
class PortfolioCommissionsOperationsDto : Dto<List<CommissionGroupedOperations>> {
    /**
     * Only null falls back to contractOperations; an empty operations list here is passed on as
     * is.
     */
    private val operations: List<GroupedOperationsDto>? = null
    private val contractOperations: List<GroupedOperationsDto>? = null

    // Falls back to the contract operations when no portfolio operations were sent
    override fun convert(): List<CommissionGroupedOperations> = convertList(operations ?: contractOperations)
}
