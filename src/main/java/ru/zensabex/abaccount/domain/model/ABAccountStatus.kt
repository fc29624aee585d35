/*
 * Models the outcome of an account status check as a serializable sealed hierarchy: either a list
 * of accounts, or one of several states in which there are no usable accounts.
 */
package ru.zensabex.abaccount.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.abaccount.ABAccount

sealed class ABAccountStatus : Serializable {
    data class Accounts(val allAccounts: List<ABAccount>) : ABAccountStatus() {
        val visibleAccounts = allAccounts.filter { !it.hidden }
        /**
         * A subset of the visible accounts, so hidden accounts never appear here, even with a
         * balance.
         */
        val nonEmptyVisibleAccounts = visibleAccounts.filter { !it.balance.isZero }
    }

    data class DontHaveBankAccount(val link: String) : ABAccountStatus()
    object UnsignedZensaBexAgreement : ABAccountStatus()
    object UnsignedAlfaBankAgreement : ABAccountStatus()
    object CreatingAccountInProgress : ABAccountStatus()

    /**
     * True only for Accounts with at least one non-hidden account; every other state gives false.
     */
    val hasAccounts: Boolean get() = (this as? Accounts)?.visibleAccounts.isNullOrEmpty().not()
}
