/*
 * A bottom sheet for rating a manager. It builds its Koin view model from the fragment arguments
 * and draws a Compose column with a close header, the rating view and a submit button. User input
 * goes to view model methods, and the view model answers in two ways: viewState, which is drawn,
 * and one-shot viewEvents, which processEvent handles. A send error shows a dialog, while a
 * finished estimate opens a final sheet and closes this one.
 */
package ru.zensabex.manager.presentation.estimate

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.feature.manager.R
import ru.zensabex.manager.presentation.estimate_final.ManagerEstimateFinalArgs
import ru.zensabex.manager.presentation.estimate_final.ManagerEstimateFinalBottomSheet
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderEmpty
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

internal class ManagerEstimateBottomSheet : BaseBottomSheet() {

    companion object {
        /**
         * Arguments are stored here so that the view model factory can read them later through
         * parametersOf.
         */
        fun newInstance(args: ManagerEstimateArgs) = ManagerEstimateBottomSheet().apply {
            this.args = args
        }
    }

    private var args by FragmentArgumentsDelegate<ManagerEstimateArgs>()

    /**
     * Created lazily on first access, so args is read from the fragment arguments, which also
     * holds after the fragment is recreated.
     */
    private val viewModel: ManagerEstimateViewModel by viewModel { parametersOf(args) }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderEmpty(
                onCloseClick = ::dismiss,
            )

            BottomSheetContent()

            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.manager_estimate),
                ),
                onButtonClick = { viewModel.onEstimateClick() }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observed with the view lifecycle owner, so events are delivered only while the view
        // exists.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
    }

    @Composable
    private fun ColumnScope.BottomSheetContent() {
        // Until the view model posts its first state, only the header and the button are drawn.
        val viewState = viewModel.viewState.observeAsState().value
            ?: return

        ManagerEstimateView(
            state = viewState,
            onChangeEstimate = viewModel::onChangeEstimate,
            onToggleReasons = viewModel::onToggleReasons,
            onChangeTextArea = viewModel::onChangeComment,
        )
    }

    private fun processEvent(event: ManagerEstimateEvent) {
        when (event) {
            // Strings are resolved here from the fragment's resources at the moment the event
            // arrives.
            ManagerEstimateEvent.ShowErrorSendingEstimate -> {
                val title = getString(R.string.manager_estimate_error_title)
                val content = getString(R.string.manager_estimate_error_content)
                val action = getString(R.string.manager_estimate_error_i_see)

                // When the fragment is not attached to an activity, the fragment manager passed to
                // the dialog is null.
                val manager = activity?.supportFragmentManager
                AlfaDialogFragment.show(
                    fragmentManager = manager,
                    title = title,
                    content = content,
                    positiveActionTitle = action,
                )
            }
            is ManagerEstimateEvent.ShowManagerEstimateFinal -> {
                // The final sheet's arguments merge the manager's profile data with the texts of
                // the estimate result, both taken from the event.
                val args = ManagerEstimateFinalArgs(
                    name = event.manager.name,
                    avatarUrl = event.manager.avatarUrl,
                    shareText = event.manager.shareText,
                    finalTitle = event.estimate.finalTitle,
                    finalText = event.estimate.finalText,
                    shareContact = event.estimate.shareContact,
                )

                showDialog(
                    dialog = ManagerEstimateFinalBottomSheet.newInstance(args)
                )

                // This sheet closes right after the final sheet is shown, so the final sheet takes
                // its place.
                dismiss()
            }
        }
    }
}
