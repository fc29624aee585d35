/*
 * Serializable DTO that maps a nullable id and name into the domain select item on convert.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterItemId
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectItem
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class AlfaWealthFilterSelectItemDto: Dto<AlfaWealthFilterSelectItem> {

	private var id: Long? = null

	private var name: String? = null

	/**
	 * Each field goes through getNotNull with the class and field name, and the id is then wrapped
	 * in AlfaWealthFilterItemId.
	 */
	override fun convert() = AlfaWealthFilterSelectItem(
		id = AlfaWealthFilterItemId(id.getNotNull("AlfaWealthFilterSelectItemDto", "id").toLong()),
		name = name.getNotNull("AlfaWealthFilterSelectItemDto", "name")
	)
}
