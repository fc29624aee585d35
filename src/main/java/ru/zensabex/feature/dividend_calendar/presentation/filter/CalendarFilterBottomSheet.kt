/*
 * Shows the dividend calendar filter as a bottom sheet and hands the chosen filter back to whoever
 * opened it. A caller builds the sheet with new(), which stores the args that Koin later passes to
 * CalendarFilterViewModel. The view model drives the Compose content through viewState, and the
 * list rows and footer buttons call straight back into it. When the view model emits a Close
 * event, the sheet posts the filter as a fragment result on the activity's fragment manager and
 * then dismisses itself. A screen that registered through subscribeToFilterResult then receives
 * that filter.
 */
package ru.zensabex.feature.dividend_calendar.presentation.filter

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.feature.dividend_calendar.R
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarFilter
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

/**
 * Key of the filter inside the result bundle; setFilterResult writes it and
 * subscribeToFilterResult reads it, so both must use this same constant.
 */
private const val BUNDLE_KEY_FILTER = "calendar_filter_args"

/**
 * Request key shared by sender and listener; registering another listener for it on the same
 * fragment manager replaces the previous one.
 */
private const val REQUEST_KEY_FILTER = "calendar_filter_request"

class CalendarFilterBottomSheet : BaseBottomSheet() {

    companion object {

        /**
         * Use this instead of the bare constructor, because the view model factory reads args and
         * fails to get a filter if they were never set.
         */
        fun new(args: CalendarFilterArgs): CalendarFilterBottomSheet {
            return CalendarFilterBottomSheet().also {
                it.args = args
            }
        }

        private fun setFilterResult(
            fragment: Fragment,
            filter: DividendCalendarFilter,
        ) {
            // The result goes to the activity's fragment manager, so it reaches only listeners
            // registered there; if the fragment has no activity, the safe calls skip it and the
            // result is lost.
            fragment.activity?.supportFragmentManager?.setFragmentResult(
                REQUEST_KEY_FILTER,
                bundleOf(
                    BUNDLE_KEY_FILTER to filter,
                )
            )
        }

        /**
         * The listener is tied to this fragment's lifecycle, so it fires only while the fragment
         * is started; a bundle without the key, or with a value of another type, is ignored.
         */
        internal fun Fragment.subscribeToFilterResult(
            listener: (DividendCalendarFilter) -> Unit,
        ) {
            activity?.supportFragmentManager?.setFragmentResultListener(
                REQUEST_KEY_FILTER,
                this
            ) { _, data ->
                data.getSerializable(BUNDLE_KEY_FILTER)
                    ?.let { it as? DividendCalendarFilter }
                    ?.let { listener(it) }
            }
        }
    }

    /**
     * Must be assigned before viewModel is first accessed, since the factory below reads it.
     */
    private var args: CalendarFilterArgs by FragmentArgumentsDelegate()

    /**
     * Lazily created on first access, here in onViewCreated, with the args handed to the view
     * model as a Koin parameter.
     */
    private val viewModel: CalendarFilterViewModel by viewModel { parametersOf(args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed, so
        // dismiss() is never called on a torn-down view.
        viewModel.viewEvents.observe(viewLifecycleOwner) { event -> processEvent(event) }
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Header()
            // The Box stacks the footer over the list; CalendarFilterView pads its bottom by 64dp
            // so the last rows stay visible above the buttons.
            Box(contentAlignment = Alignment.TopStart) {
                BottomSheetContent()
                Footer()
            }
        }
    }

    @Composable
    private fun Header() {
        HeaderPrimary(
            title = stringResource(R.string.calendar_filter),
            onCloseClick = ::dismiss,
        )
    }

    @Composable
    private fun BottomSheetContent() {
        // Nothing is drawn until the view model posts its first state.
        val viewState = viewModel.viewState.observeAsState().value
            ?: return
        CalendarFilterView(
            state = viewState,
            onToggleItem = viewModel::onToggleItem,
            onToggleList = viewModel::onToggleList,
            onChangeFilter = viewModel::onChangeFilter,
        )
    }

    @Composable
    private fun BoxScope.Footer() {
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(CC.background.primary)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BaseButton(
                type = ButtonType.SURFACE_PRIMARY,
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.calendar_reset),
                onClick = viewModel::onResetClose,
            )
            BaseButton(
                type = ButtonType.RED_WHITE,
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.calendar_apply),
                onClick = viewModel::onApplyClick,
            )
        }
    }

    /**
     * The result is posted before dismiss() so the filter is delivered even though the sheet then
     * goes away.
     */
    private fun processEvent(event: CalendarFilterEvent) {
        when (event) {
            is CalendarFilterEvent.Close -> {
                setFilterResult(
                    fragment = this,
                    filter = event.filter,
                )
                dismiss()
            }
        }
    }
}
