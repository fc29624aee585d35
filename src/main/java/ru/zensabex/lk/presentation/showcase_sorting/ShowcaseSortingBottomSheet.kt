/*
 * Shows the showcase sorting options as a list of radio cells in a bottom sheet and passes the one
 * the user picks back through a callback. `new` stores the starting sorting in the fragment
 * arguments and the callback in a field. The ViewModel is built from that sorting, and `Content`
 * draws its `viewState`. Taps on Cancel or on a cell go to the ViewModel, whose `viewEvents` come
 * back through `processEvent`, which either hands the sorting to the callback and closes, or just
 * closes. `sorting` must be set before `viewModel` is first read, because the factory reads it
 * then.
 */
package ru.zensabex.lk.presentation.showcase_sorting

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.core.domain.model.showcase.ShowcaseSorting
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.utils.getIcon
import ru.zensabex.lk.presentation.utils.getSortingName
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class ShowcaseSortingBottomSheet : BaseBottomSheet() {

    /**
     * The lazy factory reads `sorting` only on first access, which comes after `new` has filled
     * the arguments. `ViewModelProvider` returns the instance already stored for this fragment if
     * there is one, so the lambda runs only when none exists yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { ShowcaseSortingViewModel(sorting) })
            .get(ShowcaseSortingViewModel::class.java)
    }

    /**
     * Kept in the fragment arguments, so it is restored with the fragment. `onSortingClick` is a
     * plain field and is not, so a restored sheet closes itself in onViewCreated.
     */
    private var sorting by FragmentArgumentsDelegate<ShowcaseSorting>()

    /**
     * An empty lambda by default, so an apply event does nothing when `new` was not used.
     */
    private var onSortingClick: (ShowcaseSorting) -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Callbacks passed to new() are not kept across recreation, so a restored sheet closes itself.
            dismiss()
            return
        }
        observeBase(viewModel)
        // Tied to `viewLifecycleOwner`, so events stop being delivered once the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
    }

    @Composable
    override fun Content() {
        // `observeAsState` starts as null, so nothing is drawn until the ViewModel publishes its
        // first state.
        val state = viewModel.viewState.observeAsState().value ?: return
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Cancel button and centered title share the same box
            Box(
                modifier = Modifier
                    .padding(vertical = 16.dp, horizontal = 0.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier
                        .clearClickable {
                            // Cancel does not dismiss directly. The sheet closes when
                            // `processEvent` receives `CloseSorting`.
                            viewModel.close()
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(R.string.cancel),
                        modifier = Modifier
                            .padding(start = 16.dp),
                        color = cc.text.accent,
                        style = Styles.cellsSecondary,
                    )
                }

                // It is drawn in the same Box after the Cancel label and fills the full width, so
                // the title is centred across the whole sheet rather than in the space left beside
                // Cancel.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.sorting_title),
                        color = cc.text.primary,
                        style = Styles.titleParagraph,
                    )
                }
            }

            // Each entry is identified by its `item` and `type` pair. A tap sends a copy of the
            // entry with `isSelected = true` and leaves it to the ViewModel to update which entry
            // is checked.
            state.items.forEach { sortingItem ->
                Cell(
                    left = Left.Icon(
                        source = ImageSource.Res(
                            resId = sortingItem.type.getIcon()
                        )
                    ),
                    middle = Middle.Title(title = stringResource(getSortingName(sortingItem.item, sortingItem.type))),
                    right = Right.Radio(
                        checked = state.items.first {
                            // `sortingItem` comes from the same list, so `first` always finds a
                            // match, at the latest `sortingItem` itself, and does not throw here.
                            it.item == sortingItem.item && it.type == sortingItem.type
                        }.isSelected
                    ),
                    onClick = {
                        viewModel.onItemClick(
                            SortingItem(
                                item = sortingItem.item,
                                type = sortingItem.type,
                                isSelected = true
                            )
                        )
                    },
                    divider = true,
                )
            }
        }
    }

    private fun processEvent(event: ShowcaseSortingEvent) {
        when (event) {
            is ShowcaseSortingEvent.OnSortingApply -> {
                // The callback runs before `dismiss`, so the caller receives the chosen sorting
                // while the sheet is still attached.
                onSortingClick.invoke(event.sorting)
                dismiss()
            }
            is ShowcaseSortingEvent.CloseSorting -> {
                dismiss()
            }
        }
    }

    companion object {

        /**
         * This is the only place that sets both the argument-backed `sorting` and the callback. A
         * sheet created any other way has a no-op callback.
         */
        fun new(sortingParam: ShowcaseSorting, onSortingClick: (ShowcaseSorting) -> Unit): ShowcaseSortingBottomSheet =
            ShowcaseSortingBottomSheet().also {
                it.sorting = sortingParam
                it.onSortingClick = onSortingClick
            }
    }
}
