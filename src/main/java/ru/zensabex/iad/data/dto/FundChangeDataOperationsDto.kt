/*
 * Serializable wrapper around a nullable list of FundChangeDataOperationDto. Its convert passes
 * that list to safeConvertList to get the request statuses.
 */
package ru.zensabex.iad.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.main.FundRequestStatus
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class FundChangeDataOperationsDto : Dto<List<FundRequestStatus>> {

    private var operations: List<FundChangeDataOperationDto>? = null

    override fun convert(): List<FundRequestStatus> {
        return operations.safeConvertList()
    }
}
