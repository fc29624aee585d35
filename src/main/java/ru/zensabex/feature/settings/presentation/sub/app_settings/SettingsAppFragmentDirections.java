/*
 * Supplies the navigation actions that leave the app-settings screen: one to the PIN screen
 * carrying a setFinger flag, and two without arguments to password settings and additional login.
 * Each factory returns a NavDirections whose action id comes from the settings module's R class,
 * and a navigator reads getActionId and getArguments from it. ToSettingsPin keeps the flag in a
 * map and copies it into a fresh Bundle on each getArguments call. Its key "setFinger" is the one
 * SettingsNewPinFragmentArgs.fromBundle requires.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.zensabex.feature.settings.R;

public class SettingsAppFragmentDirections {
  private SettingsAppFragmentDirections() {
  }

  @NonNull
  public static ToSettingsPin toSettingsPin(boolean setFinger) {
    return new ToSettingsPin(setFinger);
  }

  @NonNull
  public static NavDirections toSettingsPassword() {
    // ActionOnlyNavDirections carries only the action id, so these two destinations receive no
    // arguments from this screen.
    return new ActionOnlyNavDirections(R.id.toSettingsPassword);
  }

  @NonNull
  public static NavDirections toAdditionalLogin() {
    return new ActionOnlyNavDirections(R.id.toAdditionalLogin);
  }

  @SuppressWarnings("unchecked")
  public static class ToSettingsPin implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToSettingsPin(boolean setFinger) {
      // The only constructor always stores the flag, so getSetFinger's unboxing cast finds the key
      // on every instance.
      this.arguments.put("setFinger", setFinger);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToSettingsPin setSetFinger(boolean setFinger) {
      this.arguments.put("setFinger", setFinger);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("setFinger")) {
        // Unboxes the stored Boolean, and putBoolean writes it as a primitive under the same key
        // name.
        boolean setFinger = (boolean) arguments.get("setFinger");
        __result.putBoolean("setFinger", setFinger);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toSettingsPin;
    }

    @SuppressWarnings("unchecked")
    public boolean getSetFinger() {
      return (boolean) arguments.get("setFinger");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSettingsPin that = (ToSettingsPin) object;
      if (arguments.containsKey("setFinger") != that.arguments.containsKey("setFinger")) {
        return false;
      }
      // Both the flag and the action id must match. Two ToSettingsPin objects differing only in
      // setFinger are not equal.
      if (getSetFinger() != that.getSetFinger()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, setFinger true gives 31 * 1 + 1 = 32, then 32 * 31 + the action id.
      result = 31 * result + (getSetFinger() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToSettingsPin(actionId=" + getActionId() + "){"
          + "setFinger=" + getSetFinger()
          + "}";
    }
  }
}
