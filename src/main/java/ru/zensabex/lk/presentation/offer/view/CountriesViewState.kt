/*
 * Two UI states: Loading before data arrives, and Show holding the country list.
 */
package ru.zensabex.lk.presentation.offer.view

import ru.zensabex.core.domain.model.ValueStructureItem

sealed class CountriesViewState {
    object Loading: CountriesViewState()
    data class Show(val countries: List<ValueStructureItem>): CountriesViewState()
}
