/*
 * Provides, for the chat screen, the navigation actions that are declared at the level of the
 * whole navigation graph. Every method returns whatever NavGraphDirections returns for the same
 * action, unchanged, so behaviour, argument checks and action ids all come from that class.
 * Actions without arguments come back as plain NavDirections. Actions that take an argument pass
 * it straight through and return the typed request class, so a caller can still change the
 * argument through it before navigating.
 */
package ru.zensabex.lk.naumenchat.ui;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.NavGraphDirections;
import ru.zensabex.lk.navigation.args.AttachDocumentArgs;
import ru.zensabex.lk.navigation.args.AutopaymentArgs;
import ru.zensabex.lk.presentation.pincode.create.PinCreateArgs;
import ru.zensabex.lk.presentation.registration.form.RegistrationArgs;
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs;
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs;
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs;
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordArgs;

public class AlfaChatFragmentDirections {
  /**
   * Private because the class only holds static forwarding methods.
   */
  private AlfaChatFragmentDirections() {
  }

  /**
   * Global actions like this one have no arguments, so the plain NavDirections interface is enough
   * as the return type.
   */
  @NonNull
  public static NavDirections toOnboarding() {
    return NavGraphDirections.toOnboarding();
  }

  @NonNull
  public static NavDirections toSplashFragment() {
    return NavGraphDirections.toSplashFragment();
  }

  @NonNull
  public static NavGraphDirections.ToAttachDocs toAttachDocs(@NonNull AttachDocumentArgs args) {
    return NavGraphDirections.toAttachDocs(args);
  }

  @NonNull
  public static NavGraphDirections.ToRegConfirmation toRegConfirmation(@NonNull GuestPaymentArgs args) {
    return NavGraphDirections.toRegConfirmation(args);
  }

  @NonNull
  public static NavDirections toRegMethodPicker() {
    return NavGraphDirections.toRegMethodPicker();
  }

  @NonNull
  public static NavDirections toScannerDialog() {
    return NavGraphDirections.toScannerDialog();
  }

  @NonNull
  public static NavDirections toChat() {
    return NavGraphDirections.toChat();
  }

  /**
   * Returns the typed ToLogin class even though no argument is passed, which leaves room for that
   * class's own setters.
   */
  @NonNull
  public static NavGraphDirections.ToLogin toLogin() {
    return NavGraphDirections.toLogin();
  }

  @NonNull
  public static NavDirections toPincodeAuth() {
    return NavGraphDirections.toPincodeAuth();
  }

  @NonNull
  public static NavGraphDirections.ToPaymentConfirmation toPaymentConfirmation(@NonNull PaymentConfirmationArgs args) {
    return NavGraphDirections.toPaymentConfirmation(args);
  }

  @NonNull
  public static NavGraphDirections.ToRegistration toRegistration(@NonNull RegistrationArgs args) {
    return NavGraphDirections.toRegistration(args);
  }

  @NonNull
  public static NavGraphDirections.ToAutopayment toAutopayment(@NonNull AutopaymentArgs args) {
    return NavGraphDirections.toAutopayment(args);
  }

  @NonNull
  public static NavGraphDirections.ToSuccess toSuccess(@NonNull RegSuccessArgs args) {
    return NavGraphDirections.toSuccess(args);
  }

  @NonNull
  public static NavGraphDirections.ToCreatePassword toCreatePassword(@NonNull CreatePasswordArgs args) {
    return NavGraphDirections.toCreatePassword(args);
  }

  /**
   * Last forwarder; to add a new global action here, add the matching method in NavGraphDirections
   * first.
   */
  @NonNull
  public static NavGraphDirections.ToPincodeCreate toPincodeCreate(@NonNull PinCreateArgs args) {
    return NavGraphDirections.toPincodeCreate(args);
  }
}
