/*
 * Shows a Compose screen that displays an investor's contact and passport details and a continue
 * button, and turns the view model's events into navigation. State flows from the view model's
 * viewState LiveData into FragmentContent, which draws the header and passes the state on to
 * Content. User clicks go back to view model methods: onContinueClicked and onChangeDataClicked.
 * The view model answers through viewEvents, which process maps to a settings, request or error
 * destination. The view model must exist before onViewCreated subscribes to it, which the lazy
 * property ensures on first access.
 */
package ru.zensabex.lk.qualification.presentation.user_details

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.qualification.R
import ru.zensabex.lk.qualification.presentation.views.RenderContacts
import ru.zensabex.lk.qualification.presentation.views.RenderPassport
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setThemedSystemBarsColor
import androidx.lifecycle.ViewModelProvider

class QualUserDetailsFragment : BaseComposeFragment() {

    /**
     * Created lazily with this fragment as the store owner, so the factory lambda runs only when
     * the fragment's store has no instance yet; later accesses reuse that instance.
     */
    private val viewModel: QualUserDetailsViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { QualUserDetailsViewModel() }
        )[QualUserDetailsViewModel::class.java]
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // is not stacked again when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the fragment starts, so the bar colours are applied again on return;
        // with no attached activity the safe call skips it.
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState is given no initial value, so value stays null until the LiveData emits,
        // which is why the lines below guard against null.
        val state = viewModel.viewState.observeAsState()
        val value = state.value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NavBarContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(id = R.string.qual_prodile_confirmation_title),
                subtitle = value?.investor?.displayFullName.orEmpty(),
                onBackClick = ::onBack,
                iconLeft = R.drawable.ic_chevron_left_24,
                content = {
                    value?.let {
                        // The body is composed only after a first state has arrived.
                        Content(state = it)
                    }
                }
            )

            // NavBarContainer takes all remaining height through weight(1f), which keeps this
            // button at the bottom of the column.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(id = R.string.general_continue)
                ),
                onButtonClick = viewModel::onContinueClicked
            )

        }
    }

    @Composable
    fun Content(
        state: QualUserDetailsViewState
    ) {
        RenderContacts(
            investor = state.investor,
            emailInfo = null,
            onEmailEditClick = viewModel::onChangeDataClicked,
            onPhoneEditClick = if (state.isPhoneEditable) viewModel::onChangeDataClicked else null
        )
        RenderPassport(
            investor = state.investor,
            onEditClick = viewModel::onChangeDataClicked
        )

        Spacer(modifier = Modifier.height(32.dp))
    }

    private fun process(viewEvent: QualUserDetailsViewEvent) {
        // There is one branch per subclass of the sealed event type, so a new event needs its own
        // branch here to cause navigation.
        when (viewEvent) {
            is QualUserDetailsViewEvent.NavigateToSettings -> {
                NavigationScreen.SettingsProfile.jNav()
            }
            is QualUserDetailsViewEvent.NavigateToRequest -> {
                QualUserDetailsFragmentDirections.toQualRequest().nav()
            }
            is QualUserDetailsViewEvent.NavigateToRequestError -> {
                // The error type carried by the event is passed as the argument of the error
                // destination.
                QualUserDetailsFragmentDirections.toErrorBottom(viewEvent.error).nav()
            }
        }
    }
}
