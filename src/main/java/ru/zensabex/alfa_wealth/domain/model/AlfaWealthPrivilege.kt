/*
 * Describes one privilege with its texts, image and an optional AlfaWealthPrivilegeAction, which
 * may be null.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

data class AlfaWealthPrivilege(
    val name: String,
    val image: String,
    val text: String,
    val detailText: String,
    val action: AlfaWealthPrivilegeAction?,
) : Serializable
