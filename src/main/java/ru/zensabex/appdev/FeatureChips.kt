/*
 * Three filter values with display titles, plus helpers testing which value this is.
 */
package ru.zensabex.appdev

internal enum class FeatureChips(val title: String) {
    ALL("All"),
    On("On"),
    Off("Off"),
    ;

    fun isAll() = this == ALL
    fun isOn() = this == On
    fun isOff() = this == Off
}
