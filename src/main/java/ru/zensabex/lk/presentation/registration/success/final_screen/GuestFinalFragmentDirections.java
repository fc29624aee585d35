/*
 * Lists the navigation actions available from the guest final screen, as static factories
 * returning NavDirections. toAdditionalOffer is the only one built here: it returns a
 * ToAdditionalOffer that carries an AdditionalOfferArgs and the action id R.id.toAdditionalOffer.
 * A navigation controller reads these through getActionId and getArguments. Every other method
 * forwards its argument unchanged to the same-named NavGraphDirections method and returns its
 * result, so those destinations and their argument handling are defined there. The private
 * constructor leaves the static methods as the only entry points.
 */
package ru.zensabex.lk.presentation.registration.success.final_screen;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.NavGraphDirections;
import ru.zensabex.lk.R;
import ru.zensabex.lk.navigation.args.AttachDocumentArgs;
import ru.zensabex.lk.navigation.args.AutopaymentArgs;
import ru.zensabex.lk.presentation.pincode.create.PinCreateArgs;
import ru.zensabex.lk.presentation.registration.form.RegistrationArgs;
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs;
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs;
import ru.zensabex.lk.presentation.registration.success.offer.AdditionalOfferArgs;
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordArgs;

public class GuestFinalFragmentDirections {
  private GuestFinalFragmentDirections() {
  }

  @NonNull
  public static ToAdditionalOffer toAdditionalOffer(@NonNull AdditionalOfferArgs args) {
    return new ToAdditionalOffer(args);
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
   * attachDocumentArgs may be null here, as may the arguments of toAutopayment and
   * toPincodeCreate. Those values are handed to NavGraphDirections as they are.
   */
  @NonNull
  public static NavGraphDirections.ToAttachDocs toAttachDocs(
      @Nullable AttachDocumentArgs attachDocumentArgs) {
    return NavGraphDirections.toAttachDocs(attachDocumentArgs);
  }

  /**
   * The non-null arguments here and in the other forwarding methods are only annotated, not
   * checked, in this class.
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
   * Takes the same RegSuccessArgs type that GuestFinalFragmentArgs reads under "args".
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

  /**
   * Pairs a fixed action id with a mutable argument map. setArgs changes this object in place
   * rather than returning a copy.
   */
  public static class ToAdditionalOffer implements NavDirections {
    /**
     * Holds only "args", always non-null, because both the constructor and setArgs reject null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToAdditionalOffer(@NonNull AdditionalOfferArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToAdditionalOffer setArgs(@NonNull AdditionalOfferArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so adding or removing keys in the returned bundle does
      // not affect this object.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        AdditionalOfferArgs args = (AdditionalOfferArgs) arguments.get("args");
        // The "args" key and the Parcelable-before-Serializable order match
        // AdditionalOfferFragmentArgs.toBundle. As a result,
        // AdditionalOfferFragmentArgs.fromBundle can parse this bundle.
        if (Parcelable.class.isAssignableFrom(AdditionalOfferArgs.class) || args == null) {
          __result.putParcelable("args", Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(AdditionalOfferArgs.class)) {
          __result.putSerializable("args", Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(AdditionalOfferArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // A constant, so in equals and hashCode two ToAdditionalOffer instances can differ only by
      // their args.
      return R.id.toAdditionalOffer;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AdditionalOfferArgs getArgs() {
      return (AdditionalOfferArgs) arguments.get("args");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToAdditionalOffer that = (ToAdditionalOffer) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // With args hashing to 5 and an action id A, the result is (31 + 5) * 31 + A = 1116 + A, and
      // int overflow wraps around.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAdditionalOffer(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
