/*
 * Turns the id and arguments of the last open guest-zone fragment into a LastOpenScreen that can
 * be restored later, and adds a helper that navigates to login. Screens listed as Stub are
 * recorded without state. AttachDocument wraps the screen that was open before it. Four screens
 * rebuild their state from Safe Args bundles through the private helpers below. A missing bundle
 * for one of those four, or an id that is not listed, gives null.
 */
package ru.zensabex.lk.presentation.containers.unauth

import android.os.Bundle
import androidx.annotation.IdRes
import ru.zensabex.lk.NavGraphDirections
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.LastOpenScreen
import ru.zensabex.lk.presentation.registration.form.RegistrationFragmentArgs
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationFragmentArgs
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationFragmentArgs
import ru.zensabex.lk.presentation.zpif.requisites.RequisitesFragmentArgs
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.utils.navigateSingleTop

fun getLastScreen(
  @IdRes lastFragmentId: Int,
  arguments: Bundle?,
  prevScreen: LastOpenScreen?
): LastOpenScreen? =
  when (lastFragmentId) {
    // экраны, состояние которых не восстанавливается
    R.id.splashFragment,
    R.id.regMethodPicker,
    R.id.newsDetailsFragment,
    R.id.survey,
    R.id.PinCreateFragment,
    R.id.iisWarning,
    R.id.showcaseDetail,
    R.id.showcaseAllProducts,
    R.id.callOrder,
    R.id.CreatePasswordFragment,
    R.id.acquiringFragment,
    R.id.formEditorFragmentNew,
    R.id.requisitesFragment,
    R.id.ShowcaseCalcFragment -> LastOpenScreen.Stub
    // Wrapping prevScreen lets the screen under the attachment be restored too; when no earlier
    // screen is known, only a Stub is kept.
    R.id.AttachDocument -> {
      if (prevScreen != null) {
        LastOpenScreen.AttachDocument(prevScreen)
      } else LastOpenScreen.Stub // не знаем, на каком экране был ранее
    }
    // Without a bundle these four screens give null, the same as unlisted ids, rather than Stub.
    R.id.zpifRequisitesFragment -> if (arguments != null) getRequisitesScreen(arguments) else null
    R.id.RegConfirmation -> if (arguments != null) getPaymentScreen(arguments) else null
    R.id.registrationFragment -> if (arguments != null) getRegistrationScreen(arguments) else null
    R.id.paymentConfirmation -> if (arguments != null) getPaymentConfirmationScreen(arguments) else null
    R.id.OnboardingPhoneFragment -> LastOpenScreen.Onboarding
    else -> null
  }

/**
 * Keeps only the product id from the registration arguments.
 */
private fun getRegistrationScreen(bundle: Bundle): LastOpenScreen.Registration =
  RegistrationFragmentArgs.fromBundle(bundle).args.let { regArgs ->
    LastOpenScreen.Registration(regArgs.product.id)
  }

private fun getPaymentConfirmationScreen(bundle: Bundle): LastOpenScreen.PaymentConfirmation =
  PaymentConfirmationFragmentArgs.fromBundle(bundle).args.let { confirmationArgs ->
    LastOpenScreen.PaymentConfirmation(confirmationArgs.order, confirmationArgs.requisites)
  }

/**
 * Stores the product id, the jwt and the bank requisite from the confirmation arguments.
 */
private fun getPaymentScreen(bundle: Bundle): LastOpenScreen =
  RegConfirmationFragmentArgs.fromBundle(bundle).args.let { guestPaymentArgs ->
    LastOpenScreen.Payment(
      guestPaymentArgs.product.id,
      guestPaymentArgs.jwt,
      guestPaymentArgs.bankRequisite
    )
  }

/**
 * The jwt is read from the info object nested in the requisites arguments.
 */
private fun getRequisitesScreen(bundle: Bundle): LastOpenScreen =
  RequisitesFragmentArgs.fromBundle(bundle).args.let { requisitesArgs ->
    LastOpenScreen.Requisites(
      requisitesArgs.product.id,
      requisitesArgs.info.jwt
    )
  }

/**
 * Navigates with the graph-wide toLogin action through navigateSingleTop, passing the onboarding
 * phone destination id and false.
 */
fun BaseFragment.navigateToLogin() {
  val toLogin = NavGraphDirections.toLogin()
  navigateSingleTop(toLogin, R.id.OnboardingPhoneFragment, false)
}
