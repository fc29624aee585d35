/*
 * Closed set of bank suggestions: saved requisites, a search result list with a span string, or
 * one bank's requisite.
 */
package ru.zensabex.lk.select_requisites.presentation

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite

sealed class BankSuggestion {
    /**
     * The default is a SavedRequisite with no accounts and no requisites.
     */
    data class Saved(val saved: SavedRequisite = SavedRequisite()) : BankSuggestion()

    data class SearchResult(
        val paymentRequisite: List<BankPaymentRequisite>,
        val spanString: String = "",
    ) : BankSuggestion()

    data class BankInfo(val bankPaymentRequisite: BankPaymentRequisite) : BankSuggestion()
}
