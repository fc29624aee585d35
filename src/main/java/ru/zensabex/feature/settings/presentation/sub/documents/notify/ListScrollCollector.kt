/*
 * Forwards each collected triple to the listener's onScrolled, passing first, second and third in
 * that order as its three arguments.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.notify

import kotlinx.coroutines.flow.FlowCollector
import ru.zensabex.ui.recycler.LazyPaginationScrollListener

internal class ListScrollCollector(private val listener: LazyPaginationScrollListener) :
    FlowCollector<Triple<Int, Int, Int>> {
    override suspend fun emit(value: Triple<Int, Int, Int>) {
        listener.onScrolled(value.first, value.second, value.third)
    }
}
