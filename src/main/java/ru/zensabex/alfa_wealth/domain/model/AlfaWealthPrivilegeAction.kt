/*
 * Enumerates the two kinds of action a privilege can carry.
 */
package ru.zensabex.alfa_wealth.domain.model

enum class AlfaWealthPrivilegeAction {
    MANAGER,
    PARTNERS,
}
