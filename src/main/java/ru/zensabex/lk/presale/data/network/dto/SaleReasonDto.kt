/*
 * Carries one network sale reason and converts it to a domain SaleReason with nested products and
 * a bottom info block.
 */
package ru.zensabex.lk.presale.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.presale.domain.model.BottomInfo
import ru.zensabex.lk.presale.domain.model.SaleReason

@Serializable
class SaleReasonDto: Dto<SaleReason> {
    private var id: Long? = null
    private var code: String? = null
    private var reason: String? = null
    private var products: List<SaleProductDto>? = null

    private var title: String? = null
    private var desc: String? = null
    private var buttonName: String? = null

    /**
     * id and reason go through getNotNull, code goes through mapCode so a null or unknown code
     * becomes OTHER, and a missing title, desc or buttonName becomes an empty string.
     */
    override fun convert(): SaleReason {
        return SaleReason(
            id = getNotNull(id, "SaleReasonDto", "id"),
            code = code.mapCode(),
            reason = getNotNull(reason, "SaleReasonDto", "reason"),
            products = products.safeConvertList(),
            bottomInfo = BottomInfo(title.orEmpty(), desc.orEmpty(), buttonName.orEmpty())
        )
    }
}
