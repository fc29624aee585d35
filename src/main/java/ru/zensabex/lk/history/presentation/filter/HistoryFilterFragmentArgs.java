/*
 * Wraps the one required "args" value for the history filter screen and moves it between a Bundle
 * or a SavedStateHandle and typed code. fromBundle and fromSavedStateHandle fail with
 * IllegalArgumentException on a missing or null value, toBundle and toSavedStateHandle write it
 * back under the same key, and the Builder creates or copies instances. Since each creation path
 * checks for null, getArgs returns a non-null value.
 */
package ru.zensabex.lk.history.presentation.filter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class HistoryFilterFragmentArgs implements NavArgs {
  /**
   * Keyed only by "args"; the map is filled during construction and never changed by this class
   * afterwards.
   */
  private final HashMap arguments = new HashMap();

  private HistoryFilterFragmentArgs() {
  }

  private HistoryFilterFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HistoryFilterFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HistoryFilterFragmentArgs __result = new HistoryFilterFragmentArgs();
    // Gives the Bundle this app's class loader so it can rebuild the custom argument type when the
    // value is read.
    bundle.setClassLoader(HistoryFilterFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Fails early with UnsupportedOperationException when the argument class implements neither
      // Parcelable nor Serializable.
      if (!Parcelable.class.isAssignableFrom(HistoryFilterArgs.class) && !Serializable.class.isAssignableFrom(HistoryFilterArgs.class)) {
        throw new UnsupportedOperationException(HistoryFilterArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      HistoryFilterArgs args = (HistoryFilterArgs) bundle.get("args");
      // Present-but-null and absent keys both end in IllegalArgumentException, but with different
      // messages.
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
  public static HistoryFilterFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    HistoryFilterFragmentArgs __result = new HistoryFilterFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // No class loader or type check here; the stored value is cast by the generic get and then
      // only checked for null.
      HistoryFilterArgs args = savedStateHandle.get("args");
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
  public HistoryFilterArgs getArgs() {
    return (HistoryFilterArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("args")) {
      HistoryFilterArgs args = (HistoryFilterArgs) arguments.get("args");
      // A Parcelable type, or a null value, is written with putParcelable; a type that is only
      // Serializable is written with putSerializable; anything else throws.
      if (Parcelable.class.isAssignableFrom(HistoryFilterArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(HistoryFilterArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(HistoryFilterArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      HistoryFilterArgs args = (HistoryFilterArgs) arguments.get("args");
      // Same branch order as toBundle, so the value can be read back by fromSavedStateHandle under
      // "args".
      if (Parcelable.class.isAssignableFrom(HistoryFilterArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(HistoryFilterArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(HistoryFilterArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    HistoryFilterFragmentArgs that = (HistoryFilterFragmentArgs) object;
    // Instances are equal only if both have or both lack the key and the values match, with two
    // nulls counting as a match.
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
    // A value with hashCode 2 yields 31 * 1 + 2 = 33, and a null value yields 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HistoryFilterFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull HistoryFilterFragmentArgs original) {
      // Copies the existing instance's entries so one value can be swapped with setArgs without
      // touching the source.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull HistoryFilterArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public HistoryFilterFragmentArgs build() {
      // Each build creates a new instance with its own copy of the map, so one builder can produce
      // several independent results.
      HistoryFilterFragmentArgs result = new HistoryFilterFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull HistoryFilterArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public HistoryFilterArgs getArgs() {
      return (HistoryFilterArgs) arguments.get("args");
    }
  }
}
