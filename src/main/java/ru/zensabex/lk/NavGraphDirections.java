/*
 * Builds the NavDirections objects that request the app's top-level navigation actions, each
 * pairing an action resource id with an optional argument Bundle. Actions without arguments come
 * back as ActionOnlyNavDirections. Actions with arguments come back as a nested class that keeps
 * its values in a per-instance HashMap keyed by argument name. A consumer of NavDirections reads
 * getActionId to pick the action and getArguments to get a fresh Bundle built from that map. Every
 * required value is checked for null both in the constructor and in the setter, so a null never
 * reaches the map through these entry points.
 */
package ru.zensabex.lk;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.domain.model.auth.LoginScreenInputType;
import ru.zensabex.lk.navigation.args.AttachDocumentArgs;
import ru.zensabex.lk.navigation.args.AutopaymentArgs;
import ru.zensabex.lk.presentation.pincode.create.PinCreateArgs;
import ru.zensabex.lk.presentation.registration.form.RegistrationArgs;
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs;
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs;
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs;
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordArgs;

/**
 * Holds only static factory methods and the direction classes they return; no state is shared
 * between calls, and each factory call creates a new object.
 */
public class NavGraphDirections {
  /**
   * Private so the class serves only as a namespace for the static factories and is never
   * instantiated.
   */
  private NavGraphDirections() {
  }

  /**
   * ActionOnlyNavDirections carries just the action id, so the destination gets no arguments from
   * this object; toSplashFragment, toRegMethodPicker, toScannerDialog, toChat and toPincodeAuth
   * work the same way with their own ids.
   */
  public static NavDirections toOnboarding() {
    return new ActionOnlyNavDirections(R.id.toOnboarding);
  }

  public static NavDirections toSplashFragment() {
    return new ActionOnlyNavDirections(R.id.toSplashFragment);
  }

  @NonNull
  public static ToAttachDocs toAttachDocs(@NonNull AttachDocumentArgs args) {
    return new ToAttachDocs(args);
  }

  /**
   * Despite the name, the action built here carries GuestPaymentArgs, not a confirmation-specific
   * type; the value is stored as-is under the key "args".
   */
  @NonNull
  public static ToRegConfirmation toRegConfirmation(@NonNull GuestPaymentArgs args) {
    return new ToRegConfirmation(args);
  }

  public static NavDirections toRegMethodPicker() {
    return new ActionOnlyNavDirections(R.id.toRegMethodPicker);
  }

  public static NavDirections toScannerDialog() {
    return new ActionOnlyNavDirections(R.id.toScannerDialog);
  }

  public static NavDirections toChat() {
    return new ActionOnlyNavDirections(R.id.toChat);
  }

  /**
   * Takes no parameters because the login type is optional: callers may chain setType, and if they
   * don't, getArguments falls back to LoginScreenInputType.ALL_TYPES.
   */
  public static ToLogin toLogin() {
    return new ToLogin();
  }

  public static NavDirections toPincodeAuth() {
    return new ActionOnlyNavDirections(R.id.toPincodeAuth);
  }

  /**
   * The argument is handed straight to the ToPaymentConfirmation constructor, which does the null
   * validation and stores it.
   */
  @NonNull
  public static ToPaymentConfirmation toPaymentConfirmation(
      @NonNull PaymentConfirmationArgs args) {
    return new ToPaymentConfirmation(args);
  }

  @NonNull
  public static ToRegistration toRegistration(@NonNull RegistrationArgs args) {
    return new ToRegistration(args);
  }

  @NonNull
  public static ToAutopayment toAutopayment(@NonNull AutopaymentArgs args) {
    return new ToAutopayment(args);
  }

  @NonNull
  public static ToSuccess toSuccess(@NonNull RegSuccessArgs args) {
    return new ToSuccess(args);
  }

  @NonNull
  public static ToCreatePassword toCreatePassword(@NonNull CreatePasswordArgs args) {
    return new ToCreatePassword(args);
  }

  @NonNull
  public static ToPincodeCreate toPincodeCreate(@NonNull PinCreateArgs args) {
    return new ToPincodeCreate(args);
  }

  /**
   * Direction for the toSuccess action carrying one required RegSuccessArgs value under the key
   * "args"; instances are created only through NavGraphDirections.toSuccess because the
   * constructor is private.
   */
  public static class ToSuccess implements NavDirections {
    /**
     * Raw map from argument name to value; the reference is final but its entry is replaced by
     * setArgs, so one instance can be reused with new arguments after construction.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null with IllegalArgumentException so that getArgs and getArguments can rely on the
     * "args" key being present and non-null for any instance built by the factory.
     */
    private ToSuccess(@NonNull RegSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Replaces the stored value and returns this, allowing calls such as toSuccess(a).setArgs(b);
     * the same null check as the constructor applies, so a failed call leaves the previous value
     * in place.
     */
    @NonNull
    public ToSuccess setArgs(@NonNull RegSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes made to a returned Bundle do not flow back
      // into this object and later setArgs calls are not seen by earlier Bundles.
      Bundle __outBundle = new Bundle();
      // The key is always present after construction, so the empty Bundle path at the end is
      // reached only if the map were left without the key.
      if (arguments.containsKey("args")) {
        RegSuccessArgs args = (RegSuccessArgs) arguments.get("args");
        // The decision uses the declared class RegSuccessArgs rather than the runtime instance,
        // and Parcelable is tested first, so a type implementing both interfaces is written with
        // putParcelable; a null value also takes this branch because casting null succeeds.
        if (Parcelable.class.isAssignableFrom(RegSuccessArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(RegSuccessArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          // Reached only when the declared type implements neither Parcelable nor Serializable,
          // which makes every getArguments call fail at runtime rather than when the direction is
          // created.
          throw new UnsupportedOperationException(RegSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Returns the fixed resource id of the toSuccess action; equals and hashCode both include
      // it, so two directions holding equal arguments but with different actions never compare
      // equal.
      return R.id.toSuccess;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RegSuccessArgs getArgs() {
      // Reads the map entry and casts it; the constructor guarantees a non-null value, matching
      // the @NonNull on the return type.
      return (RegSuccessArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Uses getClass rather than instanceof, so a subclass instance never equals a ToSuccess even
      // if its arguments match, which keeps equals symmetric.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSuccess that = (ToSuccess) object;
      // Compares key presence first so that an object holding a null under "args" and one holding
      // no key at all are treated as different, even though both would return null from getArgs.
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Null-safe value comparison: two nulls are equal, a null and a non-null differ, otherwise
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
      // Combines the argument hash h and action id a as 31 * (31 + h) + a with int overflow
      // wrapping; for h = 5 and a = 10 this gives 36 * 31 + 10 = 1126, and for a null argument the
      // result is 961 + a.
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text such as ToSuccess(actionId=N){args=X}, where N is the resource id as an int
      // and X is the argument's own toString, or "null".
      return "ToSuccess(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for the toRegistration action carrying one required RegistrationArgs under "args";
   * it behaves exactly like ToSuccess apart from the argument type and the action id.
   */
  public static class ToRegistration implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToRegistration(@NonNull RegistrationArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToRegistration setArgs(@NonNull RegistrationArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        RegistrationArgs args = (RegistrationArgs) arguments.get("args");
        // Because RegistrationArgs is tested as a class, switching it between Parcelable and
        // Serializable changes which Bundle method is used without any edit here; removing both
        // makes getArguments throw.
        if (Parcelable.class.isAssignableFrom(RegistrationArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(RegistrationArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(RegistrationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // The id returned here must match the action defined in the navigation resources; navigation
      // uses this value alone to find the target.
      return R.id.toRegistration;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RegistrationArgs getArgs() {
      return (RegistrationArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToRegistration that = (ToRegistration) object;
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
      return "ToRegistration(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for the toRegConfirmation action whose single required argument is a
   * GuestPaymentArgs stored under "args".
   */
  public static class ToRegConfirmation implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToRegConfirmation(@NonNull GuestPaymentArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToRegConfirmation setArgs(@NonNull GuestPaymentArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        GuestPaymentArgs args = (GuestPaymentArgs) arguments.get("args");
        // The destination reads the value back under the same "args" key, so renaming the key
        // string here would break the hand-off unless the reading side changes too.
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
    public int getActionId() {
      return R.id.toRegConfirmation;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GuestPaymentArgs getArgs() {
      return (GuestPaymentArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // The cast is safe because the preceding getClass comparison already guarantees the object
      // is a ToRegConfirmation.
      ToRegConfirmation that = (ToRegConfirmation) object;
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
      return "ToRegConfirmation(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for the toPincodeCreate action, carrying one required PinCreateArgs under "args"
   * with the same validation, Bundle conversion and equality rules as the other argument-bearing
   * directions.
   */
  public static class ToPincodeCreate implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToPincodeCreate(@NonNull PinCreateArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chaining setter; like the constructor it throws IllegalArgumentException on null before
     * touching the map.
     */
    @NonNull
    public ToPincodeCreate setArgs(@NonNull PinCreateArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        PinCreateArgs args = (PinCreateArgs) arguments.get("args");
        if (Parcelable.class.isAssignableFrom(PinCreateArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(PinCreateArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(PinCreateArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toPincodeCreate;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PinCreateArgs getArgs() {
      return (PinCreateArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPincodeCreate that = (ToPincodeCreate) object;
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
      // Equal objects produce equal hashes, because equals compares the same argument value and
      // action id that feed this formula; the key-presence check in equals only makes equality
      // stricter.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToPincodeCreate(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for the toPaymentConfirmation action carrying a required PaymentConfirmationArgs
   * under "args".
   */
  public static class ToPaymentConfirmation implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToPaymentConfirmation(@NonNull PaymentConfirmationArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToPaymentConfirmation setArgs(@NonNull PaymentConfirmationArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        PaymentConfirmationArgs args = (PaymentConfirmationArgs) arguments.get("args");
        // PaymentConfirmationArgs is checked for Parcelable before Serializable; only when it
        // implements neither does the final branch throw UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(PaymentConfirmationArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(PaymentConfirmationArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(PaymentConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toPaymentConfirmation;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentConfirmationArgs getArgs() {
      return (PaymentConfirmationArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPaymentConfirmation that = (ToPaymentConfirmation) object;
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
      return "ToPaymentConfirmation(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for the toLogin action; unlike the other classes its single argument, stored under
   * the key "type", is optional and has a default.
   */
  public static class ToLogin implements NavDirections {
    /**
     * Starts empty, so until setType is called the map has no "type" entry, and both getArguments
     * and equals depend on that absence.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Puts nothing into the map, so a freshly built ToLogin has no explicit type and relies on the
     * default supplied in getArguments.
     */
    private ToLogin() {
    }

    /**
     * Stores the chosen LoginScreenInputType under "type" and returns this for chaining; a null
     * argument throws IllegalArgumentException and leaves any earlier type unchanged.
     */
    @NonNull
    public ToLogin setType(@NonNull LoginScreenInputType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Two paths always end with a "type" entry in the Bundle: the value from setType when one
      // was given, otherwise the default below.
      if (arguments.containsKey("type")) {
        LoginScreenInputType type = (LoginScreenInputType) arguments.get("type");
        // A type set through setType is written with putParcelable if LoginScreenInputType
        // implements Parcelable, otherwise with putSerializable.
        if (Parcelable.class.isAssignableFrom(LoginScreenInputType.class) || type == null) {
          __outBundle.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
        } else if (Serializable.class.isAssignableFrom(LoginScreenInputType.class)) {
          __outBundle.putSerializable("type", (Serializable) Serializable.class.cast(type));
        } else {
          throw new UnsupportedOperationException(LoginScreenInputType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Fallback when setType was never called: the Bundle still gets a "type" entry,
        // LoginScreenInputType.ALL_TYPES, written with putSerializable, so the destination always
        // finds a value under that key.
        __outBundle.putSerializable("type", LoginScreenInputType.ALL_TYPES);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toLogin;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LoginScreenInputType getType() {
      // Reads the map directly, so before setType is called this returns HashMap's result for a
      // missing key, null; the ALL_TYPES default exists only in the Bundle from getArguments.
      return (LoginScreenInputType) arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToLogin that = (ToLogin) object;
      // A ToLogin that had setType called differs from one that didn't, even if the chosen type
      // matches the ALL_TYPES default the other would send, because key presence is compared
      // first.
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
      // With no type set, getType yields null and contributes 0, so the hash becomes 31 * 31 +
      // actionId = 961 + actionId.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints type=null when no type was set, even though getArguments would send ALL_TYPES in
      // that case.
      return "ToLogin(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }

  /**
   * Direction for the toCreatePassword action carrying a required CreatePasswordArgs under "args".
   */
  public static class ToCreatePassword implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToCreatePassword(@NonNull CreatePasswordArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToCreatePassword setArgs(@NonNull CreatePasswordArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        CreatePasswordArgs args = (CreatePasswordArgs) arguments.get("args");
        // Branch order matters: the Parcelable test runs first, so if CreatePasswordArgs
        // implemented both interfaces the Serializable path would never be used.
        if (Parcelable.class.isAssignableFrom(CreatePasswordArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(CreatePasswordArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(CreatePasswordArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toCreatePassword;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CreatePasswordArgs getArgs() {
      return (CreatePasswordArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Cast follows the class equality check, so it cannot throw ClassCastException.
      ToCreatePassword that = (ToCreatePassword) object;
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
      return "ToCreatePassword(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for the toAutopayment action, holding a required AutopaymentArgs under "args".
   */
  public static class ToAutopayment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToAutopayment(@NonNull AutopaymentArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToAutopayment setArgs(@NonNull AutopaymentArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the single entry; the map never holds more than the one "args" key, so
      // getArguments writes at most one Bundle entry.
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        AutopaymentArgs args = (AutopaymentArgs) arguments.get("args");
        if (Parcelable.class.isAssignableFrom(AutopaymentArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(AutopaymentArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(AutopaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toAutopayment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AutopaymentArgs getArgs() {
      return (AutopaymentArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAutopayment that = (ToAutopayment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Delegates to AutopaymentArgs.equals, so whether two directions are equal depends on how
      // that type defines equality; with only identity equality, only the same instance matches.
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
      return "ToAutopayment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for the toAttachDocs action, holding a required AttachDocumentArgs under "args"; its
   * members match those of the other argument-bearing directions apart from the type and action
   * id.
   */
  public static class ToAttachDocs implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToAttachDocs(@NonNull AttachDocumentArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToAttachDocs setArgs(@NonNull AttachDocumentArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        AttachDocumentArgs args = (AttachDocumentArgs) arguments.get("args");
        // The Bundle entry is written under "args", the same key used by the map and by getArgs,
        // so the destination reads the value with that name.
        if (Parcelable.class.isAssignableFrom(AttachDocumentArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(AttachDocumentArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(AttachDocumentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toAttachDocs;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AttachDocumentArgs getArgs() {
      return (AttachDocumentArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAttachDocs that = (ToAttachDocs) object;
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
      // Uses getArgs rather than the map directly, so the hash follows the same null handling as
      // equals: a null argument contributes 0.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Used for logging and debugging only; equals and hashCode do not rely on this text.
      return "ToAttachDocs(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
