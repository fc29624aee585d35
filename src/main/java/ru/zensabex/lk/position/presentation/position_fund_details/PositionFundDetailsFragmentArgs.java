/*
 * Holds the one required navigation argument for the fund details screen, a
 * PositionFundDetailsArgs stored under the key "args". A value gets in through fromBundle or
 * fromSavedStateHandle, which reject a missing or null entry, or through the Builder, whose
 * constructor and setter also reject null. Each path stores the value in a private HashMap that
 * getArgs reads back. toBundle and toSavedStateHandle write it out under the same key, so an
 * instance can pass through either container and be read back. Equality and hashing depend only on
 * the stored value.
 */
package ru.zensabex.lk.position.presentation.position_fund_details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.PositionFundDetailsArgs;

public class PositionFundDetailsFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name, and only "args" is used. Every factory and Builder path either stores
   * a non-null value here or throws, so getArgs returns the value that was checked.
   */
  private final HashMap arguments = new HashMap();

  private PositionFundDetailsFragmentArgs() {
  }

  /**
   * Copies the entries instead of keeping the caller's map, so a later setArgs on the Builder that
   * made this instance does not change it.
   */
  private PositionFundDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PositionFundDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PositionFundDetailsFragmentArgs __result = new PositionFundDetailsFragmentArgs();
    // Must run before the value is read: a custom Parcelable in a bundle that came from another
    // process can only be unmarshalled with this app's class loader, and reading it otherwise can
    // fail with a class-not-found error.
    bundle.setClassLoader(PositionFundDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Checks the declared class, not the stored object, so the result is the same on every call.
      // If "args" holds an object of another type, the cast on the next line throws
      // ClassCastException.
      if (Parcelable.class.isAssignableFrom(PositionFundDetailsArgs.class) || Serializable.class.isAssignableFrom(PositionFundDetailsArgs.class)) {
        PositionFundDetailsArgs args = (PositionFundDetailsArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(PositionFundDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // No default value exists for this argument, so a bundle without the key is rejected rather
      // than producing an instance with nothing in it.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PositionFundDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PositionFundDetailsFragmentArgs __result = new PositionFundDetailsFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The generic get is typed by this assignment, so a stored value of the wrong type fails
      // here with ClassCastException.
      PositionFundDetailsArgs args = savedStateHandle.get("args");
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
  @NonNull
  public PositionFundDetailsArgs getArgs() {
    return (PositionFundDetailsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // With nothing stored the bundle comes back empty, and fromBundle would reject that empty
    // bundle because the key is required.
    if (arguments.containsKey("args")) {
      PositionFundDetailsArgs args = (PositionFundDetailsArgs) arguments.get("args");
      // Chooses the write method from the declared type. A Parcelable type goes through
      // putParcelable, which fromBundle reads back as the same type; only a type that is
      // Serializable and not Parcelable falls through to putSerializable.
      if (Parcelable.class.isAssignableFrom(PositionFundDetailsArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PositionFundDetailsArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PositionFundDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      PositionFundDetailsArgs args = (PositionFundDetailsArgs) arguments.get("args");
      // Makes the same Parcelable-first choice as toBundle, so both outputs hold the value in the
      // same form for fromSavedStateHandle to read.
      if (Parcelable.class.isAssignableFrom(PositionFundDetailsArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PositionFundDetailsArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PositionFundDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    PositionFundDetailsFragmentArgs that = (PositionFundDetailsFragmentArgs) object;
    // Compares whether the key is present before comparing values, so an instance that holds
    // "args" never equals one that lacks it, even when getArgs returns null for both.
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
    // Uses only the args value, matching equals. With no value the result is 31 * 1 + 0 = 31;
    // otherwise it is 31 + args.hashCode().
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PositionFundDetailsFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Collects the argument before creating an instance. build copies the map, so one Builder can
   * produce several instances, and a later setArgs leaves the ones already built unchanged.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull PositionFundDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      arguments.put("args", args);
    }

    /**
     * Starts from a copy of an existing instance's entries, so the value can be replaced with
     * setArgs while the original keeps its own map.
     */
    public Builder(@NonNull PositionFundDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public PositionFundDetailsFragmentArgs build() {
      PositionFundDetailsFragmentArgs result = new PositionFundDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull PositionFundDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PositionFundDetailsArgs getArgs() {
      return (PositionFundDetailsArgs) arguments.get("args");
    }
  }
}
