/*
 * Turns optional start and end strings into a pair of dates, returning null instead of a pair
 * whose ends are both null.
 */
package ru.zensabex.lk.data.network.dto.products.detail

import kotlinx.serialization.Serializable
import org.joda.time.LocalDate
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate

@Serializable
internal class FilterPeriodDto : Dto<Pair<LocalDate?, LocalDate?>?> {
    private var from: String? = null
    private var to: String? = null

    override fun convert(): Pair<LocalDate?, LocalDate?>? {
        val objects = Pair(
            from?.convertLocalDate(),
            to?.convertLocalDate(),
        )

        // A single missing end still returns the pair, e.g. (date, null).
        return if (objects.first == null && objects.second == null) {
            null
        } else {
            objects
        }
    }
}
