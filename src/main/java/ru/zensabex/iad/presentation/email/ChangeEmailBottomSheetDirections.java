/*
 * Describes the navigation step from the change-email bottom sheet to the final personal-data
 * screen, pairing the action id R.id.toChangePersonalDataFinal with a required
 * ChangePersonalDataFinalArgs value. The static factory and setArgs are the only writers of the
 * "args" entry, and both throw IllegalArgumentException on null, so the entry is always present
 * and non-null once built. getArguments turns it into a Bundle under the key "args", the same key
 * that ChangePersonalDataFinalFragmentArgs.fromBundle reads.
 */
package ru.zensabex.iad.presentation.email;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.iad.R;

public class ChangeEmailBottomSheetDirections {
  private ChangeEmailBottomSheetDirections() {
  }

  @NonNull
  public static ToChangePersonalDataFinal toChangePersonalDataFinal(
      @NonNull ChangePersonalDataFinalArgs args) {
    return new ToChangePersonalDataFinal(args);
  }

  public static class ToChangePersonalDataFinal implements NavDirections {
    /**
     * Holds the single "args" entry that getArgs, getArguments, equals and hashCode all read.
     */
    private final HashMap arguments = new HashMap();

    private ToChangePersonalDataFinal(@NonNull ChangePersonalDataFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToChangePersonalDataFinal setArgs(@NonNull ChangePersonalDataFinalArgs args) {
      // Uses the same null check as the constructor, so replacing the value cannot leave the entry
      // null, which the @NonNull on getArgs relies on.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call, so callers may change the result without touching this
      // object's map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        ChangePersonalDataFinalArgs args = (ChangePersonalDataFinalArgs) arguments.get("args");
        // The form is chosen from the declared class: Parcelable first, then Serializable,
        // otherwise UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ChangePersonalDataFinalArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ChangePersonalDataFinalArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ChangePersonalDataFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toChangePersonalDataFinal;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChangePersonalDataFinalArgs getArgs() {
      return (ChangePersonalDataFinalArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToChangePersonalDataFinal that = (ToChangePersonalDataFinal) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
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
      // Mixes in the args hash and then the action id, matching the two things equals compares.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and the args, for example
      // ToChangePersonalDataFinal(actionId=<id>){args=<value>}.
      return "ToChangePersonalDataFinal(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
