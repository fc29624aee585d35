/*
 * Converts the serialized DFA portfolio response into a DfaPortfolio, delegating the summary to
 * DfaPortfolioSummaryDto and list entries to DfaProductDto.
 */
package ru.zensabex.lk.dfa.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.dfa.domain.model.DfaPortfolio

@Serializable
class DfaPortfolioDto : Dto<DfaPortfolio> {

    @SerialName("portfolio")
    private val portfolio: DfaPortfolioSummaryDto? = null

    @SerialName("dfaList")
    private val dfaList: List<DfaProductDto>? = null

    override fun convert(): DfaPortfolio {
        // The summary goes through getNotNull with this DTO's tag and field name, while a missing
        // dfaList yields an empty list rather than null.
        return DfaPortfolio(
            getNotNull(
                value = portfolio?.convert(),
                tag = "DfaPortfolioDto",
                field = "portfolio"
            ),
            dfaList = dfaList?.safeConvertList() ?: emptyList()
        )
    }
}
