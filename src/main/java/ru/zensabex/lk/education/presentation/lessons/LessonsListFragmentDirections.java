/*
 * Describes the one navigation action from the lessons list to lesson details, carrying a non-null
 * LessonDetailsArgs. toLessonDetails builds the action; the navigator reads getActionId and
 * getArguments, which packs the args into a fresh Bundle under "args". equals and hashCode cover
 * both the args and the action id.
 */
package ru.zensabex.lk.education.presentation.lessons;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.education.R;
import ru.zensabex.lk.education.presentation.lessons_details.LessonDetailsArgs;

/**
 * Actions of the lessons list screen.
 */
public class LessonsListFragmentDirections {
  /**
   * Private: the class only offers its static factory.
   */
  private LessonsListFragmentDirections() {
  }

  @NonNull
  public static ToLessonDetails toLessonDetails(@NonNull LessonDetailsArgs args) {
    return new ToLessonDetails(args);
  }

  public static class ToLessonDetails implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToLessonDetails(@NonNull LessonDetailsArgs args) {
      // Null is rejected here and in setArgs, so getArgs never returns null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToLessonDetails setArgs(@NonNull LessonDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      // Returns this for chaining; the action is changed in place, not copied.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        LessonDetailsArgs args = (LessonDetailsArgs) arguments.get("args");
        // Parcelable wins when the type is both; Serializable is the fallback, and any other type
        // throws.
        if (Parcelable.class.isAssignableFrom(LessonDetailsArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(LessonDetailsArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(LessonDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action, looked up among the current destination's actions.
      return R.id.toLessonDetails;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LessonDetailsArgs getArgs() {
      return (LessonDetailsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToLessonDetails that = (ToLessonDetails) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // Two actions with equal args but different ids are unequal.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // Example: an args hash of 5 and action id 7 give 31 * (31 + 5) + 7 = 1123.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToLessonDetails(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
