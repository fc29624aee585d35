/*
 * Version triple that orders by one packed long value.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

class AppVersion(
    private val main: Int,
    private val middle: Int,
    private val patch: Int
) : Comparable<AppVersion>, Serializable {

    /**
     * For example, 2.15.3 becomes 2015003. The ordering holds while middle and patch stay within
     * 0..999.
     */
    private val longValue = main * 1_000_000L + middle * 1_000L + patch

    override fun toString() = "$main.$middle.$patch"

    override fun compareTo(other: AppVersion): Int = longValue.compareTo(other.longValue)
}
