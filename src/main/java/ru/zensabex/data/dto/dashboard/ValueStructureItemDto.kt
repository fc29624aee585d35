/*
 * Deserializes one structure entry and maps it to a ValueStructureItem; every payload field is
 * nullable, and convert decides which absences are tolerated.
 */
package ru.zensabex.data.dto.dashboard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class ValueStructureItemDto : Dto<ValueStructureItem> {

    private val id: String? = null
    private val name: String? = null

    @SerialName("imageUrl")
    private val image: String? = null

    private val value: MoneyDto? = null

    /**
     * The JSON keys imageUrl and percentage bind to image and percent.
     */
    @SerialName("percentage")
    private val percent: Double? = null

    private val isin: String? = null
    private val realtyObjects: List<RealtyObjectDto>? = null

    override fun convert(): ValueStructureItem {
        return ValueStructureItem(
            id,
            name.orEmpty(),
            image,
            isin,
            value.getNotNull(TAG, "value").convert(),
            percent.getNotNull(TAG, "percent"),
            realtyObjects.orEmpty().safeConvertList()
        )
    }

    companion object {

        /**
         * The label given to getNotNull for value and percent.
         */
        private const val TAG = "DashboardStructureItemDto"
    }
}
