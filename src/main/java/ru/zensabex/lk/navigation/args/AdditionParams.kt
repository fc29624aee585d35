package ru.zensabex.lk.navigation.args

import java.io.Serializable

/**
 * Serializable parameters: two flags off by default, plus optional showDaysInChart.
 */
class AdditionParams(
    val openIisTax: Boolean = false,
    val openIisExchange: Boolean = false,
    val showDaysInChart: Int? = null,
) : Serializable
