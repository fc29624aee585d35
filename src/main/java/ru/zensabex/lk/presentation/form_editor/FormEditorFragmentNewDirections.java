/*
 * Lists the navigation actions available from the form editor screen, and each static method
 * returns the same-named action from NavGraphDirections. Actions that take an argument pass it
 * straight through, and null handling is left to NavGraphDirections. Results are either plain
 * NavDirections or the nested action types of NavGraphDirections, which are returned unchanged.
 */
package ru.zensabex.lk.presentation.form_editor;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.NavGraphDirections;
import ru.zensabex.lk.NavGraphDirections.ToAttachDocs;
import ru.zensabex.lk.NavGraphDirections.ToAutopayment;
import ru.zensabex.lk.NavGraphDirections.ToCreatePassword;
import ru.zensabex.lk.NavGraphDirections.ToLogin;
import ru.zensabex.lk.NavGraphDirections.ToPaymentConfirmation;
import ru.zensabex.lk.NavGraphDirections.ToPincodeCreate;
import ru.zensabex.lk.NavGraphDirections.ToRegConfirmation;
import ru.zensabex.lk.NavGraphDirections.ToRegistration;
import ru.zensabex.lk.NavGraphDirections.ToSuccess;
import ru.zensabex.lk.navigation.args.AttachDocumentArgs;
import ru.zensabex.lk.navigation.args.AutopaymentArgs;
import ru.zensabex.lk.presentation.pincode.create.PinCreateArgs;
import ru.zensabex.lk.presentation.registration.form.RegistrationArgs;
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs;
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs;
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs;
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordArgs;

public class FormEditorFragmentNewDirections {
  /**
   * Private constructor, because the class only offers static action lookups.
   */
  private FormEditorFragmentNewDirections() {
  }

  @NonNull
  public static NavDirections toOnboarding() {
    // No-argument actions here return the plain NavDirections that NavGraphDirections gives back.
    return NavGraphDirections.toOnboarding();
  }

  @NonNull
  public static NavDirections toSplashFragment() {
    return NavGraphDirections.toSplashFragment();
  }

  @NonNull
  public static ToAttachDocs toAttachDocs(@NonNull AttachDocumentArgs attachDocumentArgs) {
    return NavGraphDirections.toAttachDocs(attachDocumentArgs);
  }

  @NonNull
  public static ToRegConfirmation toRegConfirmation(@NonNull GuestPaymentArgs guestPaymentArgs) {
    return NavGraphDirections.toRegConfirmation(guestPaymentArgs);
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

  @NonNull
  public static ToLogin toLogin() {
    // Unlike the other no-argument actions, this one returns the typed ToLogin action.
    return NavGraphDirections.toLogin();
  }

  @NonNull
  public static NavDirections toPincodeAuth() {
    return NavGraphDirections.toPincodeAuth();
  }

  @NonNull
  public static ToPaymentConfirmation toPaymentConfirmation(
      @NonNull PaymentConfirmationArgs paymentConfirmationArgs) {
    // The confirmation arguments are forwarded as received; nothing is checked or copied here.
    return NavGraphDirections.toPaymentConfirmation(paymentConfirmationArgs);
  }

  @NonNull
  public static ToRegistration toRegistration(@NonNull RegistrationArgs registrationArgs) {
    return NavGraphDirections.toRegistration(registrationArgs);
  }

  @NonNull
  public static ToAutopayment toAutopayment(@NonNull AutopaymentArgs autopaymentArgs) {
    return NavGraphDirections.toAutopayment(autopaymentArgs);
  }

  @NonNull
  public static ToSuccess toSuccess(@NonNull RegSuccessArgs regSuccessArgs) {
    return NavGraphDirections.toSuccess(regSuccessArgs);
  }

  @NonNull
  public static ToCreatePassword toCreatePassword(
      @NonNull CreatePasswordArgs createPasswordArgs) {
    return NavGraphDirections.toCreatePassword(createPasswordArgs);
  }

  @NonNull
  public static ToPincodeCreate toPincodeCreate(@NonNull PinCreateArgs pinCreateArgs) {
    // The pin-creation arguments reach NavGraphDirections unchanged, in the same way as the other
    // typed actions above.
    return NavGraphDirections.toPincodeCreate(pinCreateArgs);
  }
}
