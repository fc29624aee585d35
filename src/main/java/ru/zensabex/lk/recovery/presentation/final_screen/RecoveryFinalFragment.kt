/*
 * Shows the final screen of account recovery and picks one of several Compose layouts from the
 * navigation argument. Each layout's buttons call back into the fragment, which returns to login,
 * opens the help page in a browser, dials the support phone or opens guest chat. The onboarding
 * action goes through the view model and comes back as a view event, which `process` turns into
 * navigation.
 */
package ru.zensabex.lk.recovery.presentation.final_screen

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.recovery.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.openPhone
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

internal class RecoveryFinalFragment : BaseComposeFragment() {

  private val phone: String = "+7 800 555 0100"
  private val helpUri: String = "https://www.company.example/contacts/"

  private val fragmentArgs: RecoveryFinalFragmentArgs by navArgs()

  private val viewModel: RecoveryFinalViewModel by alfaViewModel {
    RecoveryFinalViewModel()
  }

  /**
   * System back goes to the login screen, the same target as the on-screen back buttons.
   */
  override val onBackPressed: (() -> Unit) = { backToLogin() }

  /**
   * Bar styling is applied again on every start, so it is restored when the fragment returns to
   * the foreground.
   */
  override fun onStart() {
    super.onStart()
    activity?.setLightStatusBar()
    activity?.setLightNavigationBar()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeBase(viewModel)
    // The observer is bound to viewLifecycleOwner, so it is removed with the view and added again
    // if the view is recreated.
    viewModel.viewEvents.observe(viewLifecycleOwner) { process(it) }
  }

  @Composable
  override fun FragmentContent() {
    Column(
      modifier = Modifier
        .fillMaxSize()
        .background(color = CC.background.primary)
        .systemBarsPadding(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Forget and ErrorApi show the same phone and help actions. ErrorOne routes onboarding
      // through the view model and not straight to navigation. ErrorApi is matched by equality,
      // not by type. Any other argument leaves the column empty.
      when (val args = fragmentArgs.args) {
        is RecoveryFinalArgs.Forget -> RecoveryFinalForget(
          phone = phone,
          onBackClicked = ::backToLogin,
          onDisclaimerClicked = ::onDisclaimerClicked,
          onChatClicked = ::onChatClicked,
          onPhoneClicked = ::onPhoneClicked,
        )
        is RecoveryFinalArgs.Success -> RecoveryFinalSuccess(
          info = args.info,
          onBackClicked = ::backToLogin,
        )
        is RecoveryFinalArgs.ErrorOne -> RecoveryFinalErrorOne(
          onLoginClicked = ::backToLogin,
          onBackClicked = ::backToLogin,
          onChatClicked = ::onChatClicked,
          onShowOnboardingClicked = viewModel::onShowOnboardingClicked,
        )
        RecoveryFinalArgs.ErrorApi -> RecoveryFinalErrorApi(
          phone = phone,
          onBackClicked = ::backToLogin,
          onChatClicked = ::onChatClicked,
          onDisclaimerClicked = ::onDisclaimerClicked,
          onPhoneClicked = ::onPhoneClicked,
        )
        else -> {}
      }
    }
  }

  private fun onDisclaimerClicked() {
    requireContext().openBrowser(url = helpUri)
  }

  private fun onChatClicked() {
    NavigationScreen.Guest.Chat.jNav()
  }

  private fun onPhoneClicked() {
    requireContext().openPhone(phone)
  }

  private fun backToLogin() {
    // Every back action ends here, as does ErrorOne's login button, returning to the login
    // destination by its id.
    getJoinNavigator().backTo(R.id.loginFragment)
  }

  /**
   * Onboarding is the only event handled, and it opens the registration method picker.
   */
  private fun process(events: RecoveryFinalViewEvents) {
    when (events) {
      is RecoveryFinalViewEvents.Onboarding -> NavigationScreen.Guest.RegMethodPicker.jNav()
    }
  }
}
