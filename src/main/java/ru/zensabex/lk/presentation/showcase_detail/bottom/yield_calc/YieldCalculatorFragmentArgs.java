/*
 * Holds one required ShowcaseCalcArgs value under the key "args" and moves it between a typed
 * getter and the Bundle or SavedStateHandle form used by navigation. Both static readers throw
 * IllegalArgumentException when the key is absent or maps to null, and the Builder constructors
 * and setter reject null too, so any instance created here holds a non-null value. The writers
 * pick the Parcelable path first and the Serializable path second. Builder either starts from a
 * value or copies an existing instance, and each build call hands a copy of its map to a new
 * instance.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class YieldCalculatorFragmentArgs implements NavArgs {
  @SuppressWarnings("UnusedDeclaration")
  private final HashMap arguments = new HashMap();

  private YieldCalculatorFragmentArgs() {
  }

  @SuppressWarnings("SameParameterValue")
  private YieldCalculatorFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copying rather than sharing keeps a built instance independent of the Builder that produced
    // it.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static YieldCalculatorFragmentArgs fromBundle(@NonNull Bundle bundle) {
    YieldCalculatorFragmentArgs __result = new YieldCalculatorFragmentArgs();
    // The class loader must be set before containsKey and get, since the Bundle may unparcel its
    // contents on first access and needs the app's loader to find app classes.
    bundle.setClassLoader(YieldCalculatorFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Checks the declared type before touching the value, so an unsupported type fails with
      // UnsupportedOperationException even if the stored value is null.
      if (!Parcelable.class.isAssignableFrom(ShowcaseCalcArgs.class) && !Serializable.class.isAssignableFrom(ShowcaseCalcArgs.class)) {
        throw new UnsupportedOperationException(ShowcaseCalcArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A value of some other type under "args" makes this cast throw ClassCastException rather
      // than return null.
      ShowcaseCalcArgs args = (ShowcaseCalcArgs) bundle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      // Absence is fatal: there is no default to fall back on, so the caller must always put
      // "args" before reading.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public static YieldCalculatorFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    YieldCalculatorFragmentArgs __result = new YieldCalculatorFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The handle hands back whatever object was set, so only this cast checks its type, and no
      // Parcelable/Serializable check runs on this path.
      ShowcaseCalcArgs args = (ShowcaseCalcArgs) savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("WeakerAccess")
  @NonNull
  public ShowcaseCalcArgs getArgs() {
    return (ShowcaseCalcArgs) arguments.get("args");
  }

  @NonNull
  @SuppressWarnings({"WeakerAccess", "deprecation"})
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance lacking the key produces an empty Bundle; instances created in this class always
    // carry it.
    if (arguments.containsKey("args")) {
      ShowcaseCalcArgs args = (ShowcaseCalcArgs) arguments.get("args");
      // A type that is both Parcelable and Serializable is written as Parcelable; a null value
      // also takes this branch, since casting null to Parcelable succeeds.
      if (Parcelable.class.isAssignableFrom(ShowcaseCalcArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ShowcaseCalcArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ShowcaseCalcArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  @NonNull
  @SuppressWarnings("deprecation")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ShowcaseCalcArgs args = (ShowcaseCalcArgs) arguments.get("args");
      // Same choice of form as toBundle, so a handle built here and a Bundle built by toBundle
      // hold the value in the same form.
      if (Parcelable.class.isAssignableFrom(ShowcaseCalcArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ShowcaseCalcArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ShowcaseCalcArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("CovariantEquals")
  @Override
  public boolean equals(@SuppressWarnings("ComparatorGetClass") Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    YieldCalculatorFragmentArgs that = (YieldCalculatorFragmentArgs) object;
    // Comparing key presence first separates an absent key from a key holding null, which getArgs
    // alone could not tell apart.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    return getArgs() == null ? that.getArgs() == null : getArgs().equals(that.getArgs());
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds with 31: a value hashing to 5 gives 31 * 1 + 5 = 36, and a null value
    // gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "YieldCalculatorFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@SuppressWarnings("UnusedParameters") @NonNull ShowcaseCalcArgs args) {
      // A null would otherwise be stored and later written out as a null Parcelable, so it is
      // rejected here at runtime.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull YieldCalculatorFragmentArgs original) {
      // Takes the original's entries as a starting point; setArgs then changes only this builder's
      // copy.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public YieldCalculatorFragmentArgs build() {
      // The new instance copies this map, so the builder may be changed and built again without
      // affecting earlier results.
      YieldCalculatorFragmentArgs result = new YieldCalculatorFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ShowcaseCalcArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowcaseCalcArgs getArgs() {
      // Returns the value currently set, reflecting any setArgs call made since construction.
      return (ShowcaseCalcArgs) arguments.get("args");
    }
  }
}
