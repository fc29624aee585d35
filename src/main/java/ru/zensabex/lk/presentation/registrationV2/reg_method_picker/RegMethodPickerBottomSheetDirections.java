/*
 * Supplies the places the registration method picker sheet can navigate to, as NavDirections
 * objects for a NavController. Every factory except toRegThirdPart hands the call straight to
 * NavGraphDirections, so those destinations and their argument handling are defined in that class.
 * toRegThirdPart builds its own ToRegThirdPart object instead. That object stores the
 * RegThirdPartArgs in a map under the key "args" and reports the action id R.id.toRegThirdPart.
 * When the navigation library asks for the arguments, it turns the map into a Bundle.
 * RegThirdPartAuthorizationFragmentArgs reads a RegThirdPartArgs back from the same "args" key.
 */
package ru.zensabex.lk.presentation.registrationV2.reg_method_picker;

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
import ru.zensabex.lk.presentation.registrationV2.third_part.RegThirdPartArgs;

public class RegMethodPickerBottomSheetDirections {
  /**
   * The private constructor leaves the class as a holder of static factories; nothing creates an
   * instance of it.
   */
  private RegMethodPickerBottomSheetDirections() {
  }

  /**
   * Destinations without arguments come back as the plain NavDirections interface, while the ones
   * that take arguments return their own NavGraphDirections type.
   */
  @NonNull
  public static NavDirections toOnboarding() {
    return NavGraphDirections.toOnboarding();
  }

  @NonNull
  public static NavDirections toSplashFragment() {
    return NavGraphDirections.toSplashFragment();
  }

  /**
   * No check is made here; the args object goes to NavGraphDirections exactly as received.
   */
  @NonNull
  public static NavGraphDirections.ToAttachDocs toAttachDocs(
      @NonNull AttachDocumentArgs args) {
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
  public static NavGraphDirections.ToCreatePassword toCreatePassword(
      @NonNull CreatePasswordArgs args) {
    return NavGraphDirections.toCreatePassword(args);
  }

  @NonNull
  public static NavGraphDirections.ToPincodeCreate toPincodeCreate(@NonNull PinCreateArgs args) {
    return NavGraphDirections.toPincodeCreate(args);
  }

  /**
   * This is the only factory that builds its directions in this class, so a change to how the
   * third-part screen receives its data is made in ToRegThirdPart below.
   */
  @NonNull
  public static ToRegThirdPart toRegThirdPart(@NonNull RegThirdPartArgs args) {
    return new ToRegThirdPart(args);
  }

  public static class ToRegThirdPart implements NavDirections {
    /**
     * Maps argument names to values. The constructor always puts "args", so this map holds that
     * single entry for the object's whole life.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToRegThirdPart(@NonNull RegThirdPartArgs args) {
      // Rejects null at construction because the annotation alone does not stop a Java caller, and
      // getArgs and getArguments rely on the entry being non-null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToRegThirdPart setArgs(@NonNull RegThirdPartArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Replaces the stored value and returns this, so calls can be chained before navigating; the
      // null check keeps the same rule as the constructor.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        RegThirdPartArgs args = (RegThirdPartArgs) arguments.get("args");
        // Chooses by the declared class, not the runtime object. If RegThirdPartArgs implements
        // Parcelable it is written with putParcelable, otherwise with putSerializable. If it is
        // neither, the call fails at navigation time with UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(RegThirdPartArgs.class) || args == null) {
          __result.putParcelable("args", Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(RegThirdPartArgs.class)) {
          __result.putSerializable("args", Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(RegThirdPartArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The navigation library uses this id to pick the action to follow from the current
      // destination.
      return R.id.toRegThirdPart;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RegThirdPartArgs getArgs() {
      return (RegThirdPartArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToRegThirdPart that = (ToRegThirdPart) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Two instances are equal only when they hold args that are equal by RegThirdPartArgs.equals
      // and also share the same action id.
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
      // The hash uses the same fields as equals. For an args hash of 5 and an action id of 100,
      // the result is 31 * (31 * 1 + 5) + 100 = 1216.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToRegThirdPart(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
