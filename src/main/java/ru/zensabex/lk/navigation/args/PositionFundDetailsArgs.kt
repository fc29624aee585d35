/*
 * Two variants identify a fund position: one by client product and fund id, the other by fund id
 * and account number.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct

sealed class PositionFundDetailsArgs : Serializable {

    class NewFundDetailsArgs(val product: ShortClientProduct, val fundId: Long) : PositionFundDetailsArgs()

    class OldFundDetailsArgs(
        val fundId: Long,
        val accountNumber: String
    ) : PositionFundDetailsArgs()
}
