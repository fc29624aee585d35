package ru.zensabex.feature.dividend_calendar.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.product.SpecProductId

data class DividendCalendarFilter(
    val products: List<DividendCalendarProductInfo>,
    val selectedIds: Set<SpecProductId> = emptySet()
) : Serializable {

    /**
     * Re-filtered on every access; a product matching neither check appears in neither list.
     */
    val contracts get() = products.filter { it.specProductId.isStrategy }

    val funds get() = products.filter { it.specProductId.isFund }

    fun isSelected(id: SpecProductId) = selectedIds.contains(id)
}
