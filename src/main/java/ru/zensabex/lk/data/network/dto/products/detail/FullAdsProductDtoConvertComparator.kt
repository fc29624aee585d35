package ru.zensabex.lk.data.network.dto.products.detail

/**
 * Orders pairs by their Int only, ascending; the first values never affect the result.
 */
internal class FullAdsProductDtoConvertComparator<T> : Comparator<Pair<T, Int>> {
    override fun compare(p0: Pair<T, Int>, p1: Pair<T, Int>): Int {
        return p0.second.compareTo(p1.second)
    }
}
