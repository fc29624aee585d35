/*
 * Collects the navigation actions that can be taken from the requisites screen. Fourteen of the
 * fifteen static factories forward to NavGraphDirections and return its action object unchanged.
 * toRegConfirmation is the only action built here, by the nested ToRegConfirmation class. Each
 * returned NavDirections pairs an action id with an argument bundle, and a navigation controller
 * uses the pair to move to the target.
 */
package ru.zensabex.lk.presentation.zpif.requisites;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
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

public class RequisitesFragmentDirections {
  /**
   * Private because the class only holds static factories and is never instantiated.
   */
  private RequisitesFragmentDirections() {
  }

  /**
   * Passes args straight through; this method adds no validation of its own.
   */
  @NonNull
  public static NavGraphDirections.ToAttachDocs toAttachDocs(@NonNull AttachDocumentArgs args) {
    return NavGraphDirections.toAttachDocs(args);
  }

  /**
   * Like the other argument-free actions except toLogin, this returns the plain NavDirections
   * interface.
   */
  @NonNull
  public static NavDirections toOnboarding() {
    return NavGraphDirections.toOnboarding();
  }

  @NonNull
  public static NavGraphDirections.ToPincodeCreate toPincodeCreate(@NonNull PinCreateArgs args) {
    return NavGraphDirections.toPincodeCreate(args);
  }

  @NonNull
  public static NavGraphDirections.ToCreatePassword toCreatePassword(
      @NonNull CreatePasswordArgs args) {
    return NavGraphDirections.toCreatePassword(args);
  }

  @NonNull
  public static NavGraphDirections.ToSuccess toSuccess(@NonNull RegSuccessArgs args) {
    return NavGraphDirections.toSuccess(args);
  }

  @NonNull
  public static NavGraphDirections.ToRegistration toRegistration(
      @NonNull RegistrationArgs args) {
    return NavGraphDirections.toRegistration(args);
  }

  /**
   * Builds the action here rather than forwarding. The constructor throws IllegalArgumentException
   * for a null GuestPaymentArgs.
   */
  @NonNull
  public static ToRegConfirmation toRegConfirmation(@NonNull GuestPaymentArgs args) {
    return new ToRegConfirmation(args);
  }

  @NonNull
  public static NavGraphDirections.ToPaymentConfirmation toPaymentConfirmation(
      @NonNull PaymentConfirmationArgs args) {
    return NavGraphDirections.toPaymentConfirmation(args);
  }

  @NonNull
  public static NavDirections toSplashFragment() {
    return NavGraphDirections.toSplashFragment();
  }

  @NonNull
  public static NavDirections toRegMethodPicker() {
    return NavGraphDirections.toRegMethodPicker();
  }

  @NonNull
  public static NavDirections toChat() {
    return NavGraphDirections.toChat();
  }

  @NonNull
  public static NavDirections toScannerDialog() {
    return NavGraphDirections.toScannerDialog();
  }

  @NonNull
  public static NavGraphDirections.ToAutopayment toAutopayment(@NonNull AutopaymentArgs args) {
    return NavGraphDirections.toAutopayment(args);
  }

  @NonNull
  public static NavDirections toPincodeAuth() {
    return NavGraphDirections.toPincodeAuth();
  }

  @NonNull
  public static NavGraphDirections.ToLogin toLogin() {
    return NavGraphDirections.toLogin();
  }

  /**
   * Action to the registration confirmation target, carrying one required GuestPaymentArgs under
   * "args". setArgs can replace the value, so an instance is mutable after creation.
   */
  public static class ToRegConfirmation implements NavDirections {
    /**
     * Holds only the "args" entry. getArguments turns it into a bundle, and equals and hashCode
     * read it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToRegConfirmation(@NonNull GuestPaymentArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToRegConfirmation setArgs(@NonNull GuestPaymentArgs args) {
      // Repeats the constructor's null check, so the stored value stays non-null after any
      // sequence of calls.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A fresh bundle is built on every call. A later setArgs changes what the next call returns,
      // but not the bundles already handed out.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        GuestPaymentArgs args = (GuestPaymentArgs) arguments.get("args");
        // Writes the value as Parcelable when GuestPaymentArgs implements Parcelable, else as
        // Serializable, else throws UnsupportedOperationException. A null value goes the
        // Parcelable way, since casting null never fails.
        if (Parcelable.class.isAssignableFrom(GuestPaymentArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(GuestPaymentArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(GuestPaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Resource id of this action in the navigation graph. It also feeds equals, hashCode and
      // toString.
      return R.id.toRegConfirmation;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GuestPaymentArgs getArgs() {
      return (GuestPaymentArgs) arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToRegConfirmation that = (ToRegConfirmation) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // The action id is a constant for this class, so this test never fails once the class check
      // has passed; two instances differ only by their args.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // Example: an args hash of 5 gives 31 * 1 + 5 = 36, then 36 * 31 + id = 1116 + id. The int
      // arithmetic wraps silently on overflow.
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ToRegConfirmation(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
