/*
 * Builds the navigation actions that lead away from the guest multi-requisites screen. Two actions
 * are defined here as nested NavDirections classes, each holding one required non-null "args"
 * value and a fixed action id from R.id; every other static method returns the result of the
 * same-named NavGraphDirections method unchanged. A nested action keeps its argument in a private
 * map, lets setArgs replace it, and turns it into a Bundle in getArguments when navigation asks
 * for one.
 */
package ru.zensabex.lk.presentation.multi_requisites;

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
import ru.zensabex.lk.presentation.registration.requisites.GuestRequisitesArgs;
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs;
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordArgs;

public class GuestMultiRequisitesFragmentDirections {
  private GuestMultiRequisitesFragmentDirections() {
  }

  @NonNull
  public static GuestMultiRequisitesFragmentDirections.ActionPaymentByRequisites actionPaymentByRequisites(
      @NonNull GuestRequisitesArgs args) {
    // Builds a new action object on each call; a null args throws IllegalArgumentException from
    // the constructor.
    return new GuestMultiRequisitesFragmentDirections.ActionPaymentByRequisites(args);
  }

  @NonNull
  public static GuestMultiRequisitesFragmentDirections.RequisitesShowSuccess requisitesShowSuccess(
      @NonNull RegSuccessArgs args) {
    return new GuestMultiRequisitesFragmentDirections.RequisitesShowSuccess(args);
  }

  @NonNull
  public static NavDirections toOnboarding() {
    // From here on, each method forwards its argument to NavGraphDirections, so the returned
    // directions and their action ids are those defined in that class.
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
   * The action id is always R.id.actionPaymentByRequisites; only the GuestRequisitesArgs value
   * differs between instances.
   */
  public static class ActionPaymentByRequisites implements NavDirections {
    @SuppressWarnings("CanBeFinal")
    @NonNull
    private final HashMap arguments = new HashMap();

    private ActionPaymentByRequisites(@NonNull GuestRequisitesArgs args) {
      // The @NonNull annotation does not stop a null at run time, so this explicit check enforces
      // it; the private constructor means instances come only from actionPaymentByRequisites.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Replaces the stored value in place and returns this so calls can be chained, under the same
     * null rule as the constructor.
     */
    @NonNull
    public GuestMultiRequisitesFragmentDirections.ActionPaymentByRequisites setArgs(
        @NonNull GuestRequisitesArgs args) {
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
      // A new Bundle is built on every call, so edits to it do not reach this object; the value is
      // stored under the key "args", which the receiving side must use to read it.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        GuestRequisitesArgs args = (GuestRequisitesArgs) arguments.get("args");
        // putParcelable is used when GuestRequisitesArgs is Parcelable or the value is null,
        // putSerializable when the type is only Serializable, and any other type throws
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(GuestRequisitesArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(GuestRequisitesArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(GuestRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionPaymentByRequisites;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GuestRequisitesArgs getArgs() {
      return (GuestRequisitesArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      GuestMultiRequisitesFragmentDirections.ActionPaymentByRequisites that = (GuestMultiRequisitesFragmentDirections.ActionPaymentByRequisites) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // After the getClass check both objects are of this class, so their action ids are the same
      // constant and this test cannot fail on its own.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // Mixes the args hash with the action id; for example, an args hash of 5 and action id A
      // give 31 * (31 + 5) + A = 1116 + A, and a null value gives 961 + A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The action id is printed as a number, so the output shows the resource id value, not its
      // name.
      return "ActionPaymentByRequisites(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Same structure as ActionPaymentByRequisites, but it carries a RegSuccessArgs and always
   * reports R.id.requisitesShowSuccess; toSuccess above takes the same argument type but returns a
   * NavGraphDirections class instead.
   */
  public static class RequisitesShowSuccess implements NavDirections {
    @SuppressWarnings("CanBeFinal")
    @NonNull
    private final HashMap arguments = new HashMap();

    private RequisitesShowSuccess(@NonNull RegSuccessArgs args) {
      // Rejects null even though the parameter is annotated @NonNull, since the annotation is not
      // checked at run time.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public GuestMultiRequisitesFragmentDirections.RequisitesShowSuccess setArgs(
        @NonNull RegSuccessArgs args) {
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
        RegSuccessArgs args = (RegSuccessArgs) arguments.get("args");
        // The same three-way choice as in ActionPaymentByRequisites, decided by whether
        // RegSuccessArgs is Parcelable or Serializable, with a null value always going through
        // putParcelable.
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
      return R.id.requisitesShowSuccess;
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
      GuestMultiRequisitesFragmentDirections.RequisitesShowSuccess that = (GuestMultiRequisitesFragmentDirections.RequisitesShowSuccess) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // A null args on one side matches only a null args on the other; otherwise
      // RegSuccessArgs.equals decides.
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
      // The action id is the last term, so for the same args this hash differs from
      // ActionPaymentByRequisites only through the two R.id constants.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "RequisitesShowSuccess(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
