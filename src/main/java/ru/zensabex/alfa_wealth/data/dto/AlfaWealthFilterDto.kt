/*
 * Maps a serialized filter description into one of three AlfaWealthFilter variants. convert reads
 * componentType to pick a builder. Each builder checks its required fields with getNotNull, tagged
 * with the class and field name, and converts select options through safeConvertList. Only the
 * numeric-range variant uses subTitle, the MoneyDto bounds and step.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilter
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

/**
 * Every property is nullable with a null default, so a payload missing any key still deserializes;
 * required fields are checked only during conversion.
 */
@Serializable
class AlfaWealthFilterDto(
    @SerialName("componentType")
    private var componentType: String? = null,
    @SerialName("type")
    private var type: String? = null,
    @SerialName("title")
    private var title: String? = null,
    @SerialName("subTitle")
    private var subTitle: String? = null,
    @SerialName("minAmount")
    private var minAmount: MoneyDto? = null,
    @SerialName("maxAmount")
    private var maxAmount: MoneyDto? = null,
    @SerialName("step")
    private var step: Long? = null,
    @SerialName("values")
    private var values: List<AlfaWealthFilterSelectItemDto>? = null,
) : Dto<AlfaWealthFilter> {

    // Unknown component types fall back to a multi-select filter
    override fun convert(): AlfaWealthFilter {
        // Matching is exact and case-sensitive, so "single_select" would become a multi-select.
        return when (componentType.getNotNull("AlfaWealthFilterDto", "componentType")) {
            "SINGLE_SELECT" -> getSinglSelect()
            "NUM_RANGE" -> getNumRange()
            else -> getMultiSelect()
        }
    }

    fun getSinglSelect() = AlfaWealthFilter.SinglSelect(
        type = AlfaWealthFilterType(type.getNotNull("AlfaWealthFilterDto", "type")),
        title = title.getNotNull("AlfaWealthFilterDto", "title"),
        values = values.safeConvertList(),
    )

    /**
     * Built the same way as getSinglSelect; only the resulting variant differs.
     */
    fun getMultiSelect() = AlfaWealthFilter.MultiSelect(
        type = AlfaWealthFilterType(type.getNotNull("AlfaWealthFilterDto", "type")),
        title = title.getNotNull("AlfaWealthFilterDto", "title"),
        values = values.safeConvertList(),
    )

    /**
     * subTitle stays optional. Each MoneyDto bound is converted before the null check, so a
     * missing bound reaches getNotNull as null.
     */
    fun getNumRange() = AlfaWealthFilter.NumRange(
        type = AlfaWealthFilterType(type.getNotNull("AlfaWealthFilterDto", "type")),
        title = title.getNotNull("AlfaWealthFilterDto", "title"),
        subTitle = subTitle,
        minAmount = minAmount?.convert().getNotNull("AlfaWealthFilterDto", "minAmount"),
        maxAmount = maxAmount?.convert().getNotNull("AlfaWealthFilterDto", "maxAmount"),
        step = step.getNotNull("AlfaWealthFilterDto", "step"),
    )
}
