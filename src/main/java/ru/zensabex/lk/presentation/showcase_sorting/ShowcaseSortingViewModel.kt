/*
 * Drives the sorting picker. It builds five fixed options from the current sorting, marks a
 * clicked option as selected, reports it to analytics and, after a short delay, posts the chosen
 * sorting as an event. Closing reports a cancel and posts a close event. The view state lives in
 * LiveData and is read and written through the delegated state property, so each update replaces
 * the whole state object.
 */
package ru.zensabex.lk.presentation.showcase_sorting

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.showcase.ShowcaseSorting
import ru.zensabex.core.domain.model.showcase.SortingName
import ru.zensabex.core.domain.model.showcase.SortingType
import ru.zensabex.lk.analytics.flow.SortingAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

class ShowcaseSortingViewModel(
    sorting: ShowcaseSorting,
    val analytics: SortingAnalyticsFlow = KoinJavaComponent.get(SortingAnalyticsFlow::class.java),
    val userContext: UserContext = KoinJavaComponent.get(UserContext::class.java),
) : BaseViewModel<ShowcaseSortingEvent>() {
    /**
     * getSortingItems reads only its argument, so it can run here before the state delegate below
     * exists.
     */
    private val _viewState = NotNullMutableLiveData(ShowcaseSortingState(getSortingItems(sorting)))
    val viewState: LiveData<ShowcaseSortingState> = _viewState
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()
    private var state by _viewState.delegate()

    /**
     * Read once at construction, so a later change of authorization does not change what analytics
     * receives.
     */
    private val isAuth = userContext.isAuthorizedClient

    fun onItemClick(item: SortingItem) {
        analytics.onSortingApply(isAuth, item.item, item.type)

        // The selection mark changes at once, before the delayed apply event.
        state = state.copy(items = updateItems(item))

        viewModelScope.launch {
            delay(300) // Небольшая задержка перед применением сортировки
        }.invokeOnCompletion {
            post(ShowcaseSortingEvent.OnSortingApply(ShowcaseSorting(item.type, item.item)))
        }
    }

    fun close() {
        analytics.onSortingCancel(isAuth)

        post(ShowcaseSortingEvent.CloseSorting)
    }

    /**
     * The five option pairs are distinct, so at most one item ends up selected; for example,
     * clicking AMOUNT ascending clears a selected YIELD descending.
     */
    private fun updateItems(item: SortingItem): List<SortingItem> {
        return state.items.map {
            it.copy(
                isSelected = it.item == item.item && it.type == item.type
            )
        }
    }

    /**
     * YIELD is offered only descending, so a current ascending YIELD sorting leaves no item
     * selected; the direction is taken from isAscending.
     */
    private fun getSortingItems(sorting: ShowcaseSorting): List<SortingItem> {
        return listOf(
            SortingItem(
                SortingName.YIELD,
                SortingType.DESCENDING,
                isSelected = sorting.sortingItems == SortingName.YIELD && !sorting.isAscending
            ),
            SortingItem(
                SortingName.AMOUNT,
                SortingType.ASCENDING,
                isSelected = sorting.sortingItems == SortingName.AMOUNT && sorting.isAscending
            ),
            SortingItem(
                SortingName.AMOUNT,
                SortingType.DESCENDING,
                isSelected = sorting.sortingItems == SortingName.AMOUNT && !sorting.isAscending
            ),
            SortingItem(
                SortingName.RISK,
                SortingType.ASCENDING,
                isSelected = sorting.sortingItems == SortingName.RISK && sorting.isAscending
            ),
            SortingItem(
                SortingName.RISK,
                SortingType.DESCENDING,
                isSelected = sorting.sortingItems == SortingName.RISK && !sorting.isAscending
            )
        )
    }
}
