/*
 * Groups SaleReasonOld entries under one shared title, as a Serializable data class.
 */
package ru.zensabex.lk.sell_product.domain.model

import java.io.Serializable

data class SaleReasonsOld(val title: String, val reasons: List<SaleReasonOld>) : Serializable
