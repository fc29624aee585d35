/*
 * Two screen states for a currency list: loading, or Money-and-Double pairs.
 */
package ru.zensabex.lk.presentation.offer.view

import ru.zensabex.core.domain.payment.Money

sealed class CurrenciesViewState {

    object Loading : CurrenciesViewState()

    data class Show(val data: List<Pair<Money, Double>>) : CurrenciesViewState()
}
