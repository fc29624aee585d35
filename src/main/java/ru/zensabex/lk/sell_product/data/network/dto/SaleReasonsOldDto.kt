/*
 * Reads a titled list of sale reasons and turns it, with a nested DTO for each reason, into
 * SaleReasonsOld.
 */
package ru.zensabex.lk.sell_product.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.sell_product.domain.model.SaleReasonOld
import ru.zensabex.lk.sell_product.domain.model.SaleReasonsOld

@Serializable
class SaleReasonsOldDto(
    private val title: String? = null,
    private val reasons: List<SaleReasonOldDto>? = null
) : Dto<SaleReasonsOld> {

    override fun convert(): SaleReasonsOld {
        return SaleReasonsOld(
            title = title.getNotNull("SaleReasonsDto", "title"),
            reasons = reasons?.safeConvertList().getNotNull("SaleReasonsDto", "reasons")
        )
    }

    @Serializable
    class SaleReasonOldDto(
        private val id: Long? = null,
        @SerialName("reasonTitle")
        private val title: String? = null,
        private val type: String? = null
    ) : Dto<SaleReasonOld> {

        override fun convert(): SaleReasonOld {
            return SaleReasonOld(
                id = id.getNotNull("SaleReasonDto", "id"),
                title = title.getNotNull("SaleReasonDto", "title"),
                isCustom = type == "expandable"
            )
        }
    }
}
