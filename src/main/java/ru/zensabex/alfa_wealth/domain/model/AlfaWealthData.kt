/*
 * Holds the name, description, image string, spoiler title and privileges of one entity, with an
 * optional manager.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable
import kotlinx.collections.immutable.ImmutableList
import ru.zensabex.core.domain.model.manager.InvestManager

/**
 * Privileges are an ImmutableList, so holders cannot change them through this object; an omitted
 * manager defaults to null.
 */
data class AlfaWealthData(
    val name: String,
    val description: String,
    val image: String,
    val spoilerTitle: String,
    val privileges: ImmutableList<AlfaWealthPrivilege>,
    val manager: InvestManager? = null,
) : Serializable
