/*
 * Shows one fund's management operations in a bottom sheet, with a header and a paged list. The
 * new factory sets the fund id, start date and type through argument-backed properties. The view
 * model is built lazily from the id and date. Content observes the view model's state, picks the
 * header text from the type, and draws the list only while the state holds data. Scrolling near
 * the end asks the view model for the next page.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.management

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.recycler.LazyPaginationScrollListener
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class FundManagementOperationsBottomSheet : BaseBottomSheet() {

    private var fundId: FundId by FragmentArgumentsDelegate()

    private var from: LocalDate by FragmentArgumentsDelegate()

    private var type: EnlargedType by FragmentArgumentsDelegate()

    /**
     * Created on first access, so the arguments must already be set. ViewModelProvider reuses an
     * existing instance for this sheet, and the factory runs only when none exists. The type is
     * not passed in because only the header uses it.
     */
    private val viewModel: FundManagementOperationsViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            FundManagementOperationsViewModel(
                fundId = fundId.value, from = from,
            )
        }).get(FundManagementOperationsViewModel::class.java)
    }

    /**
     * The lambda reads viewModel only when it fires, so creating the listener does not force the
     * view model to be built.
     */
    private val lazyScrollListener = LazyPaginationScrollListener { viewModel.loadNextOperations() }

    @Composable
    override fun Content() = with(viewModel) {
        // Null until the LiveData emits, and null matches no case below, so only the header is
        // drawn.
        val state by fundOperationsState.observeAsState()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val headerText = stringResource(
                id = when {
                    // A fund type gets the fund-controls label, and every other type gets the
                    // strategy label.
                    type.isPif -> R.string.showcase_details_fund_controls_lbl
                    else -> R.string.showcase_details_strategy_controls_lbl
                }
            )
            HeaderPrimary(
                title = headerText,
                onCloseClick = ::dismiss
            )
            (state as? FundControlsState.Data)?.let {
                // Loading and Hidden both fall through the safe cast, leaving just the header and
                // no list or placeholder.
                FundOperations(state = it, paginationScrollListener = lazyScrollListener)
            }
        }
    }

    companion object {

        /**
         * Content and the view model factory read all three properties, so this factory sets each
         * of them.
         */
        fun new(
            fundId: FundId,
            from: LocalDate,
            type: EnlargedType
        ) = FundManagementOperationsBottomSheet().also { sheet ->
            sheet.fundId = fundId
            sheet.from = from
            sheet.type = type
        }

    }

}
