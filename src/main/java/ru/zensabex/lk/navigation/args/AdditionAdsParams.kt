package ru.zensabex.lk.navigation.args

import java.io.Serializable

/**
 * Serializable parameter with an optional showDaysInChart count, null by default.
 */
class AdditionAdsParams(
    val showDaysInChart: Int? = null
) : Serializable
