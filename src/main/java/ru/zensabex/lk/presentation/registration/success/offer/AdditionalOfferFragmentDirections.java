/*
 * Exposes the additional-offer screen's navigation actions as static factories. Each one forwards
 * its argument unchanged to the same-named NavGraphDirections method and returns that result.
 * Unlike GuestFinalFragmentDirections, it defines no action class of its own and has no
 * toAdditionalOffer, so every destination it offers, and how its arguments are packed, is decided
 * by NavGraphDirections.
 */
package ru.zensabex.lk.presentation.registration.success.offer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class AdditionalOfferFragmentDirections {
  /**
   * Private, so the class is reached only through its static methods.
   */
  private AdditionalOfferFragmentDirections() {
  }

  @NonNull
  public static NavDirections toOnboarding() {
    return NavGraphDirections.toOnboarding();
  }

  @NonNull
  public static NavDirections toSplashFragment() {
    return NavGraphDirections.toSplashFragment();
  }

  /**
   * attachDocumentArgs may be null, as may the arguments of toAutopayment and toPincodeCreate.
   * They are passed on without any check.
   */
  @NonNull
  public static NavGraphDirections.ToAttachDocs toAttachDocs(
      @Nullable AttachDocumentArgs attachDocumentArgs) {
    return NavGraphDirections.toAttachDocs(attachDocumentArgs);
  }

  /**
   * The non-null parameters in this class are annotated only; no method here checks them before
   * delegating.
   */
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
  public static NavGraphDirections.ToRegistration toRegistration(
      @NonNull RegistrationArgs args) {
    return NavGraphDirections.toRegistration(args);
  }

  @NonNull
  public static NavGraphDirections.ToAutopayment toAutopayment(
      @Nullable AutopaymentArgs autopaymentArgs) {
    return NavGraphDirections.toAutopayment(autopaymentArgs);
  }

  /**
   * Builds the action that carries a RegSuccessArgs, the type GuestFinalFragmentArgs reads under
   * "args".
   */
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
  public static NavGraphDirections.ToPincodeCreate toPincodeCreate(
      @Nullable PinCreateArgs pinCodeArgs) {
    return NavGraphDirections.toPincodeCreate(pinCodeArgs);
  }
}
