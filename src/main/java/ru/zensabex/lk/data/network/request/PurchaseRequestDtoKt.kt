package ru.zensabex.lk.data.network.request

import ru.zensabex.core.domain.model.product.HorizonPeriod

/**
 * Only the three listed periods map to a code. Any other period gives null.
 */
internal fun HorizonPeriod.toStr(): String? = when (this) {
    HorizonPeriod.P5Y  -> "P5Y"
    HorizonPeriod.P10Y -> "P10Y"
    HorizonPeriod.P15Y -> "P15Y"
    else                 -> null
}
