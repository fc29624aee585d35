/*
 * Pairs the account list with the visibility mode chosen for it.
 */
package ru.zensabex.core.domain.model.abaccount

import java.io.Serializable

data class ABAccountsInfo(
    val accounts: List<ABAccount>,
    val visibility: ABAccountsVisibility
) : Serializable
