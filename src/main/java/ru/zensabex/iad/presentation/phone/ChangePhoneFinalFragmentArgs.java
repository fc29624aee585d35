/*
 * Holds the final change-phone screen's required boolean argument "success" and converts it to and
 * from a Bundle or SavedStateHandle. Both from-methods throw when the key is absent, and both
 * to-methods write the value back under the same key. There is no null check, because the value is
 * a primitive. The Builder assembles a map that the private constructor copies, and equals and
 * hashCode depend only on the flag.
 */
package ru.zensabex.iad.presentation.phone;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChangePhoneFinalFragmentArgs implements NavArgs {
  @NonNull
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the from-methods, which either put "success" or throw, so getSuccess never finds
   * the key missing.
   */
  private ChangePhoneFinalFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ChangePhoneFinalFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChangePhoneFinalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChangePhoneFinalFragmentArgs __result = new ChangePhoneFinalFragmentArgs();
    // The value is a primitive, so the class loader does not affect how it is read here.
    bundle.setClassLoader(ChangePhoneFinalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("success")) {
      boolean success;
      // getBoolean returns false if the stored value is not a boolean, so a wrongly typed entry
      // reads as false instead of throwing.
      success = bundle.getBoolean("success");
      __result.arguments.put("success", success);
    } else {
      throw new IllegalArgumentException("Required argument \"success\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @RequiresApi(Build.VERSION_CODES.M)
  @SuppressWarnings("unchecked")
  public static ChangePhoneFinalFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ChangePhoneFinalFragmentArgs __result = new ChangePhoneFinalFragmentArgs();
    if (savedStateHandle.contains("success")) {
      boolean success;
      // The cast unboxes the stored Object: a null value throws NullPointerException, and a
      // non-Boolean value throws ClassCastException.
      success = (boolean) savedStateHandle.get("success");
      __result.arguments.put("success", success);
    } else {
      throw new IllegalArgumentException("Required argument \"success\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getSuccess() {
    // Unboxes the map entry; every shown way of creating an instance puts this key, so the entry
    // is never null.
    return (boolean) arguments.get("success");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Without the key the bundle is empty, and fromBundle would reject it.
    if (arguments.containsKey("success")) {
      boolean success = (boolean) arguments.get("success");
      __result.putBoolean("success", success);
    }
    return __result;
  }

  @RequiresApi(Build.VERSION_CODES.M)
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("success")) {
      boolean success = (boolean) arguments.get("success");
      // Stored as a boxed Boolean, which fromSavedStateHandle unboxes with its cast.
      __result.set("success", success);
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
    ChangePhoneFinalFragmentArgs that = (ChangePhoneFinalFragmentArgs) object;
    // Checks that the key is present in both instances before comparing the values.
    if (arguments.containsKey("success") != that.arguments.containsKey("success")) {
      return false;
    }
    if (getSuccess() != that.getSuccess()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // true gives 31 + 1 = 32, and false gives 31.
    result = 31 * result + (getSuccess() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChangePhoneFinalFragmentArgs{"
        + "success=" + getSuccess()
        + "}";
  }

  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ChangePhoneFinalFragmentArgs original) {
      // Copies the original's entries, so changing this Builder leaves the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean success) {
      this.arguments.put("success", success);
    }

    @NonNull
    public ChangePhoneFinalFragmentArgs build() {
      // The constructor copies the map, so a reused Builder does not alter earlier results.
      ChangePhoneFinalFragmentArgs result = new ChangePhoneFinalFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSuccess(boolean success) {
      // Overwrites the flag and returns this for chaining.
      this.arguments.put("success", success);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getSuccess() {
      return (boolean) arguments.get("success");
    }
  }
}
