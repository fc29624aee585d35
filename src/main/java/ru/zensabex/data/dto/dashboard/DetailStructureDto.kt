/*
 * Turns a portfolio structure breakdown read from upper-case JSON keys into a domain
 * DetailStructure. The five value lists are converted, sorted by percent descending, and have
 * their first isOther item moved last; the group-industry list treats null as empty, uses
 * safeConvertList and only gets the isOther move, so it keeps its incoming order.
 */
package ru.zensabex.data.dto.dashboard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.DetailStructure
import ru.zensabex.core.domain.model.StructureItem
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.safeConvertList

@Serializable
class DetailStructureDto : Dto<DetailStructure> {
    @SerialName("CURRENCY")
    private var currency: List<ValueStructureItemDto>? = null

    @SerialName("INDUSTRY")
    private var industry: List<ValueStructureItemDto>? = null

    @SerialName("COUNTRY")
    private var country: List<ValueStructureItemDto>? = null

    @SerialName("ISSUER")
    private var issuer: List<ValueStructureItemDto>? = null

    @SerialName("ASSETTYPE")
    private var assetType: List<ValueStructureItemDto>? = null

    @SerialName("GROUPINDUSTRY")
    private var groupIndustry: List<GroupValueStructureItemDto>? = null

    override fun convert(): DetailStructure {
        return DetailStructure(
            currency = currency.convert(),
            industry = industry.convert(),
            country = country.convert(),
            issuer = issuer.convert(),
            assetType = assetType.convert(),
            groupIndustry = groupIndustry.orEmpty().safeConvertList().sortOtherPortfolioItem()
        )
    }

    // Moves the first "other" item to the end of the list
    private fun <T : StructureItem> List<T>.sortOtherPortfolioItem(): List<T> {
        // Only the first isOther item moves; any later one keeps its place, and a list without one
        // is returned as the same instance.
        val indexValue = this.indexOfFirst { item -> item.isOther }
        if (indexValue == -1) return this
        val mutableList = toMutableList()
        val item = mutableList[indexValue]
        mutableList.remove(item)
        mutableList.add(item)
        return mutableList
    }

    private fun List<ValueStructureItemDto>?.convert(): List<ValueStructureItem> {
        // Sorting runs before the move, so a large other share such as percents [other 60, 30, 10]
        // ends as [30, 10, other 60] instead of leading.
        return convertList().sortedByDescending { it.percent }.sortOtherPortfolioItem()
    }
}
