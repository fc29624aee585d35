/*
 * Converts a paged operations response into PortfolioOperations, turning whichever operation list
 * is present into domain objects through safeConvertList and keeping pageCount.
 */
package ru.zensabex.lk.history.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.history.domain.model.PortfolioOperations

@Serializable class PortfolioOperationsDto : Dto<PortfolioOperations> {

    @SerialName("operations")
    var operations: List<GeneralOperationDto>? = null
        private set

    @SerialName("contractOperations")
    var contractOperations: List<GeneralOperationDto>? = null
        private set

    @SerialName("pageCount")
    var pageCount: Int = 0
        private set

    override fun convert(): PortfolioOperations {
        // contractOperations is used only when operations is absent
        val opsDto = (operations ?: contractOperations).safeConvertList()
        // pageCount is 0 when the response omits it, because the property's default then applies.
        return PortfolioOperations(pageCount, opsDto)
    }
}
