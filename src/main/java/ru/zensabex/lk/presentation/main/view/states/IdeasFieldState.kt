/*
 * Represents the ideas field as one of three states: a loaded list of news, loading, or hidden.
 */
package ru.zensabex.lk.presentation.main.view.states

import ru.zensabex.core.domain.model.news.News

sealed class IdeasFieldState {
    data class Ideas(val ideas: List<News>) : IdeasFieldState()
    object Loading : IdeasFieldState()
    object Hidden : IdeasFieldState()
}
