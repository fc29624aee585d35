/*
 * Lists the navigation actions that can be taken from the guest requisites screen.
 * RequisitesShowSuccess is defined here with its own action id and a required RegSuccessArgs.
 * Every other static method passes its argument, if it has one, to the method of the same name on
 * NavGraphDirections and returns that object unchanged. A caller picks a method, can replace the
 * success argument with setArgs, and hands the resulting NavDirections to navigation, which reads
 * it through getActionId and getArguments.
 */
package ru.zensabex.lk.presentation.registration.requisites;

import android.os.Bundle;
import android.os.Parcelable;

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
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs;
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordArgs;

public class GuestRequisitesFragmentDirections {
  /**
   * Private, because the class offers only static factories.
   */
  private GuestRequisitesFragmentDirections() {
  }

  @NonNull
  public static RequisitesShowSuccess requisitesShowSuccess(@NonNull RegSuccessArgs args) {
    // Unlike the other methods, this one builds its action here rather than forwarding it. The
    // constructor rejects null.
    return new RequisitesShowSuccess(args);
  }

  @NonNull
  public static NavDirections toOnboarding() {
    // Forwards to NavGraphDirections, so the action id and any arguments are decided there. Every
    // method from here down to toPincodeCreate follows the same pattern.
    return NavGraphDirections.toOnboarding();
  }

  @NonNull
  public static NavDirections toSplashFragment() {
    return NavGraphDirections.toSplashFragment();
  }

  @NonNull
  public static NavGraphDirections.ToAttachDocs toAttachDocs(
      @NonNull AttachDocumentArgs attachDocumentArgs) {
    return NavGraphDirections.toAttachDocs(attachDocumentArgs);
  }

  @NonNull
  public static NavGraphDirections.ToRegConfirmation toRegConfirmation(
      @NonNull GuestPaymentArgs guestPaymentArgs) {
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
  public static NavGraphDirections.ToLogin toLogin() {
    return NavGraphDirections.toLogin();
  }

  @NonNull
  public static NavDirections toPincodeAuth() {
    return NavGraphDirections.toPincodeAuth();
  }

  @NonNull
  public static NavGraphDirections.ToPaymentConfirmation toPaymentConfirmation(
      @NonNull PaymentConfirmationArgs paymentConfirmationArgs) {
    return NavGraphDirections.toPaymentConfirmation(paymentConfirmationArgs);
  }

  @NonNull
  public static NavGraphDirections.ToRegistration toRegistration(
      @NonNull RegistrationArgs registrationArgs) {
    return NavGraphDirections.toRegistration(registrationArgs);
  }

  @NonNull
  public static NavGraphDirections.ToAutopayment toAutopayment(
      @NonNull AutopaymentArgs autopaymentArgs) {
    return NavGraphDirections.toAutopayment(autopaymentArgs);
  }

  @NonNull
  public static NavGraphDirections.ToSuccess toSuccess(@NonNull RegSuccessArgs regSuccessArgs) {
    // Shares the RegSuccessArgs type with requisitesShowSuccess but returns a NavGraphDirections
    // action, which has its own id.
    return NavGraphDirections.toSuccess(regSuccessArgs);
  }

  @NonNull
  public static NavGraphDirections.ToCreatePassword toCreatePassword(
      @NonNull CreatePasswordArgs createPasswordArgs) {
    return NavGraphDirections.toCreatePassword(createPasswordArgs);
  }

  @NonNull
  public static NavGraphDirections.ToPincodeCreate toPincodeCreate(
      @NonNull PinCreateArgs pinCreateArgs) {
    return NavGraphDirections.toPincodeCreate(pinCreateArgs);
  }

  /**
   * Pairs one required RegSuccessArgs, stored under "args", with the fixed action id
   * R.id.requisitesShowSuccess.
   */
  public static class RequisitesShowSuccess implements NavDirections {
    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private RequisitesShowSuccess(@NonNull RegSuccessArgs args) {
      // Checked at run time because @NonNull does not stop a Java caller from passing null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RequisitesShowSuccess setArgs(@NonNull RegSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Mutates this action in place and returns it, so a caller can chain the call directly onto
      // requisitesShowSuccess.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is created on each call, so editing the returned bundle does not change this
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        RegSuccessArgs args = (RegSuccessArgs) arguments.get("args");
        // Chooses the Parcelable form first and Serializable second, from the declared class. A
        // null value would go the Parcelable way.
        if (Parcelable.class.isAssignableFrom(RegSuccessArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(RegSuccessArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(RegSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The same constant for every instance, and it is also part of equals, hashCode and
      // toString.
      return R.id.requisitesShowSuccess;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RegSuccessArgs getArgs() {
      return (RegSuccessArgs) arguments.get("args");
    }

    @Override
    public boolean equals(@Nullable Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      RequisitesShowSuccess that = (RequisitesShowSuccess) object;
      // An instance with the key and one without it differ, even if both would report null.
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // Every RequisitesShowSuccess returns the same id, so in practice args alone decides
      // equality here.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // If args hashes to 5, the first step gives 31 * 1 + 5 = 36 and this step gives 36 * 31 plus
      // the id. Null args starts from 31, and int overflow simply wraps.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Includes the action id so log output tells this action apart from other NavDirections.
      return "RequisitesShowSuccess(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
