/*
 * Holds the single required navigation argument, stored under the key "args", for the fund
 * exchange destination screen, and converts it to and from a Bundle or a SavedStateHandle.
 * fromBundle and fromSavedStateHandle read and validate the value, toBundle and toSavedStateHandle
 * write it back, and the nested Builder creates a new instance or copies an existing one. Every
 * path that creates an instance rejects a missing or null value, so getArgs returns a non-null
 * object.
 */
package ru.zensabex.lk.exchange.presentation.fund.destination;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.exchange.FundExchangeDestinationArgs;

public class FundExchangeDestinationFragmentArgs implements NavArgs {
  /**
   * Holds at most one entry, keyed "args"; it is filled when the instance is created and no method
   * of this class changes it afterwards.
   */
  private final HashMap arguments = new HashMap();

  private FundExchangeDestinationFragmentArgs() {
  }

  private FundExchangeDestinationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FundExchangeDestinationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FundExchangeDestinationFragmentArgs __result = new FundExchangeDestinationFragmentArgs();
    // Setting this class's loader lets the Bundle unmarshal the app's own argument type; with a
    // loader that cannot see that class, reading the value can fail.
    bundle.setClassLoader(FundExchangeDestinationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Rejects an argument type that is neither Parcelable nor Serializable before anything is
      // read, since a Bundle could not have stored such a value.
      if (!Parcelable.class.isAssignableFrom(FundExchangeDestinationArgs.class) && !Serializable.class.isAssignableFrom(FundExchangeDestinationArgs.class)) {
        throw new UnsupportedOperationException(FundExchangeDestinationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      FundExchangeDestinationArgs args = (FundExchangeDestinationArgs) bundle.get("args");
      // A key that is present but mapped to null is an error of its own, separate from the
      // missing-key case below.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FundExchangeDestinationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FundExchangeDestinationFragmentArgs __result = new FundExchangeDestinationFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // No class loader is set and no type check is made here; the generic get casts the stored
      // value, and only null is rejected.
      FundExchangeDestinationArgs args = savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public FundExchangeDestinationArgs getArgs() {
    return (FundExchangeDestinationArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("args")) {
      FundExchangeDestinationArgs args = (FundExchangeDestinationArgs) arguments.get("args");
      // Picks the write method from the declared type: a Parcelable type, or a null value, goes
      // through putParcelable, a type that is only Serializable goes through putSerializable, and
      // any other type throws.
      if (Parcelable.class.isAssignableFrom(FundExchangeDestinationArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(FundExchangeDestinationArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(FundExchangeDestinationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      FundExchangeDestinationArgs args = (FundExchangeDestinationArgs) arguments.get("args");
      // Same branch order as toBundle, so fromSavedStateHandle reads the value back under the same
      // key.
      if (Parcelable.class.isAssignableFrom(FundExchangeDestinationArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(FundExchangeDestinationArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(FundExchangeDestinationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FundExchangeDestinationFragmentArgs that = (FundExchangeDestinationFragmentArgs) object;
    // Equal only when both instances hold or both lack the "args" key and their values match by
    // the value's own equals, with two nulls counting as equal.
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
    // Mixes the value's hash into a start of 1: a value whose hashCode is 5 gives 31 * 1 + 5 = 36,
    // and a null value gives 31, so equal instances share a hash code.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FundExchangeDestinationFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull FundExchangeDestinationFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull FundExchangeDestinationArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public FundExchangeDestinationFragmentArgs build() {
      // The private constructor copies the builder's map, so a later setArgs on this builder does
      // not alter a result that was already built.
      FundExchangeDestinationFragmentArgs result = new FundExchangeDestinationFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull FundExchangeDestinationArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public FundExchangeDestinationArgs getArgs() {
      return (FundExchangeDestinationArgs) arguments.get("args");
    }
  }
}
