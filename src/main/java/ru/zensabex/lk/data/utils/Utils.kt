/*
 * Applies Money's ceil to each amount, returning a new list in the same order.
 */
package ru.zensabex.lk.data.utils

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.ceil

internal fun List<Money>.ceil(): List<Money> {
    return map { it.ceil() }
}
