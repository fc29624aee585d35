/*
 * Time step units, each with a serverName matching its constant name.
 */
package ru.zensabex.lk.data.network.dto

internal enum class InavStep(val serverName: String) {
    Minute("Minute"),
    Hour("Hour"),
    Day("Day"),
    Month("Month"),
    Year("Year"),
}
