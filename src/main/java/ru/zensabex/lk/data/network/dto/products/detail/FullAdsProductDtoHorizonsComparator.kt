/*
 * Orders horizon yields ascending by their period's year, so equal years compare as equal whatever
 * the yield.
 */
package ru.zensabex.lk.data.network.dto.products.detail

import ru.zensabex.core.domain.model.product.HorizonYield

internal class FullAdsProductDtoHorizonsComparator<T> : Comparator<HorizonYield> {
    override fun compare(o1: HorizonYield, o2: HorizonYield): Int {
        return o1.period.year.compareTo(o2.period.year)
    }
}
