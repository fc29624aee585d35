/*
 * Describes the navigation action from the testing screen to the testing end screen.
 * toEducationTestingEnd wraps a required EducationTestingFinalArgs in a ToEducationTestingEnd. Its
 * getActionId gives the action resource id, and getArguments packs the value into a Bundle under
 * "args", the key EducationTestingFinalFragmentArgs.fromBundle reads on the receiving side.
 */
package ru.zensabex.lk.education.presentation.testing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.education.R;
import ru.zensabex.lk.education.presentation.testing_end.EducationTestingFinalArgs;

public class EducationTestingFragmentDirections {
  /**
   * The constructor is private, so the class is reached only through its static factory.
   */
  private EducationTestingFragmentDirections() {
  }

  @NonNull
  public static ToEducationTestingEnd toEducationTestingEnd(
      @NonNull EducationTestingFinalArgs args) {
    return new ToEducationTestingEnd(args);
  }

  public static class ToEducationTestingEnd implements NavDirections {
    /**
     * Holds the one argument under "args". The constructor and setArgs both refuse null, so the
     * entry is always present and non-null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToEducationTestingEnd(@NonNull EducationTestingFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToEducationTestingEnd setArgs(@NonNull EducationTestingFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        EducationTestingFinalArgs args = (EducationTestingFinalArgs) arguments.get("args");
        // Parcelable is used when EducationTestingFinalArgs implements it, and Serializable
        // otherwise. A type that is neither makes the call throw UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(EducationTestingFinalArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(EducationTestingFinalArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(EducationTestingFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.toEducationTestingEnd;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EducationTestingFinalArgs getArgs() {
      return (EducationTestingFinalArgs) arguments.get("args");
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToEducationTestingEnd that = (ToEducationTestingEnd) object;
      // Presence is compared apart from the value because get returns null for a missing key and
      // for a stored null alike.
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // Two directions are equal only if they carry equal args and also target the same action id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For an args hash of 5, this step gives 31 * 1 + 5 = 36. The next step gives 36 * 31 = 1116
      // plus the action id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToEducationTestingEnd(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
