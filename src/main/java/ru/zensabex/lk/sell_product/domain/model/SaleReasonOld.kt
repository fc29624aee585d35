/*
 * A Serializable sale reason with an id, a title and an isCustom flag.
 */
package ru.zensabex.lk.sell_product.domain.model

import java.io.Serializable

data class SaleReasonOld(val id: Long, val title: String, val isCustom: Boolean) : Serializable
