/*
 * Shows a bottom sheet of a manager's contact options, drawn in Compose from the view model's
 * state. The argument object built in newInstance is handed to the Koin view model as its
 * parameter. Clicks in the view go to view-model methods, which answer with one-off events.
 * onEvent turns each event into a side effect: passing a contact action to the caller's callback
 * or opening it, sharing text, or opening the estimate sheet for the manager.
 */
package ru.zensabex.manager.presentation.manager_detail

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.zensabex.core.analytics.EventSource
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.manager.domain.ContactAction
import ru.zensabex.manager.domain.openContact
import ru.zensabex.manager.presentation.estimate.ManagerEstimateArgs
import ru.zensabex.manager.presentation.estimate.ManagerEstimateBottomSheet
import ru.zensabex.manager.presentation.util.managerShareText
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.compose.utils.ThemeType
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.shareText

class InvestManagerContactsBottomSheet : BaseBottomSheet() {

    private var args: InvestManagerArgs by FragmentArgumentsDelegate()

    override var params = Params()

    /**
     * Created lazily on first access, so args must already be set; newInstance assigns them before
     * the sheet is shown.
     */
    private val viewModel: InvestManagerContactsViewModel by viewModel { parametersOf(args) }

    private var listener: ((ContactAction) -> Unit)? = null

    companion object {

        /**
         * Builds the sheet and fills args, theme and callback in one apply block; the theme
         * defaults to the system one and the callback may be null.
         */
        fun newInstance(
            investManager: InvestManager,
            showPhoto: Boolean,
            eventSource: EventSource?,
            themeType: ThemeType = ThemeType.SYSTEM,
            onOptionSelected: ((ContactAction) -> Unit)? = null,
        ): InvestManagerContactsBottomSheet {
            return InvestManagerContactsBottomSheet().apply {
                args = InvestManagerArgs(investManager, showPhoto, eventSource)
                params = Params(themeType)
                listener = onOptionSelected
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events are observed with the view's lifecycle owner, so delivery stops once the view is
        // destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    @Composable
    override fun Content() {
        // Before the first state arrives the value is null and nothing is drawn.
        val viewState = viewModel.viewState.observeAsState().value ?: return

        InvestManagerContactsView(
            state = viewState,
            onShareClick = viewModel::onShareText,
            onEstimateClick = viewModel::onEstimateClick,
            onOptionClicked = viewModel::onItemClicked,
            onCloseClick = this::dismiss,
        )
    }

    /**
     * The listener call yields Unit, which is non-null, so the elvis branch runs only when no
     * listener was passed.
     */
    private fun onEvent(event: InvestManagerContactsEvent) {
        when (event) {
            is InvestManagerContactsEvent.Action -> {
                // Without a listener the contact is opened directly
                listener?.invoke(event.action) ?: openContact(event.action, this)
            }

            is InvestManagerContactsEvent.ShareText -> {
                requireContext().shareText(event.shareText)
            }

            is InvestManagerContactsEvent.ShowManagerEstimate -> {
                val manager = event.manager
                // A null avatar URL is passed on as an empty string.
                showDialog(
                    ManagerEstimateBottomSheet.newInstance(
                        ManagerEstimateArgs(
                            managerId = manager.id,
                            name = manager.firstLastName,
                            avatarUrl = manager.avatarUrl.orEmpty(),
                            shareText = manager.managerShareText,
                        )
                    )
                )
            }
        }
    }
}
