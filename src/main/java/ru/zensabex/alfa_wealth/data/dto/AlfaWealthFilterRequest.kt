/*
 * Serializable filter request with a required type string plus an optional id, id list and min and
 * max money bounds.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.dto.MoneyDto

@Serializable
class AlfaWealthFilterRequest(
	var type: String,
	var id: Long? = null,
	var ids: List<Long>? = null,
	var minAmount: MoneyDto? = null,
	var maxAmount: MoneyDto? = null
)
