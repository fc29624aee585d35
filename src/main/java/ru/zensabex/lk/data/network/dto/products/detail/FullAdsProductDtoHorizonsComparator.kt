package ru.zensabex.lk.data.network.dto.products.detail

import ru.zensabex.core.domain.model.product.HorizonYield

/**
 * Orders yields by the year of their period, ascending; equal years compare as equal.
 */
internal class FullAdsProductDtoHorizonsComparator<T> : Comparator<HorizonYield> {
    override fun compare(p0: HorizonYield, p1: HorizonYield): Int {
        return p0.period.year.compareTo(p1.period.year)
    }
}
