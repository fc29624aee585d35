/*
 * Collects the navigation actions the guest acquiring screen can take. ActionAcquiring2Success is
 * defined here, carrying a RegSuccessArgs value under "args" with the id
 * R.id.actionAcquiring2Success. Each of the other methods forwards to the factory of the same name
 * in NavGraphDirections and returns its result unchanged. Argument-free actions come back as plain
 * NavDirections, and the others keep the type NavGraphDirections declares for them.
 */
package ru.zensabex.lk.presentation.acquiring;

import android.os.Bundle;
import android.os.Parcelable;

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

public class GuestAcquiringFragmentDirections {
  private GuestAcquiringFragmentDirections() {
  }

  /**
   * The action's constructor is private, so this factory is the only way to obtain one outside the
   * class.
   */
  @NonNull
  public static ActionAcquiring2Success actionAcquiring2Success(@NonNull RegSuccessArgs args) {
    return new ActionAcquiring2Success(args);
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

  @NonNull
  public static NavGraphDirections.ToPincodeCreate toPincodeCreate(@NonNull PinCreateArgs args) {
    return NavGraphDirections.toPincodeCreate(args);
  }

  /**
   * A navigation action with one required RegSuccessArgs value; getArguments turns the stored
   * value into the Bundle handed to the destination, and getActionId names the action.
   */
  public static class ActionAcquiring2Success implements NavDirections {
    /**
     * Holds the value under "args", the key getArguments writes and equals compares.
     */
    @SuppressWarnings("unused")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAcquiring2Success(@NonNull RegSuccessArgs args) {
      // Checked at creation, so an action never exists without its value.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAcquiring2Success setArgs(@NonNull RegSuccessArgs args) {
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
      // A new Bundle is built on each call, so changes made to it by a caller do not reach the
      // stored value.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        RegSuccessArgs args = (RegSuccessArgs) arguments.get("args");
        // Parcelable is tried before Serializable; a null value also goes here because
        // putParcelable accepts null.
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
      // The same id for every instance, so two actions of this class can differ only by their
      // value.
      return R.id.actionAcquiring2Success;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RegSuccessArgs getArgs() {
      return (RegSuccessArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAcquiring2Success that = (ActionAcquiring2Success)object;
      // Key presence is checked before the value and the action id, so a missing value settles
      // inequality first.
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
      // The action id is mixed in after the value, so with a value hashing to 5 the result is 31 *
      // (31 * 1 + 5) + id, that is 1116 + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id in parentheses, then the value in braces.
      return "ActionAcquiring2Success(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
