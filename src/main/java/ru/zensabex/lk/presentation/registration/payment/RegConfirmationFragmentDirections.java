/*
 * Builds the NavDirections objects used to leave the guest payment screen. Two local actions,
 * ToIisWarning and FormEditorNew, each keep one required argument in a private map. Every other
 * static method returns whatever NavGraphDirections returns for the call of the same name. For a
 * local action, the factory checks and stores the argument, a setter may replace it, and
 * navigation code then reads getActionId and getArguments. getArguments turns the stored value
 * into a new Bundle under the key the destination reads. The outer class keeps no state and cannot
 * be instantiated.
 */
package ru.zensabex.lk.presentation.registration.payment;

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
import ru.zensabex.lk.presentation.registration.form.RegistrationArgs;
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs;
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs;
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordArgs;

/**
 * Actions of the guest payment screen; the global ones are forwarded to NavGraphDirections.
 */
public class RegConfirmationFragmentDirections {
  /**
   * Private, so the class can only be used through its static factories.
   */
  private RegConfirmationFragmentDirections() {
  }

  @NonNull
  public static ToIisWarning toIisWarning(@NonNull YouHaveIisArg arg) {
    return new ToIisWarning(arg);
  }

  /**
   * Follows the same pattern as toIisWarning, but stores the value under the key "args" rather
   * than "arg", and the receiving side must use that exact key.
   */
  @NonNull
  public static FormEditorNew formEditorNew(@NonNull FormEditorArgs args) {
    return new FormEditorNew(args);
  }

  /**
   * This and every method below pass the call straight to NavGraphDirections, so the returned
   * object and its action id come from that class. The methods that take no argument are typed
   * only as NavDirections.
   */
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
  public static NavGraphDirections.ToPaymentConfirmation toPaymentConfirmation(@NonNull PaymentConfirmationArgs args) {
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

  public static class ToIisWarning implements NavDirections {
    /**
     * Raw map keyed by argument name. After construction it always holds exactly the one "arg"
     * entry, which setArg replaces.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToIisWarning(@NonNull YouHaveIisArg arg) {
      // The annotation alone does not stop a Java caller from passing null. This check turns a
      // null into an immediate IllegalArgumentException instead of a failure later, when the
      // destination reads its arguments.
      if (arg == null) {
        throw new IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("arg", arg);
    }

    /**
     * Overwrites the stored value and returns this, so calls can be chained. A null is rejected
     * exactly as in the constructor.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ToIisWarning setArg(@NonNull YouHaveIisArg arg) {
      if (arg == null) {
        throw new IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("arg", arg);
      return this;
    }

    /**
     * Builds a new Bundle on every call, so changing the returned Bundle does not touch the stored
     * map.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("arg")) {
        YouHaveIisArg arg = (YouHaveIisArg) arguments.get("arg");
        // The branch depends on the declared class, not on the runtime object. If YouHaveIisArg
        // implements Parcelable, putParcelable is used. Otherwise, if it is Serializable,
        // putSerializable is used. If it is neither, UnsupportedOperationException is thrown. A
        // null value also takes the Parcelable branch.
        if (Parcelable.class.isAssignableFrom(YouHaveIisArg.class) || arg == null) {
          __result.putParcelable("arg", (Parcelable) Parcelable.class.cast(arg));
        } else if (Serializable.class.isAssignableFrom(YouHaveIisArg.class)) {
          __result.putSerializable("arg", (Serializable) Serializable.class.cast(arg));
        } else {
          throw new UnsupportedOperationException(YouHaveIisArg.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    /**
     * Graph resource id of this action. It is also part of equals and hashCode, so two actions
     * with equal arguments but different ids differ.
     */
    @Override
    public int getActionId() {
      return R.id.toIisWarning;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public YouHaveIisArg getArg() {
      return (YouHaveIisArg) arguments.get("arg");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToIisWarning that = (ToIisWarning) object;
      // Equality needs three things in order: both objects hold the key, the stored values are
      // equal by their own equals, and the action ids match.
      if (arguments.containsKey("arg") != that.arguments.containsKey("arg")) {
        return false;
      }
      if (getArg() != null ? !getArg().equals(that.getArg()) : that.getArg() != null) {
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
      // Uses the usual 31-multiplier scheme. With an arg hashing to 5 and an action id of 10:
      // 31*1+5 = 36, then 31*36+10 = 1126.
      result = 31 * result + (getArg() != null ? getArg().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToIisWarning(actionId=" + getActionId() + "){"
          + "arg=" + getArg()
          + "}";
    }
  }

  /**
   * Same structure as ToIisWarning. It carries FormEditorArgs under the key "args" and reports
   * R.id.formEditorNew as its action.
   */
  public static class FormEditorNew implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private FormEditorNew(@NonNull FormEditorArgs args) {
      // Rejects null so that getArgs, which is declared @NonNull, can never return null.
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
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        FormEditorArgs args = (FormEditorArgs) arguments.get("args");
        // Uses the same declared-type choice as ToIisWarning.getArguments, checked against
        // FormEditorArgs instead.
        if (Parcelable.class.isAssignableFrom(FormEditorArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(FormEditorArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(FormEditorArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.formEditorNew;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FormEditorArgs getArgs() {
      return (FormEditorArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      FormEditorNew that = (FormEditorNew) object;
      // Compares the same things as ToIisWarning.equals: key presence, argument value, then action
      // id.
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
}
