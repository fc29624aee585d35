/*
 * Shows a position's note chart full-screen in landscape, inside a container activity, driven by
 * PositionNoteChartViewModel. The companion builds the launching intent, using a factory that sets
 * the args on each fragment it creates. onViewCreated attaches observers and then sends Refresh.
 * Each view state is rendered by replacing the Compose content, and UI callbacks go back to the
 * view model as view actions. Events from the view model either finish the host activity or open a
 * date-range bottom sheet, whose choice also returns to the view model as an action.
 */
package ru.zensabex.lk.position.presentation.position_du_details.full_note_chart

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewAction
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewEvent
import ru.zensabex.lk.position.presentation.position_du_details.submodels.PositionNoteChartViewModel
import ru.zensabex.lk.position.presentation.position_du_details.views.note_chart.NoteChartHorizontalContent
import ru.zensabex.lk.position.presentation.position_du_details.views.note_chart.NoteChartState
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.bottom.CalendarBottomSheet
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.hideSystemUI

class FullNoteChartFragment :
    BaseComposeFragment() {

    /**
     * Read through the arguments delegate; it must be set before viewModel is first accessed,
     * because the factory lambda reads it.
     */
    private var args: PositionDetailsArgs by FragmentArgumentsDelegate()

    override val customBackPress: Boolean = true

    /**
     * With customBackPress true, back presses only notify the view model; the screen closes only
     * when the view model emits NavigateBack.
     */
    override val onBackPressed: () -> Unit = {
        viewModel.action(PositionDetailsViewAction.OnBackPressed)
    }

    /**
     * Lazy, so the view model is created on first access, after args are in place. The provider
     * keeps one instance per fragment owner, so args are read only at first creation.
     */
    private val viewModel: PositionNoteChartViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { PositionNoteChartViewModel(args) },
        ).get(PositionNoteChartViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment has no activity, setup stops here: no observers are registered and
        // Refresh is never sent.
        val activity = activity ?: return
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        observeBase(viewModel)

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and never reach a
        // stale view.
        viewModel.viewEvents.observe(viewLifecycleOwner, Observer { process(it) })

        viewModel.viewState.observe(viewLifecycleOwner, Observer { render(it) })

        // Sent after both observers are attached, so the state and events it produces reach render
        // and process.
        viewModel.action(PositionDetailsViewAction.Refresh)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, so the system bars are hidden again each time the screen returns to the
        // foreground.
        activity?.hideSystemUI()
    }

    private fun process(event: PositionDetailsViewEvent.NoteChartEvent) {
        when (event) {
            is PositionDetailsViewEvent.NoteChartEvent.ShowFullNoteChart -> {
                // This screen already shows the full chart
            }

            is PositionDetailsViewEvent.NoteChartEvent.HideFullChartClicked -> {
                // Closes the whole host activity rather than popping a fragment.
                activity?.finish()
            }

            is PositionDetailsViewEvent.NoteChartEvent.NavigateBack -> {
                activity?.finish()
            }

            is PositionDetailsViewEvent.NoteChartEvent.ShowPickDatesBottom -> {
                showDatesPicker(event)
            }
        }
    }

    /**
     * Limits the picker to event.validPeriod with nothing preselected; the chosen period returns
     * as OnDateSelected.
     */
    private fun showDatesPicker(event: PositionDetailsViewEvent.NoteChartEvent.ShowPickDatesBottom) {
        val dateRangeBottomSheet = CalendarBottomSheet.datePeriodSelect(
            validPeriod = event.validPeriod,
            selectedPeriod = null,
        ) { datePeriod ->
            viewModel.action(
                PositionDetailsViewAction.OnDateSelected(
                    datePeriod,
                ),
            )
        }

        showDialog(dialog = dateRangeBottomSheet,)
    }

    @Composable
    override fun FragmentContent() {
        // Content is set from render()
    }

    private fun render(state: NoteChartState) {
        // Each state replaces the entire composition with one built around that state.
        rootComposeView.setThemedContent {
            NoteChartHorizontalContent(
                state = state,
                onLineChipClicked = { selectedLines ->
                    viewModel.action(
                        PositionDetailsViewAction.OnNoteChartChangeLine(selectedLines),
                    )
                },
                onDateChipClicked = { selectedPeriod ->
                    viewModel.action(
                        PositionDetailsViewAction.OnNoteChartChangePeriod(selectedPeriod),
                    )
                },
                onZoomChanged = { isZoomIn ->
                    viewModel.action(
                        PositionDetailsViewAction.OnZoomChanged(isZoomIn),
                    )
                },
                onHideFullChartClicked = {
                    viewModel.action(PositionDetailsViewAction.OnHideFullNoteChartClicked)
                }
            )
        }
    }

    companion object {
        fun getIntent(
            context: Context,
            args: PositionDetailsArgs,
        ): Intent {
            // The factory is stored as an intent extra, so FragmentFactory must be a type an
            // intent can carry; it captures args and assigns them to every fragment it creates.
            val fragmentFactory = object : FragmentFactory {
                override fun createFragment(): Fragment {
                    val fragment = FullNoteChartFragment()
                    fragment.args = args
                    return fragment
                }
            }
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra(FragmentFactory.FRAGMENT_FACTORY, fragmentFactory)
            // Landscape is requested through the intent as well as in onViewCreated.
            intent.putExtra("ARG_SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            return intent
        }
    }
}
