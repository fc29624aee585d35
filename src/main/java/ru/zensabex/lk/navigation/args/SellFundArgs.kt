/*
 * Serializable arguments for selling a fund, holding the fund id and the selected reason.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

class SellFundArgs(
    val fundId: Long,
    val selectedReason: String
) : Serializable
