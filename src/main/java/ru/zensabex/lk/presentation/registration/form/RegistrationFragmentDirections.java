/*
 * Lists the navigation actions that can start from the registration form screen. FormEditorNew and
 * ToRequisites are nested classes that each hold one required argument and return a fixed action
 * id. Every other factory forwards to NavGraphDirections and returns its result unchanged. A
 * caller picks a factory, can replace the argument through setArgs, and passes the result to the
 * navigation controller, which reads getActionId and getArguments to move to the destination.
 */
package ru.zensabex.lk.presentation.registration.form;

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
import ru.zensabex.lk.presentation.form_editor.FormEditorArgs;
import ru.zensabex.lk.presentation.pincode.create.PinCreateArgs;
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs;
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs;
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs;
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordArgs;
import ru.zensabex.lk.presentation.zpif.requisites.RequisitesArgs;

public class RegistrationFragmentDirections {
  /**
   * Private, because the class only offers static factories.
   */
  private RegistrationFragmentDirections() {
  }

  @NonNull
  public static FormEditorNew formEditorNew(@NonNull FormEditorArgs args) {
    return new FormEditorNew(args);
  }

  @NonNull
  public static ToRequisites toRequisites(@NonNull RequisitesArgs args) {
    return new ToRequisites(args);
  }

  @NonNull
  public static NavDirections toChat() {
    // Argument-free graph-level actions are returned as plain NavDirections, so their action id
    // and arguments are exactly what NavGraphDirections supplies.
    return NavGraphDirections.toChat();
  }

  @NonNull
  public static NavDirections toOnboarding() {
    return NavGraphDirections.toOnboarding();
  }

  @NonNull
  public static NavDirections toPincodeAuth() {
    return NavGraphDirections.toPincodeAuth();
  }

  @NonNull
  public static NavDirections toRegMethodPicker() {
    return NavGraphDirections.toRegMethodPicker();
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
  public static NavGraphDirections.ToAutopayment toAutopayment(@NonNull AutopaymentArgs args) {
    return NavGraphDirections.toAutopayment(args);
  }

  @NonNull
  public static NavGraphDirections.ToCreatePassword toCreatePassword(
      @NonNull CreatePasswordArgs args) {
    return NavGraphDirections.toCreatePassword(args);
  }

  @NonNull
  public static NavGraphDirections.ToLogin toLogin() {
    // Returns the concrete NavGraphDirections.ToLogin type even though it takes no argument,
    // unlike the other argument-free actions here.
    return NavGraphDirections.toLogin();
  }

  @NonNull
  public static NavGraphDirections.ToPaymentConfirmation toPaymentConfirmation(
      @NonNull PaymentConfirmationArgs args) {
    return NavGraphDirections.toPaymentConfirmation(args);
  }

  @NonNull
  public static NavGraphDirections.ToPincodeCreate toPincodeCreate(@NonNull PinCreateArgs args) {
    return NavGraphDirections.toPincodeCreate(args);
  }

  @NonNull
  public static NavGraphDirections.ToRegConfirmation toRegConfirmation(
      @NonNull GuestPaymentArgs args) {
    return NavGraphDirections.toRegConfirmation(args);
  }

  @NonNull
  public static NavGraphDirections.ToRegistration toRegistration(@NonNull RegistrationArgs args) {
    // Takes RegistrationArgs, the same type that RegistrationFragmentArgs reads, so the form can
    // be opened again with new arguments.
    return NavGraphDirections.toRegistration(args);
  }

  @NonNull
  public static NavDirections toScannerDialog() {
    return NavGraphDirections.toScannerDialog();
  }

  @NonNull
  public static NavGraphDirections.ToSuccess toSuccess(@NonNull RegSuccessArgs args) {
    return NavGraphDirections.toSuccess(args);
  }

  /**
   * Action to the form editor destination. It holds one FormEditorArgs value under "args" and uses
   * the action id R.id.formEditorNew.
   */
  public static class FormEditorNew implements NavDirections {
    /**
     * Map with the single key "args". getArguments and getArgs cast its value to FormEditorArgs.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private FormEditorNew(@NonNull FormEditorArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public FormEditorNew setArgs(@NonNull FormEditorArgs args) {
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
      // A new Bundle is built on every call, so changes made by whoever receives it do not reach
      // this action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        FormEditorArgs args = (FormEditorArgs) arguments.get("args");
        // Writes through putParcelable when FormEditorArgs is Parcelable, otherwise through
        // putSerializable. The last branch throws when the type is neither.
        if (Parcelable.class.isAssignableFrom(FormEditorArgs.class) || args == null) {
          __result.putParcelable("args", Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(FormEditorArgs.class)) {
          __result.putSerializable("args", Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(FormEditorArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This id is what the navigation controller looks up in the graph. It also takes part in
      // equals and hashCode.
      return R.id.formEditorNew;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FormEditorArgs getArgs() {
      return (FormEditorArgs) arguments.get("args");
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
      FormEditorNew that = (FormEditorNew) object;
      // Key presence is compared before the values, and the action id after them.
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // The action id is a constant for this class, so in practice only the argument decides
      // equality.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // Example: a FormEditorArgs hash h gives 31 * (31 + h) + the action id, and a null argument
      // counts as 0.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "FormEditorNew(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action to the requisites destination. It has the same shape as FormEditorNew, but holds a
   * RequisitesArgs and uses R.id.toRequisites.
   */
  public static class ToRequisites implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToRequisites(@NonNull RequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToRequisites setArgs(@NonNull RequisitesArgs args) {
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
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        RequisitesArgs args = (RequisitesArgs) arguments.get("args");
        // Parcelable is tried first, then Serializable, and a type that is neither throws
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(RequisitesArgs.class) || args == null) {
          __result.putParcelable("args", Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(RequisitesArgs.class)) {
          __result.putSerializable("args", Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(RequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toRequisites;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RequisitesArgs getArgs() {
      return (RequisitesArgs) arguments.get("args");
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
      ToRequisites that = (ToRequisites) object;
      // Equality needs the same key presence, equal RequisitesArgs values and the same action id.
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
      // Combines the argument hash and the action id in the same order as FormEditorNew.hashCode.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToRequisites(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
