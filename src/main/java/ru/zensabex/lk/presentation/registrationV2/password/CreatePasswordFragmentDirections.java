/*
 * Lists the navigation actions that can be taken from the create-password screen. One action,
 * ToLoginFragment, is defined here with its own optional LoginScreenInputType argument and the
 * action id R.id.toLoginFragment. Every other static method forwards its arguments unchanged to
 * the matching NavGraphDirections method and returns the same type. This lets the screen reach
 * graph-wide destinations through its own class. The class has a private constructor and is used
 * only through its static methods.
 */
package ru.zensabex.lk.presentation.registrationV2.password;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.NavGraphDirections;
import ru.zensabex.lk.R;
import ru.zensabex.lk.domain.model.auth.LoginScreenInputType;
import ru.zensabex.lk.navigation.args.AttachDocumentArgs;
import ru.zensabex.lk.navigation.args.AutopaymentArgs;
import ru.zensabex.lk.presentation.pincode.create.PinCreateArgs;
import ru.zensabex.lk.presentation.registration.form.RegistrationArgs;
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs;
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs;
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs;

public class CreatePasswordFragmentDirections {
  private CreatePasswordFragmentDirections() {
  }

  @NonNull
  public static ToLoginFragment toLoginFragment() {
    return new ToLoginFragment();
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
   * Action toward the login screen whose only argument, "type", is optional and falls back to
   * ALL_TYPES when the bundle is built.
   */
  public static class ToLoginFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToLoginFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToLoginFragment setType(@NonNull LoginScreenInputType type) {
      // Rejects null so that an unset type is represented only by a missing key, never by a stored
      // null.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        LoginScreenInputType type = (LoginScreenInputType) arguments.get("type");
        // A set type is written as a Parcelable when LoginScreenInputType implements Parcelable,
        // and otherwise as a Serializable.
        if (Parcelable.class.isAssignableFrom(LoginScreenInputType.class) || type == null) {
          __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
        } else if (Serializable.class.isAssignableFrom(LoginScreenInputType.class)) {
          __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
        } else {
          throw new UnsupportedOperationException(LoginScreenInputType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // The default is written as a Serializable, which compiles only because
        // LoginScreenInputType is Serializable.
        __result.putSerializable("type", LoginScreenInputType.ALL_TYPES);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toLoginFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LoginScreenInputType getType() {
      // Returns null until setType is called; the ALL_TYPES default exists only in the bundle that
      // getArguments builds.
      return (LoginScreenInputType) arguments.get("type");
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
      ToLoginFragment that = (ToLoginFragment) object;
      // An action whose type was never set differs from one explicitly set to ALL_TYPES, even
      // though both produce the same bundle.
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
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
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      // Mixes in the action id, giving 31 * (31 + typeHash) + actionId; with no type set this
      // becomes 961 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToLoginFragment(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }
}
