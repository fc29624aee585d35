/*
 * Holds the one required navigation argument of the dividend calendar main screen under the key
 * "args" and moves it between a Bundle, a SavedStateHandle and typed access. fromBundle and
 * fromSavedStateHandle read the value and reject a missing key or a null value with
 * IllegalArgumentException. toBundle and toSavedStateHandle write it back under the same key, so a
 * round trip yields an equal object. Builder fills its own map and hands it to the private
 * constructor, which copies it again.
 */
package ru.zensabex.feature.dividend_calendar.presentation.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.DividendCalendarArgs;

public class DividendCalendarMainFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. "args" is the only key used. Every public way to get an
   * instance either stores a non-null value under it or throws.
   */
  private final HashMap arguments = new HashMap();

  private DividendCalendarMainFragmentArgs() {
  }

  /**
   * Copies the entries, so calling setArgs on a Builder after build() leaves instances already
   * built unchanged.
   */
  private DividendCalendarMainFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DividendCalendarMainFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DividendCalendarMainFragmentArgs __result = new DividendCalendarMainFragmentArgs();
    // Sets this class's loader on the bundle so that a Parcelable value can be unmarshalled when
    // it is read below.
    bundle.setClassLoader(DividendCalendarMainFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      DividendCalendarArgs args;
      // The entry is read only if the argument type is Parcelable or Serializable. Otherwise the
      // call fails with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(DividendCalendarArgs.class) || Serializable.class.isAssignableFrom(DividendCalendarArgs.class)) {
        args = (DividendCalendarArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(DividendCalendarArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but maps to null is rejected like a missing key, which keeps getArgs
      // non-null.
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
  public static DividendCalendarMainFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    DividendCalendarMainFragmentArgs __result = new DividendCalendarMainFragmentArgs();
    // Unlike fromBundle, this sets no class loader and makes no type check. The value is taken as
    // stored in the handle.
    if (savedStateHandle.contains("args")) {
      DividendCalendarArgs args;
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

  @SuppressWarnings("unchecked")
  @NonNull
  public DividendCalendarArgs getArgs() {
    return (DividendCalendarArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Parcelable is tested first, so a type that is both Parcelable and Serializable is stored as
    // Parcelable. The key matches the one fromBundle reads.
    if (arguments.containsKey("args")) {
      DividendCalendarArgs args = (DividendCalendarArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(DividendCalendarArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(DividendCalendarArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(DividendCalendarArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      DividendCalendarArgs args = (DividendCalendarArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(DividendCalendarArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(DividendCalendarArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(DividendCalendarArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    DividendCalendarMainFragmentArgs that = (DividendCalendarMainFragmentArgs) object;
    // Key presence is compared first, then the values with equals. Two nulls count as equal.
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
    // With a value whose hashCode is 7 this gives 31 * 1 + 7 = 38. A null value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DividendCalendarMainFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries into this builder's own map, so setArgs here does not alter
     * the original.
     */
    public Builder(@NonNull DividendCalendarMainFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull DividendCalendarArgs args) {
      // Null is refused here and in setArgs, so an instance built from this builder always holds a
      // value.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public DividendCalendarMainFragmentArgs build() {
      DividendCalendarMainFragmentArgs result = new DividendCalendarMainFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull DividendCalendarArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DividendCalendarArgs getArgs() {
      return (DividendCalendarArgs) arguments.get("args");
    }
  }
}
