/*
 * Serializable holder for one operation's request status. Its convert hands the nullable status to
 * getNotNull along with a text label.
 */
package ru.zensabex.iad.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.main.FundRequestStatus
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
internal class FundChangeDataOperationDto : Dto<FundRequestStatus> {

    private var requestStatus: FundRequestStatus? = null

    override fun convert(): FundRequestStatus {
        return requestStatus.getNotNull("FundReplenishOperationDto/requestStatus")
    }
}
