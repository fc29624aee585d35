/*
 * Shows a bottom sheet whose Compose content is chosen from the view model's current qualification
 * status state. It also turns the view model's one-off events into navigation, PDF display or
 * dismissal. The view model is created lazily through a factory, so the event observer in
 * onViewCreated and the Content composable share one instance. Each content block gets view model
 * method references as its actions, and the view model answers by changing state or emitting an
 * event that processEvent handles.
 */
package ru.zensabex.lk.qualification.presentation.status

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ru.zensabex.lk.qualification.presentation.status.views.QualStatusBlockedContent
import ru.zensabex.lk.qualification.presentation.status.views.QualStatusDeclinedContent
import ru.zensabex.lk.qualification.presentation.status.views.QualStatusErrorContent
import ru.zensabex.lk.qualification.presentation.status.views.QualStatusIntroContent
import ru.zensabex.lk.qualification.presentation.status.views.QualStatusUnavailableContent
import ru.zensabex.lk.qualification.presentation.status.views.QualStatusWaitingContent
import ru.zensabex.presentation.base.pdfViewer
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.utils.BaseViewModelFactory

class QualStatusBottomSheet : BaseBottomSheet() {

    /**
     * ViewModelProvider scoped to this sheet keeps one stored instance, and the factory lambda
     * runs only when the provider has none yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            QualStatusViewModel()
        })[QualStatusViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)

        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so
        // events never reach a sheet without a view.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    /**
     * Both navigation targets come from this sheet's generated directions, while ShowPdf opens the
     * event's url with the current context.
     */
    private fun processEvent(event: QualStatusViewEvent) {
        when (event) {
            QualStatusViewEvent.NavigateBack -> close()
            QualStatusViewEvent.NavigateToUserDetails ->
                findNavController().navigate(QualStatusBottomSheetDirections.toUserDetails())
            is QualStatusViewEvent.ShowPdf ->
                pdfViewer.showPdf(requireContext(), event.url)
            is QualStatusViewEvent.NavigateToQualRequest ->
                findNavController().navigate(QualStatusBottomSheetDirections.toQualRequest())
        }
    }

    @Composable
    override fun Content() {
        val viewState by viewModel.viewState.observeAsState()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Binding viewState to a local val lets the is-checks smart cast it, so fromMoney and
            // roles can be read safely.
            when (val state = viewState) {
                QualStatusViewState.Waiting ->
                    QualStatusWaitingContent(viewModel::navigateBack)
                QualStatusViewState.Intro ->
                    QualStatusIntroContent(
                        viewModel::onToQualClicked,
                        viewModel::onDisclaimerClick,
                        viewModel::closeForIntro
                    )
                is QualStatusViewState.Error ->
                    QualStatusErrorContent(
                        state.fromMoney,
                        viewModel::onRetryDocsClicked,
                        viewModel::closeForDocuments
                    )
                is QualStatusViewState.Blocked ->
                    QualStatusBlockedContent(state.roles, viewModel::closeForDocuments)
                QualStatusViewState.Declined ->
                    QualStatusDeclinedContent(viewModel::onRetryQualClicked, viewModel::navigateBack)
                is QualStatusViewState.Unavailable ->
                    QualStatusUnavailableContent(viewModel::closeForDocuments, viewModel::onChatClicked)
                // observeAsState yields null until the first value arrives, so nothing is drawn
                // then.
                null -> Unit
                else -> Unit
            }
        }
    }

    /**
     * NavigateBack ends here in dismiss, which closes the sheet itself.
     */
    private fun close() = dismiss()
}
