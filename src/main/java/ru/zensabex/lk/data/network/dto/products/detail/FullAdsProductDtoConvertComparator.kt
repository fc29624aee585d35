/*
 * Orders pairs ascending by their integer second value; the first value is ignored.
 */
package ru.zensabex.lk.data.network.dto.products.detail

internal class FullAdsProductDtoConvertComparator<T> : Comparator<Pair<T, Int>> {
    override fun compare(o1: Pair<T, Int>, o2: Pair<T, Int>): Int {
        return o1.second.compareTo(o2.second)
    }
}
