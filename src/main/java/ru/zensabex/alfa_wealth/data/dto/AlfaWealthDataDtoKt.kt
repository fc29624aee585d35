@file:JvmName("AlfaWealthDataDtoKt")

package ru.zensabex.alfa_wealth.data.dto

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPrivilegeAction

/**
 * Matching is exact and case-sensitive, so any other string, including empty, yields null.
 */
internal fun String.toPrivilegeAction() = when (this) {
    "manager" -> AlfaWealthPrivilegeAction.MANAGER
    "partners" -> AlfaWealthPrivilegeAction.PARTNERS
    else -> null
}
