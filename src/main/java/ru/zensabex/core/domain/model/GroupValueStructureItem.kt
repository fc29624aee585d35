/*
 * Group entry with its own money value and percent over nested items; id and image may be null.
 */
package ru.zensabex.core.domain.model

import ru.zensabex.core.domain.payment.Money

data class GroupValueStructureItem(
    override val id: String?,
    override val name: String,
    override val image: String?,
    val value: Money,
    val percent: Double,
    val items: List<ValueStructureItem>,
) : StructureItem()
