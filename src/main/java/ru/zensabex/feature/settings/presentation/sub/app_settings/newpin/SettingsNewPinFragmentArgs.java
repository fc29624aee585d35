/*
 * Converts the single boolean "setFinger" argument of the new-PIN screen between a navigation
 * Bundle, a SavedStateHandle and typed access. Both readers require the key and throw
 * IllegalArgumentException when it is absent, since there is no default value. Both writers store
 * it as a primitive boolean under the same key, so fromBundle(x.toBundle()) gives an instance
 * equal to x. The Builder keeps its own map, lets the flag change before build(), and copies the
 * map into the new instance. SettingsAppFragmentDirections.ToSettingsPin writes this same key, so
 * its arguments can be read here.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.newpin;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SettingsNewPinFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SettingsNewPinFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SettingsNewPinFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SettingsNewPinFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SettingsNewPinFragmentArgs __result = new SettingsNewPinFragmentArgs();
    // Sets the class loader before any lookup. The boolean itself needs no custom class to read.
    bundle.setClassLoader(SettingsNewPinFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("setFinger")) {
      // Presence is checked first because getBoolean would quietly return false for a missing key.
      boolean setFinger = bundle.getBoolean("setFinger");
      __result.arguments.put("setFinger", setFinger);
    } else {
      throw new IllegalArgumentException("Required argument \"setFinger\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static SettingsNewPinFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SettingsNewPinFragmentArgs __result = new SettingsNewPinFragmentArgs();
    if (savedStateHandle.contains("setFinger")) {
      // Unboxes the stored Boolean. A value of another type under this key throws
      // ClassCastException.
      boolean setFinger = savedStateHandle.get("setFinger");
      __result.arguments.put("setFinger", setFinger);
    } else {
      throw new IllegalArgumentException("Required argument \"setFinger\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getSetFinger() {
    // The cast unboxes the Boolean. Every construction path stores the key, so the entry is
    // present.
    return (boolean) arguments.get("setFinger");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("setFinger")) {
      boolean setFinger = (boolean) arguments.get("setFinger");
      __result.putBoolean("setFinger", setFinger);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("setFinger")) {
      boolean setFinger = (boolean) arguments.get("setFinger");
      __result.set("setFinger", setFinger);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SettingsNewPinFragmentArgs that = (SettingsNewPinFragmentArgs) object;
    // Key presence is compared first, so an instance without the flag cannot equal one that has
    // it.
    if (arguments.containsKey("setFinger") != that.arguments.containsKey("setFinger")) {
      return false;
    }
    if (getSetFinger() != that.getSetFinger()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // true gives 31 * 1 + 1 = 32, and false gives 31 * 1 + 0 = 31.
    result = 31 * result + (getSetFinger() ? 1 : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "SettingsNewPinFragmentArgs{"
        + "setFinger=" + getSetFinger()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SettingsNewPinFragmentArgs original) {
      // Copies the original's map, so setSetFinger here leaves the original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(boolean setFinger) {
      this.arguments.put("setFinger", setFinger);
    }

    @NonNull
    public SettingsNewPinFragmentArgs build() {
      SettingsNewPinFragmentArgs result = new SettingsNewPinFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSetFinger(boolean setFinger) {
      this.arguments.put("setFinger", setFinger);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getSetFinger() {
      return (boolean) arguments.get("setFinger");
    }
  }
}
