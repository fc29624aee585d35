/*
 * Holds the history details screen state and works out which action buttons to show from the
 * entry's subtype, its filter type and request status, and the loaded extras. The manager and
 * documents start as null. The product counts as closed until a later copy sets productIsClosed to
 * false, so the retry buttons stay hidden by default.
 */
package ru.zensabex.lk.history.presentation.details

import ru.zensabex.core.domain.model.main.FundRequestStatus
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.lk.history.domain.model.HistoryFundDocument
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType

data class PortfolioHistoryDetailsViewState(
    val history: PortfolioHistory,
    val hasProNotice: Boolean,
    val manager: InvestManager? = null,
    val documents: List<HistoryFundDocument>? = null,
    val productIsClosed: Boolean = true
) {
    /**
     * Example: a fund entry of type MF_PURCHASE on an open product shows the buttons, but the same
     * entry on a closed product does not.
     */
    fun showAutopayRetryBtns() = when (history) {
        is PortfolioHistory.FundOperation ->
            history.filterOperationType == PortfolioProductFilterType.MF_PURCHASE && !productIsClosed

        is PortfolioHistory.ContractOperation ->
            history.filterOperationType == PortfolioProductFilterType.AM_INPUT && !productIsClosed
    }

    fun showChatBtn(): Boolean {
        // For a fund operation, its type must be in fundRejectedTypes and its status must be
        // REJECTED.
        return when (history) {
            is PortfolioHistory.FundOperation ->
                history.filterOperationType in fundRejectedTypes
                        && history.requestStatus == FundRequestStatus.REJECTED

            is PortfolioHistory.ContractOperation ->
                // Для всех контрактных типов кнопку скрываем
                false
        }
    }

    /**
     * Shows only when the args flag is set and a manager has been loaded.
     */
    fun showManagerBtn(): Boolean {
        return hasProNotice && manager != null
    }
}

/**
 * These are the fund operation types for which a rejected request offers the chat button.
 */
internal val fundRejectedTypes = listOf(
    PortfolioProductFilterType.PURCHASE,
    PortfolioProductFilterType.ACCOUNT_OPENING,
    PortfolioProductFilterType.EXCHANGE,
    PortfolioProductFilterType.REPAYMENT,
    PortfolioProductFilterType.CHANGE_DATA
)
