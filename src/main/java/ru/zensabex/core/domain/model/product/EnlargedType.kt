/*
 * Sorts products into a PIF group and a DU/IIS group through five sealed variants. The type code
 * passed to the constructor fixes isPif and isIis once. Each DU/IIS variant picks its code from
 * its du flag, while every PIF object passes the PIF code.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

private const val TYPE_PIF = 1
private const val TYPE_DU = 2
private const val TYPE_IIS = 3

sealed class EnlargedType private constructor(type: Int) : Serializable {

    val isPif: Boolean = type == TYPE_PIF
    val isIis: Boolean = type == TYPE_IIS
    /**
     * isDu is true for IIS variants as well, because it only negates isPif.
     */
    val isDu: Boolean = !isPif

    /**
     * Only MyCapital, or DuUsual with a non-null id, counts as linked.
     */
    val isLinked: Boolean
        get() = (this as? LinkedStrategy)?.linkedStrategyId != null

    val isOpif: Boolean
        get() = this is Opif

    val isMyCapital: Boolean
        get() = this is MyCapital

    val isPifInterval: Boolean
        get() = this is PifInterval

    data class DuUsual(val du: Boolean, override val linkedStrategyId: StrategyId? = null) :
        EnlargedType(if (du) TYPE_DU else TYPE_IIS), LinkedStrategy

    data class MyCapital(val du: Boolean, override val linkedStrategyId: StrategyId) :
        EnlargedType(if (du) TYPE_DU else TYPE_IIS), LinkedStrategy

    data object PifUsual : EnlargedType(TYPE_PIF)

    data object Opif : EnlargedType(TYPE_PIF)

    data object PifInterval : EnlargedType(TYPE_PIF)

    interface LinkedStrategy {
        val linkedStrategyId: StrategyId?
    }
}
