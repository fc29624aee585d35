/*
 * Defines pure copy-based transitions of SelectBankState for a two-step flow: choosing a bank,
 * then typing its account number. toAccountStep saves the current search result in
 * prevSearchResult, so toBankStep can restore it and otherwise falls back to the saved requisites.
 */
package ru.zensabex.lk.select_requisites.presentation

import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.ui.common.Text

fun SelectBankState.setError(text: Text) = copy(description = DescriptionState.Error(text))

/**
 * Only exactly 20 characters enable the button; for example, 19 or 21 characters leave it
 * DISABLED.
 */
fun SelectBankState.setAccountText(text: String) = copy(
    accountText = text,
    description = DescriptionState.Account,
    actionState = if (text.length == 20) ActionButtonState.ACTIVE else ActionButtonState.DISABLED
)

/**
 * The safe cast stores null when the current suggestion is Saved or BankInfo rather than a search
 * result.
 */
fun SelectBankState.toAccountStep(bankPaymentRequisite: BankPaymentRequisite) = copy(
    bankRequisite = bankPaymentRequisite,
    description = DescriptionState.Account,
    suggestion = BankSuggestion.BankInfo(bankPaymentRequisite),
    accountText = "",
    isAccountState = true,
    actionState = ActionButtonState.DISABLED,
    prevSearchResult = suggestion as? BankSuggestion.SearchResult
)

/**
 * Clears prevSearchResult after use so a later return to the bank step does not restore stale
 * results.
 */
fun SelectBankState.toBankStep() = copy(
    description = DescriptionState.Bank,
    suggestion = prevSearchResult ?: BankSuggestion.Saved(savedRequisite),
    isAccountState = false,
    actionState = ActionButtonState.HIDDEN,
    prevSearchResult = null
)

fun SelectBankState.showSavedRequisite() = copy(
    suggestion = BankSuggestion.Saved(savedRequisite)
)

fun SelectBankState.showSearchResult(
    searchResult: List<BankPaymentRequisite>,
    searchString: String
) =
    copy(
        suggestion = BankSuggestion.SearchResult(paymentRequisite = searchResult, spanString = searchString)
    )
