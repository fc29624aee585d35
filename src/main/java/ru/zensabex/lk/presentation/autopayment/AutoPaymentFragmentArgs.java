/*
 * Wraps the required AutopaymentArgs for the autopayment screen so the value can travel through a
 * navigation Bundle or a SavedStateHandle under the key "args". The two static readers check that
 * the key exists and is non-null before storing it in a private map; the two writers put the map's
 * value back, using Parcelable storage when the type allows it and Serializable otherwise. Builder
 * instances keep their own copy of the map until build passes it to the private constructor.
 */
package ru.zensabex.lk.presentation.autopayment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.AutopaymentArgs;

public class AutoPaymentFragmentArgs implements NavArgs {
  /**
   * One entry at most, keyed "args"; since the map is untyped, getters cast the stored object to
   * AutopaymentArgs.
   */
  private final HashMap arguments = new HashMap();

  private AutoPaymentFragmentArgs() {
  }

  private AutoPaymentFragmentArgs(HashMap argumentsMap) {
    // Takes a copy of the given entries, so the Builder's map and this instance never share later
    // changes.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static AutoPaymentFragmentArgs fromBundle(Bundle bundle) {
    AutoPaymentFragmentArgs __result = new AutoPaymentFragmentArgs();
    // Setting this class's loader lets the Bundle find the AutopaymentArgs class while
    // unparcelling; with the default loader the read could fail.
    bundle.setClassLoader(AutoPaymentFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // A class-level test: it is decided by the AutopaymentArgs type alone, so it passes or fails
      // the same way on every call.
      if (Parcelable.class.isAssignableFrom(AutopaymentArgs.class) || Serializable.class.isAssignableFrom(AutopaymentArgs.class)) {
        AutopaymentArgs args = (AutopaymentArgs) bundle.get("args");
        // No default exists, so an explicit null under "args" is an error just as much as an
        // absent key.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(AutopaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AutoPaymentFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AutoPaymentFragmentArgs __result = new AutoPaymentFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // SavedStateHandle already holds live objects, so no class loader is set; an entry of the
      // wrong type surfaces as ClassCastException here.
      AutopaymentArgs args = (AutopaymentArgs) savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public AutopaymentArgs getArgs() {
    // Instances come only from the two readers or a Builder, each of which either stores a
    // non-null value or throws, so this does not return null.
    return (AutopaymentArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      AutopaymentArgs args = (AutopaymentArgs) arguments.get("args");
      // A null value goes through putParcelable because Parcelable.class.cast(null) returns null;
      // non-null values reach the Serializable branch only when the type is not Parcelable.
      if (Parcelable.class.isAssignableFrom(AutopaymentArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AutopaymentArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AutopaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // With no "args" entry the result is an empty Bundle rather than an exception.
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      AutopaymentArgs args = (AutopaymentArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(AutopaymentArgs.class) || args == null) {
        // Same branch order as toBundle, so both writers store an identical value for the same
        // instance.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AutopaymentArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AutopaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    AutoPaymentFragmentArgs that = (AutoPaymentFragmentArgs) object;
    // Checks presence first; then compares the values with equals, treating two nulls as equal.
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
    // For an args hash of 10 this gives 31 * 1 + 10 = 41, matching equals, which also looks only
    // at args.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AutoPaymentFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's entries, leaving that instance untouched by
     * later setArgs calls.
     */
    public Builder(AutoPaymentFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * This constructor enforces the required argument, so a Builder made here always holds a
     * non-null value.
     */
    public Builder(AutopaymentArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public AutoPaymentFragmentArgs build() {
      // Each call copies the current map, so instances built earlier keep the value they were
      // built with.
      AutoPaymentFragmentArgs result = new AutoPaymentFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull AutopaymentArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AutopaymentArgs getArgs() {
      return (AutopaymentArgs) arguments.get("args");
    }
  }
}
