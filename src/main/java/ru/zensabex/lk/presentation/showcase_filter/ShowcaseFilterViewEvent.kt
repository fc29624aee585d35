/*
 * Events the filter screen emits: a plain close, or a close carrying the chosen filter.
 */
package ru.zensabex.lk.presentation.showcase_filter

import ru.zensabex.core.domain.model.showcase.ShowcaseFilter

sealed class ShowcaseFilterViewEvent {
    object Close : ShowcaseFilterViewEvent()
    class CloseWithResult(val filter: ShowcaseFilter) : ShowcaseFilterViewEvent()
}
