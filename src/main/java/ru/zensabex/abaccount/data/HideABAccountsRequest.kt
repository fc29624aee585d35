/*
 * Serializable request body for hiding AB accounts, carrying an explicit set of account strings
 * plus hide-all and hide-zero flags.
 */
package ru.zensabex.abaccount.data

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.abaccount.ABAccountsVisibility

@Serializable
internal class HideABAccountsRequest(
    private val hideAccounts: Set<String>,
    private val hideAll: Boolean,
    private val hideZero: Boolean,
) {

    /**
     * Takes both flags from visibility through isHiddenAll and isHiddenZero, while the given set
     * passes through unchanged.
     */
    constructor(
        visibility: ABAccountsVisibility,
        hideAccounts: Set<String>,
    ) : this(
        hideAccounts = hideAccounts,
        hideAll = visibility.isHiddenAll(),
        hideZero = visibility.isHiddenZero(),
    )
}
