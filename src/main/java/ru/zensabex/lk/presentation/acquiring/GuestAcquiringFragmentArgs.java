/*
 * Holds the single required GuestAcquiringFragmentArg value for the guest acquiring screen, stored
 * under the key "arg" rather than "args". fromBundle and fromSavedStateHandle read and check it.
 * getArg returns it, and toBundle and toSavedStateHandle write it back under that same key. The
 * nested Builder offers a second way in, and since each route refuses null, every instance
 * obtained from them holds a non-null value.
 */
package ru.zensabex.lk.presentation.acquiring;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class GuestAcquiringFragmentArgs implements NavArgs {
  @SuppressWarnings("unused")
  private final HashMap arguments = new HashMap();

  private GuestAcquiringFragmentArgs() {
  }

  @SuppressWarnings("unused")
  private GuestAcquiringFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries so later builder changes stay out of this instance; the value
    // object itself is shared.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static GuestAcquiringFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GuestAcquiringFragmentArgs __result = new GuestAcquiringFragmentArgs();
    // Lets the Bundle unmarshal a Parcelable value whose class lives in the app, which the
    // framework's default loader may not find.
    bundle.setClassLoader(GuestAcquiringFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("arg")) {
      // A value type that is neither Parcelable nor Serializable cannot be read from a Bundle, so
      // it is rejected here with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(GuestAcquiringFragmentArg.class) || Serializable.class.isAssignableFrom(GuestAcquiringFragmentArg.class)) {
        GuestAcquiringFragmentArg arg = (GuestAcquiringFragmentArg) bundle.get("arg");
        if (arg == null) {
          throw new IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("arg", arg);
      } else {
        throw new UnsupportedOperationException(GuestAcquiringFragmentArg.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Thrown when "arg" is absent entirely; a key present with null is caught separately above,
      // and both are IllegalArgumentException.
      throw new IllegalArgumentException("Required argument \"arg\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static GuestAcquiringFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    GuestAcquiringFragmentArgs __result = new GuestAcquiringFragmentArgs();
    if (savedStateHandle.contains("arg")) {
      GuestAcquiringFragmentArg arg;
      // No type check is made, so a value of another type stored under "arg" fails with
      // ClassCastException at this assignment.
      arg = savedStateHandle.get("arg");
      if (arg == null) {
        throw new IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("arg", arg);
    } else {
      throw new IllegalArgumentException("Required argument \"arg\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public GuestAcquiringFragmentArg getArg() {
    // Gives null only if "arg" was never set, which the factory methods and the Builder do not
    // allow.
    return (GuestAcquiringFragmentArg) arguments.get("arg");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("arg")) {
      GuestAcquiringFragmentArg arg = (GuestAcquiringFragmentArg) arguments.get("arg");
      // Parcelable is chosen first; a null value also takes this branch because putParcelable
      // accepts null.
      if (Parcelable.class.isAssignableFrom(GuestAcquiringFragmentArg.class) || arg == null) {
        __result.putParcelable("arg", (Parcelable) Parcelable.class.cast(arg));
      } else if (Serializable.class.isAssignableFrom(GuestAcquiringFragmentArg.class)) {
        __result.putSerializable("arg", (Serializable) Serializable.class.cast(arg));
      } else {
        throw new UnsupportedOperationException(GuestAcquiringFragmentArg.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("arg")) {
      GuestAcquiringFragmentArg arg = (GuestAcquiringFragmentArg) arguments.get("arg");
      // Same branch order as toBundle, so fromSavedStateHandle reads back what is written here.
      if (Parcelable.class.isAssignableFrom(GuestAcquiringFragmentArg.class) || arg == null) {
        __result.set("arg", (Parcelable) Parcelable.class.cast(arg));
      } else if (Serializable.class.isAssignableFrom(GuestAcquiringFragmentArg.class)) {
        __result.set("arg", (Serializable) Serializable.class.cast(arg));
      } else {
        throw new UnsupportedOperationException(GuestAcquiringFragmentArg.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    GuestAcquiringFragmentArgs that = (GuestAcquiringFragmentArgs)object;
    // Compares key presence before values, so an instance lacking "arg" never equals one that has
    // it.
    if (arguments.containsKey("arg") != that.arguments.containsKey("arg")) {
      return false;
    }
    if (getArg() != null ? !getArg().equals(that.getArg()) : that.getArg() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, a value with hashCode 2 gives 31 * 1 + 2 = 33; without a value the result is
    // 31.
    result = 31 * result + (getArg() != null ? getArg().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GuestAcquiringFragmentArgs{"
        + "arg=" + getArg()
        + "}";
  }

  /**
   * Builds an instance from a value or from a copy of an existing one; setArg swaps the value and
   * returns the builder for chaining.
   */
  public static final class Builder {
    @SuppressWarnings("unused")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull GuestAcquiringFragmentArg arg) {
      if (arg == null) {
        throw new IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("arg", arg);
    }

    public Builder(@NonNull GuestAcquiringFragmentArgs original) {
      // Copies the original's entries, leaving the original's map untouched by later setArg calls.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GuestAcquiringFragmentArgs build() {
      // Each build() yields a separate instance with its own map, so reusing the builder does not
      // affect earlier results.
      GuestAcquiringFragmentArgs result = new GuestAcquiringFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArg(@NonNull GuestAcquiringFragmentArg arg) {
      if (arg == null) {
        throw new IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("arg", arg);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GuestAcquiringFragmentArg getArg() {
      return (GuestAcquiringFragmentArg) arguments.get("arg");
    }
  }
}
