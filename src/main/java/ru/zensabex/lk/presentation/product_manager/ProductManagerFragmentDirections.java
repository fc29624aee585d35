/*
 * Gives the product manager screen static factories for navigating elsewhere, each one calling the
 * same-named method of NavGraphDirections and returning its result unchanged. Methods without
 * parameters return NavDirections or, for toLogin, the ToLogin type. Methods that take an args
 * object pass it straight through and return the specific NavGraphDirections type for that
 * destination. The class keeps no state.
 */
package ru.zensabex.lk.presentation.product_manager;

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

public class ProductManagerFragmentDirections {
  /**
   * Private, so the class cannot be instantiated; only its static methods are used.
   */
  private ProductManagerFragmentDirections() {
  }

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
    // The args object is passed on as given; any null check happens in NavGraphDirections.
    return NavGraphDirections.toAttachDocs(args);
  }

  @NonNull
  public static NavGraphDirections.ToRegConfirmation toRegConfirmation(
      @NonNull GuestPaymentArgs args) {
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

  @NonNull
  public static NavGraphDirections.ToLogin toLogin() {
    // Returns the specific ToLogin type even though it takes no argument, matching what
    // NavGraphDirections.toLogin returns.
    return NavGraphDirections.toLogin();
  }

  @NonNull
  public static NavDirections toPincodeAuth() {
    return NavGraphDirections.toPincodeAuth();
  }

  @NonNull
  public static NavGraphDirections.ToPaymentConfirmation toPaymentConfirmation(
      @NonNull PaymentConfirmationArgs args) {
    return NavGraphDirections.toPaymentConfirmation(args);
  }

  @NonNull
  public static NavGraphDirections.ToRegistration toRegistration(@NonNull RegistrationArgs args) {
    // Forwards the RegistrationArgs unchanged, so the destination receives exactly the object the
    // caller built.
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
  public static NavGraphDirections.ToCreatePassword toCreatePassword(
      @NonNull CreatePasswordArgs args) {
    return NavGraphDirections.toCreatePassword(args);
  }

  @NonNull
  public static NavGraphDirections.ToPincodeCreate toPincodeCreate(@NonNull PinCreateArgs args) {
    // Like the other methods that take args, this adds no logic of its own, so changes to the
    // destination or its arguments belong in NavGraphDirections.
    return NavGraphDirections.toPincodeCreate(args);
  }
}
