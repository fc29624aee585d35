/*
 * Describes the navigation step from the change-phone bottom sheet to the final change-phone
 * screen, carrying a boolean "success" with the action R.id.toChangePhoneFinal. toChangePhoneFinal
 * creates it, setSuccess may overwrite the flag, and getArguments writes it into a Bundle under
 * the same key that ChangePhoneFinalFragmentArgs reads.
 */
package ru.zensabex.iad.presentation.phone;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.zensabex.iad.R;

public class ChangePhoneBottomSheetDirections {
  private ChangePhoneBottomSheetDirections() {
  }

  @NonNull
  public static ToChangePhoneFinal toChangePhoneFinal(boolean success) {
    return new ToChangePhoneFinal(success);
  }

  public static class ToChangePhoneFinal implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    private ToChangePhoneFinal(boolean success) {
      // The boolean is boxed into the map, and the key is set at construction, so getSuccess never
      // unboxes a null.
      this.arguments.put("success", success);
    }

    @NonNull
    public ToChangePhoneFinal setSuccess(boolean success) {
      this.arguments.put("success", success);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("success")) {
        boolean success = (boolean) arguments.get("success");
        // Stored with putBoolean, matching the getBoolean read in
        // ChangePhoneFinalFragmentArgs.fromBundle.
        __result.putBoolean("success", success);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toChangePhoneFinal;
    }

    @SuppressWarnings("unchecked")
    public boolean getSuccess() {
      return (boolean) arguments.get("success");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToChangePhoneFinal that = (ToChangePhoneFinal) object;
      if (arguments.containsKey("success") != that.arguments.containsKey("success")) {
        return false;
      }
      // Booleans are compared by value after unboxing.
      if (getSuccess() != that.getSuccess()) {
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
      // true contributes 1 and false 0; for true the result is 31 * 32 + the action id = 992 + the
      // action id.
      result = 31 * result + (getSuccess() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToChangePhoneFinal(actionId=" + getActionId() + "){"
          + "success=" + getSuccess()
          + "}";
    }
  }
}
