/*
 * Wraps the single required SellWarningArgs value passed to a screen, always under the key "args".
 * fromBundle and fromSavedStateHandle load and validate it, and toBundle and toSavedStateHandle
 * store it back under that key. The nested Builder builds or edits instances under the same
 * non-null rule, and equals and hashCode compare only this value.
 */
package ru.zensabex.lk.presentation.sell_warning_du;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SellWarningDuFragmentArgs implements NavArgs {
  /**
   * Every method reads or writes the "args" entry here; no other key is ever added.
   */
  private final HashMap arguments = new HashMap();

  private SellWarningDuFragmentArgs() {
  }

  /**
   * putAll copies the entries into a fresh map, so the Builder that supplied them can keep
   * changing without touching this instance.
   */
  private SellWarningDuFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  /**
   * Steps run in order: set the class loader so custom Parcelable or Serializable types unmarshal,
   * require the key, check the declared type, then reject null. A Bundle without "args" fails with
   * IllegalArgumentException at the first check.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static SellWarningDuFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SellWarningDuFragmentArgs __result = new SellWarningDuFragmentArgs();
    bundle.setClassLoader(SellWarningDuFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The test looks at SellWarningArgs as a class, so it gives the same answer for every
      // Bundle; the UnsupportedOperationException branch is reached only if that type implements
      // neither interface.
      if (Parcelable.class.isAssignableFrom(SellWarningArgs.class) || Serializable.class.isAssignableFrom(SellWarningArgs.class)) {
        SellWarningArgs args = (SellWarningArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(SellWarningArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Applies the key and null checks of fromBundle but skips the type test, so a value of the wrong
   * type fails at the cast with ClassCastException.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static SellWarningDuFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SellWarningDuFragmentArgs __result = new SellWarningDuFragmentArgs();
    if (savedStateHandle.contains("args")) {
      SellWarningArgs args = (SellWarningArgs) savedStateHandle.get("args");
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
  public SellWarningArgs getArgs() {
    return (SellWarningArgs) arguments.get("args");
  }

  /**
   * Puts the value only when the key exists. Parcelable is checked before Serializable, and a null
   * value also takes the Parcelable branch.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("args")) {
      SellWarningArgs args = (SellWarningArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(SellWarningArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellWarningArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellWarningArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  /**
   * Uses the same branch order as toBundle but fills a new SavedStateHandle, which
   * fromSavedStateHandle reads back.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      SellWarningArgs args = (SellWarningArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(SellWarningArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellWarningArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellWarningArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    SellWarningDuFragmentArgs that = (SellWarningDuFragmentArgs) object;
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    // Null-safe comparison: a null value matches only another null, and otherwise
    // SellWarningArgs.equals decides.
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  /**
   * 31 * 1 plus the value's hash, e.g. 31 + h for a hash h, or 31 when the value is null.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SellWarningDuFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Its constructors and setArgs all reject null, so build always returns an instance holding
   * "args".
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull SellWarningArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Copies the original's entries, so edits here leave that original unchanged.
     */
    public Builder(@NonNull SellWarningDuFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public SellWarningDuFragmentArgs build() {
      SellWarningDuFragmentArgs result = new SellWarningDuFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull SellWarningArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SellWarningArgs getArgs() {
      return (SellWarningArgs) arguments.get("args");
    }
  }
}
