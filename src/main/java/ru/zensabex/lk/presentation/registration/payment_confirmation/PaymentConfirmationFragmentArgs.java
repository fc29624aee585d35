/*
 * Wraps the one required PaymentConfirmationArgs value stored under the key "args", the same key
 * the payment-confirmation directions in NavGraphDirections are given. Two static readers,
 * fromBundle and fromSavedStateHandle, accept a source only if it holds a non-null "args" value
 * and throw IllegalArgumentException otherwise. The two writers, toBundle and toSavedStateHandle,
 * put the value back under that key. The nested Builder fills its own map, which the private
 * constructor copies, so every instance returned here holds a non-null value.
 */
package ru.zensabex.lk.presentation.registration.payment_confirmation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the required "args" of the payment confirmation screen.
 */
public class PaymentConfirmationFragmentArgs implements NavArgs {
  /**
   * Holds only the "args" entry. equals, hashCode and toString all read it through getArgs.
   */
  private final HashMap arguments = new HashMap();

  private PaymentConfirmationFragmentArgs() {
  }

  /**
   * Used only by Builder.build. The entries are copied, so the new instance does not share the
   * Builder's map.
   */
  @SuppressWarnings("unchecked")
  private PaymentConfirmationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PaymentConfirmationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PaymentConfirmationFragmentArgs __result = new PaymentConfirmationFragmentArgs();
    // The class loader must be set before bundle.get, or the Bundle may fail to find the
    // application class when it unparcels the value.
    bundle.setClassLoader(PaymentConfirmationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The test uses PaymentConfirmationArgs.class, not the stored object. If that type is
      // neither Parcelable nor Serializable, UnsupportedOperationException is thrown instead of
      // returning a value.
      if (Parcelable.class.isAssignableFrom(PaymentConfirmationArgs.class) || Serializable.class.isAssignableFrom(PaymentConfirmationArgs.class)) {
        PaymentConfirmationArgs args = (PaymentConfirmationArgs) bundle.get("args");
        // An explicit null under the key is treated as invalid, the same as a missing key.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(PaymentConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Because the argument is required and has no default, the caller must always supply "args".
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PaymentConfirmationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PaymentConfirmationFragmentArgs __result = new PaymentConfirmationFragmentArgs();
    // Same rules as fromBundle. The handle returns the value typed by the assignment, and no class
    // loader is set.
    if (savedStateHandle.contains("args")) {
      PaymentConfirmationArgs args;
      args = savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Returns the stored reference, never null for an instance built by this class's own paths.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public PaymentConfirmationArgs getArgs() {
    return (PaymentConfirmationArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      PaymentConfirmationArgs args = (PaymentConfirmationArgs) arguments.get("args");
      // Parcelable wins if the type implements it. Serializable is used only when it does not. A
      // null value also goes through putParcelable.
      if (Parcelable.class.isAssignableFrom(PaymentConfirmationArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PaymentConfirmationArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PaymentConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Writes into a new handle each call, so the result does not share state with this instance.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      PaymentConfirmationArgs args = (PaymentConfirmationArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(PaymentConfirmationArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PaymentConfirmationArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PaymentConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    // Equality checks that "args" is present in both and that the values are equal by
    // PaymentConfirmationArgs.equals. No action id is involved.
    PaymentConfirmationFragmentArgs that = (PaymentConfirmationFragmentArgs) object;
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With an args value hashing to 7, the result is 31*1+7 = 38, and 31 when the value is null.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentConfirmationFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * The map is handed to the private constructor, which copies it on each build call.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PaymentConfirmationArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Copies without a null check, because an existing instance already holds a validated value.
     */
    public Builder(@NonNull PaymentConfirmationFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PaymentConfirmationFragmentArgs build() {
      PaymentConfirmationFragmentArgs result = new PaymentConfirmationFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull PaymentConfirmationArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public PaymentConfirmationArgs getArgs() {
      return (PaymentConfirmationArgs) arguments.get("args");
    }
  }
}
