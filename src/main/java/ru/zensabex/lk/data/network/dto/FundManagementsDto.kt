/*
 * Maps one paged response of fund management records into ProductManagements, checking each paging
 * field with getNotNull and passing the nested record list through convertList.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ProductManagements
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull

@Serializable
class FundManagementsDto : Dto<ProductManagements> {
    private var totalPages: Int? = null
    private var pageNumber: Int? = null
    private var pageSize: Int? = null
    /**
     * The JSON key "page" holds the list of records, not a page number.
     */
    @SerialName("page") private var pages: List<FundManagementDto>? = null

    override fun convert() =
        ProductManagements(
            totalPages = totalPages.getNotNull("FundManagementsDto", "totalPages"),
            pageNumber = pageNumber.getNotNull("FundManagementsDto", "pageNumber"),
            pageSize = pageSize.getNotNull("FundManagementsDto", "pageSize"),
            pages = pages.getNotNull("FundManagementsDto", "pages").convertList()
        )
}
