/*
 * Picks the list element whose x is nearest to searchX. A binary search lands on a matching or
 * neighbouring index, then search compares that index with the element on the other side of
 * searchX and keeps the closer one. The list must be non-empty and sorted ascending by x.
 */
package ru.zensabex.lk.chart.utils

import ru.zensabex.lk.chart.data.PointX

 internal fun <T : PointX> ArrayList<T>.search(searchX: Float): T {
    require(size > 0)

    // This early return is needed because binarySearch requires at least two elements.
    if (size == 1) {
        return first()
    }

    val binarySearch = binarySearch(searchX)

    // The search can stop on either side of searchX. For x = 0, 10, 20 and searchX 12, it ends at
    // index 2 (x = 20); since 12 − 10 = 2 is not greater than 20 − 12 = 8, index 1 is chosen. On
    // equal distances, the lower index wins.
    val indexFound = when {
        (this[binarySearch].x - searchX) > 0 && binarySearch > 0 ->
            if ((searchX - this[binarySearch - 1].x) > (this[binarySearch].x - searchX)) {
                binarySearch
            } else {
                binarySearch - 1
            }
        (this[binarySearch].x - searchX) < 0 && binarySearch < size - 1 ->
            if (searchX - this[binarySearch].x > this[binarySearch + 1].x - searchX) {
                binarySearch + 1
            } else {
                binarySearch
            }
        else -> binarySearch
    }

    return this[indexFound]
}

 private fun <T : PointX> ArrayList<T>.binarySearch(searchX: Float): Int {
    require(size > 1)

    var leftIndex = 0
    var rightIndex = size - 1

    var result = 0

    while (leftIndex <= rightIndex) {
        result = (leftIndex + rightIndex) / 2

        val comp = this[result].x - searchX

        when {
            comp < 0 -> leftIndex = result + 1
            comp > 0 -> rightIndex = result - 1
            else -> break
        }
    }

    return result
}
