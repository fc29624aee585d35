/*
 * Lets the user enter a new password twice during registration of a new login, then sends them on
 * to PIN creation or to login. A view model built from the navigation args holds both password
 * fields in viewState; the Compose content renders them and reports edits back through
 * onPass1Changed and onPass2Changed. Pressing Next calls onNextClicked, and the view model answers
 * through viewEvents, which onViewCreated observes and passes to onEvent. onEvent reads the
 * destination from the same args to decide how much back stack to drop before navigating.
 */
package ru.zensabex.lk.presentation.registrationV2.password

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.delay
import ru.zensabex.feature.settings.presentation.sub.app_settings.password.CreatePasswordContent
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.pincode.create.PinCreateArgs
import ru.zensabex.lk.presentation.pincode.create.PinCreateDestination
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.showAlfaDialog
import ru.zensabex.ui.utils.alfaViewModel
import androidx.navigation.fragment.findNavController
import ru.zensabex.presentation.utils.popUpTo
import ru.zensabex.ui.compose.components.buttons.KeyboardButtonAuto
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.setThemedSystemBarsColor

/**
 * Экран установки пароля при создании нового логина
 */
internal class CreatePasswordFragment : BaseComposeFragment() {

    // Аргументы для навигации, чтобы передать их во вью модель
    private val args by navArgs<CreatePasswordFragmentArgs>()

    /**
     * The nested args.args value is handed to the view model as is; onEvent reads the same value
     * again to choose navigation.
     */
    private val viewModel by alfaViewModel {
        CreatePasswordViewModel(args = args.args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel = viewModel)
        // Observing with viewLifecycleOwner ties event delivery to the fragment's view, so events
        // are not handled after the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            it.onEvent()
        }
    }

    @Composable
    override fun FragmentContent() {
        // Nothing is drawn until viewState holds a value; the content recomposes whenever the
        // LiveData emits.
        val viewState = viewModel.viewState.observeAsState().value ?: return

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NavBar(
                onBackClick = ::onBack
            )

            ScreenTitle(
                title = LL.generate_password_text_label,
                subtitle = LL.generate_password_text
            )

            val requester = remember { FocusRequester() }

            CreatePasswordContent(
                passState1 = viewState.pass1,
                passState2 = viewState.pass2,
                focusRequester = requester,
                onPass1Changed = viewModel::onPass1Changed,
                onPass2Changed = viewModel::onPass2Changed
            )

            /* Потому что нужно сразу включить клавиатуру */
            LaunchedEffect(Unit) {
                // The short pause gives the field bound to requester time to enter composition
                // before focus is requested; the Unit key makes this run once per entry into
                // composition.
                delay(100)
                requester.requestFocus()
            }

            // The weighted spacer takes the free height, pushing the button to the bottom, which
            // imePadding keeps above the keyboard.
            Spacer(Modifier.weight(1f))

            // The button is always enabled, so any password checks happen inside onNextClicked.
            KeyboardButtonAuto(
                text = stringResource(id = ru.zensabex.lk.R.string.next),
                enabled = true,
                onClick = { viewModel.onNextClicked() },
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, including when the user comes back to this fragment from another
        // screen.
        activity?.setThemedSystemBarsColor()
    }

    private fun CreatePasswordViewEvents.onEvent() {
        when (this) {
            is CreatePasswordViewEvents.ShowSuccess -> {

                /* В зависимости от того, как прошли по флоу, пользователь будет дальше или в приложении,
                * или останется в онбординге, поэтому удаляем историю нужным образом */
                val navOption = if (args.args.dest is PinCreateDestination.MainScreen) {
                    // With a MainScreen destination the history is trimmed back to
                    // OnboardingPhoneFragment; any other destination trims only back to the screen
                    // that opened this one.
                    popUpTo(R.id.OnboardingPhoneFragment)
                } else {
                    popUpTo(findNavController().getPrevDestId())
                }

                // The token from the success event and the original destination are both
                // forwarded, so PIN creation continues the same flow.
                CreatePasswordFragmentDirections.toPincodeCreate(
                    PinCreateArgs(
                        token = token.value,
                        dest = args.args.dest
                    )
                ).nav(navOptions = navOption)
            }

            is CreatePasswordViewEvents.ShowModalToLogin -> {
                showAlfaDialog(
                    positiveActionTitle = getString(R.string.ok),
                    content = message,
                    onPositiveAction = {
                        CreatePasswordFragmentDirections.toLogin().nav(navOptions = popUpTo(R.id.OnboardingPhoneFragment))
                    },
                )
            }
        }
    }


    /* Получение id предыдущего фрагмента, с которого сюда пришли */
    private fun NavController.getPrevDestId(): Int {
        val backStack = this.currentBackStack.value
        // The last entry is the current screen, so index size - 2 is the one below it; with fewer
        // than two entries this index is out of range.
        val prevDest = backStack[backStack.size - 2]
        return prevDest.destination.id
    }
}
