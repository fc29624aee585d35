/*
 * Builds the two navigation actions that leave the modules list: ToLessons carries an
 * EducationLessonsListArgs, and ToModuleDetails carries a LessonDetailsArgs. Each is created
 * through a static factory, checks that its value is non-null, and keeps it under the key "args".
 * getArguments packs the value into a Bundle under that key, and getActionId supplies the action's
 * resource id. The Bundle from ToModuleDetails has the key and type that
 * LessonDetailsFragmentArgs.fromBundle reads. Equality and hashing use both the argument and the
 * action id.
 */
package ru.zensabex.lk.education.presentation.modules;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.education.R;
import ru.zensabex.lk.education.presentation.lessons_details.LessonDetailsArgs;
import ru.zensabex.lk.navigation.args.EducationLessonsListArgs;

public class EducationModulesListFragmentDirections {
  private EducationModulesListFragmentDirections() {
  }

  /**
   * The only public way to get a ToLessons, because its constructor is private; a null value
   * throws at once.
   */
  @NonNull
  public static ToLessons toLessons(@NonNull EducationLessonsListArgs args) {
    return new ToLessons(args);
  }

  /**
   * Returns a ToModuleDetails whose argument is a LessonDetailsArgs, the type that
   * LessonDetailsFragmentArgs also wraps.
   */
  @NonNull
  public static ToModuleDetails toModuleDetails(@NonNull LessonDetailsArgs args) {
    return new ToModuleDetails(args);
  }

  /**
   * The object is mutable through setArgs, so changing it after it is placed in a HashSet or used
   * as a map key changes its hashCode.
   */
  public static class ToModuleDetails implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToModuleDetails(@NonNull LessonDetailsArgs args) {
      // Throws IllegalArgumentException on null, so getArgs never returns null and getArguments
      // always has a value to write.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToModuleDetails setArgs(@NonNull LessonDetailsArgs args) {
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
        LessonDetailsArgs args = (LessonDetailsArgs) arguments.get("args");
        // The Parcelable or Serializable choice uses the declared class; a null value takes the
        // Parcelable branch and is stored as null.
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
      // The fixed id that tells this action apart from ToLessons in equals and hashCode, even if
      // both ever held equal arguments.
      return R.id.toModuleDetails;
    }

    @SuppressWarnings("unchecked")
    public LessonDetailsArgs getArgs() {
      return (LessonDetailsArgs) arguments.get("args");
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
      ToModuleDetails that = (ToModuleDetails) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Arguments are compared with equals, so two separately built actions with equal
      // LessonDetailsArgs values count as the same action.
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
      // For an args hash of 5, the result is 31 * (31 + 5) + R.id.toModuleDetails, which is 1116
      // plus that id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToModuleDetails(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Same layout as ToModuleDetails, but it carries an EducationLessonsListArgs and reports
   * R.id.toLessons.
   */
  public static class ToLessons implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToLessons(@NonNull EducationLessonsListArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToLessons setArgs(@NonNull EducationLessonsListArgs args) {
      // A runtime null check that backs the @NonNull annotation, so a chained setArgs call cannot
      // clear the stored value.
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
        EducationLessonsListArgs args = (EducationLessonsListArgs) arguments.get("args");
        // A null args takes the Parcelable branch whatever the class; otherwise a Parcelable type
        // is written with putParcelable and a Serializable type with putSerializable.
        if (Parcelable.class.isAssignableFrom(EducationLessonsListArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(EducationLessonsListArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(EducationLessonsListArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Used by getActionId callers and by equals and hashCode, so two ToLessons objects differ
      // only in their arguments.
      return R.id.toLessons;
    }

    @SuppressWarnings("unchecked")
    public EducationLessonsListArgs getArgs() {
      return (EducationLessonsListArgs) arguments.get("args");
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
      ToLessons that = (ToLessons) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // The null-aware comparison treats two null values as equal and a null against a non-null
      // value as different.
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
      // With args null, the first step gives 31 and the result is 31 * 31 + id = 961 +
      // R.id.toLessons.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToLessons(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
