/*
 * Builds the navigation action that leaves the lesson details screen for testing, carrying a
 * required EducationTestingArgs. toEducationTesting creates a ToEducationTesting object, which
 * checks the value and keeps it under the key "args". getArguments turns it into a Bundle, and
 * getActionId names the action with R.id.toEducationTesting. Equality and hashing use both the
 * arguments and the action id.
 */
package ru.zensabex.lk.education.presentation.lessons_details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.education.R;
import ru.zensabex.lk.education.presentation.testing.EducationTestingArgs;

public class LessonDetailsFragmentDirections {
  private LessonDetailsFragmentDirections() {
  }

  @NonNull
  public static ToEducationTesting toEducationTesting(@NonNull EducationTestingArgs args) {
    return new ToEducationTesting(args);
  }

  public static class ToEducationTesting implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToEducationTesting(@NonNull EducationTestingArgs args) {
      // Throws IllegalArgumentException on null, so getArgs never returns null for a built object.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToEducationTesting setArgs(@NonNull EducationTestingArgs args) {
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
        EducationTestingArgs args = (EducationTestingArgs) arguments.get("args");
        // The choice is made on the declared type; when args is null the Parcelable branch stores
        // a null value under "args".
        if (Parcelable.class.isAssignableFrom(EducationTestingArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(EducationTestingArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(EducationTestingArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id is fixed per class, so two ToEducationTesting objects can differ only in their
      // arguments.
      return R.id.toEducationTesting;
    }

    @SuppressWarnings("unchecked")
    public EducationTestingArgs getArgs() {
      return (EducationTestingArgs) arguments.get("args");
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
      ToEducationTesting that = (ToEducationTesting) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // The action id is checked after the arguments, so two objects are equal only when both
      // match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // The args hash is folded in first, then the action id: for an args hash of 5, the result is
      // 31 * (31 + 5) + id = 1116 + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToEducationTesting(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
