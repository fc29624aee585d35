/*
 * Holds an immutable snapshot of the screen's search and account input, selected requisites and
 * suggestion data, and exposes the input that matches the active mode.
 */
package ru.zensabex.lk.select_requisites.presentation

import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.core.domain.model.payment.BankPaymentRequisite

data class SelectBankState(
    val stepper: Pair<Int, Int>? = null,
    val bankRequisite: BankPaymentRequisite? = null,
    val abAccountRequisite: BankPaymentRequisite? = null,
    val searchText: String = "",
    val accountText: String = "",
    val isAccountState: Boolean = false,
    val fullName: String = "",
    val abBanner: ABAccountStatus? = null,
    val savedRequisite: SavedRequisite = SavedRequisite(),
    val suggestion: BankSuggestion = BankSuggestion.Saved(),
    val description: DescriptionState = DescriptionState.Bank,
    val prevSearchResult: BankSuggestion.SearchResult? = null,
    val actionState: ActionButtonState = ActionButtonState.HIDDEN,
) {

    /**
     * Set in the constructor, so every copy() recomputes it: isAccountState true yields
     * accountText, otherwise searchText.
     */
    val text = if (isAccountState) accountText else searchText

}
