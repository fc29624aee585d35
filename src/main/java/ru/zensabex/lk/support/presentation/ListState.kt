/*
 * Support list screen state: every variant carries the full FAQ list in faq, so the list is kept
 * while the state changes.
 */
package ru.zensabex.lk.support.presentation

import ru.zensabex.core.domain.model.FAQuestion

sealed class ListState {
    abstract val faq: List<FAQuestion>

    data class Categories(
        override val faq: List<FAQuestion>,
    ) : ListState()

    data class SearchResult(
        override val faq: List<FAQuestion>,
        val searchResult: List<FAQuestion>,
    ) : ListState()

    data class Loading(
        override val faq: List<FAQuestion>,
    ) : ListState()
}
