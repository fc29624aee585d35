package ru.zensabex.lk.presentation.details.submodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest

private const val FIRST_PAGE = 1
/**
 * Page size for the pager.
 */
private const val ITEMS_TO_PAGINATE = 50

class ClientProductHistoryViewModelV3(
    private val productId: Int,
    private val getClientProductHistoryPageUseCase: GetClientProductHistoryPageUseCase,
    handle: SavedStateHandle
) : ViewModel() {

    // A new pager is started every time the selected period changes
    @OptIn(ExperimentalCoroutinesApi::class)
    val historyList = handle.getStateFlow<String?>(PERIOD_KEY, null).flatMapLatest {
        // flatMapLatest cancels the previous period's pager, so its pages stop loading; a null
        // period, before any selection, is passed to the source unchanged.
        Pager(
            config = PagingConfig(pageSize = ITEMS_TO_PAGINATE),
            pagingSourceFactory = {
                ClientProductHistoryPagerSourceV3(getClientProductHistoryPageUseCase, productId, it)
            }
        ).flow
    }
}
