/*
 * Shows the investor's passport and registration details so the user can confirm them while
 * changing bank requisites, then routes the user's choice onward. The view model is built from the
 * navigation arguments' requisites and products; the fragment draws cells from its view state and
 * navigates on its view events. Accepting leads the view model to emit an event that starts the
 * OTP contract, and only a ChangeRequisitesResult coming back from that contract is passed to
 * onOtpResult. Choosing to change the data opens the IAD personal-data screen with the event's
 * arguments. The OTP launcher must be registered before any ToOtp event is handled.
 */
package ru.zensabex.iad_requisites.presentation.confirm_passport

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.iad.IadParamsArgs
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.iad_requisites.domain.secure_action.ChangeRequisitesResult
import ru.zensabex.iad_requisites.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.BaseViewModelFactory

class IadPassportConfirmFragment : BaseComposeFragment() {

    /**
     * Set in onViewCreated, not at construction, because registering needs the OTP view from
     * otpFragmentView. It stays null until then.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    private val args: IadPassportConfirmFragmentArgs by navArgs()

    /**
     * Lazy, so args are read on first use, when the fragment already has its arguments.
     * ViewModelProvider keyed on this fragment returns the stored instance after a configuration
     * change, so the factory lambda runs only when no instance exists yet.
     */
    private val viewModel: IadPassportConfirmViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                IadPassportConfirmViewModel(args.args.requisites, args.args.products)
            }
        ).get(IadPassportConfirmViewModel::class.java)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Observing with viewLifecycleOwner ties the observer to the view's lifetime, so a
        // recreated view does not stack duplicate observers. LiveData delivers only once that
        // lifecycle is at least started, which comes after this method has assigned otp below.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
        // The callback ignores any result that is not a ChangeRequisitesResult, so the view model
        // never sees it.
        otp = otpFragmentView.registerOtpContract(this) { result ->
            if (result is ChangeRequisitesResult) viewModel.onOtpResult(result)
        }
    }

    @Composable
    override fun FragmentContent() {
        // Until the view model posts its first state, observeAsState yields null and nothing is
        // drawn; the composable recomposes once a value arrives.
        val viewState = viewModel.viewState.observeAsState().value ?: return
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the navigation container all the height the button block leaves
            // free, so the buttons stay at the bottom of the column.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(R.string.change_bank_requisites),
                iconLeft = R.drawable.ic_chevron_left_24,
                onBackClick = ::onBack,
            ) {
                ScreenTitle(title = stringResource(R.string.check_passport))
                RenderPassportInfo(viewState.investor)
                Spacer(modifier = Modifier.weight(1f))
            }
            // The primary button confirms the shown data through onAcceptClicked. The secondary
            // button sends the user to edit the data through onChangeDataClicked.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.all_true),
                ),
                onButtonClick = viewModel::onAcceptClicked,
                secondaryButton = ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = stringResource(R.string.change_passport_data),
                ),
                onSecondaryButtonClick = viewModel::onChangeDataClicked,
            )
        }
    }

    /**
     * Maps each view event to one navigation action. ToOtp relies on otp having been set in
     * onViewCreated, because the !! throws if it is still null.
     */
    private fun processEvent(event: IadPassportConfirmViewEvent) {
        when (event) {
            is IadPassportConfirmViewEvent.ToOtp -> otp!!.launch(event.action)
            is IadPassportConfirmViewEvent.ToSuccess -> nav(
                IadPassportConfirmFragmentDirections.toIadRequisitesFinalFragment(event.args)
            )
            is IadPassportConfirmViewEvent.NavigateToPassportIad -> jNav(
                NavigationScreen.IAD(IadParamsArgs.PERSONAL_DATA, event.args)
            )
        }
    }

    /**
     * Renders ten labelled cells, each with a divider. Any missing value, whether it is a null
     * field or a null document or address, becomes an empty string, so every row is always shown.
     */
    @Composable
    private fun RenderPassportInfo(investor: Investor) {
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.lastName),
                text = investor.lastName ?: "",
            ),
            divider = true,
        )
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.firstName),
                text = investor.firstName ?: "",
            ),
            divider = true,
        )
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.middleName),
                text = investor.middleName ?: "",
            ),
            divider = true,
        )
        // A date is passed to AlfaFormatter.formatDate only when it is non-null. Otherwise the
        // text is empty and the formatter is not called.
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.birth_date),
                text = investor.birthday?.let { AlfaFormatter.formatDate(it) } ?: "",
            ),
            divider = true,
        )
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.birth_place),
                text = investor.birthPlace ?: "",
            ),
            divider = true,
        )
        // The passport number comes from document.passportId.id, and a null at any step of that
        // chain gives empty text.
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.passport),
                text = investor.document?.passportId?.id ?: "",
            ),
            divider = true,
        )
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.given_by),
                text = investor.document?.givenBy ?: "",
            ),
            divider = true,
        )
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.produce_date),
                text = investor.document?.produceDate?.let { AlfaFormatter.formatDate(it) } ?: "",
            ),
            divider = true,
        )
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.department_code),
                text = investor.document?.departmentCode ?: "",
            ),
            divider = true,
        )
        // The registration row shows the address's originalRaw string as it is, with no
        // formatting.
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.registration_lbl),
                text = investor.permanentAddress?.originalRaw ?: "",
            ),
            divider = true,
        )
    }
}
