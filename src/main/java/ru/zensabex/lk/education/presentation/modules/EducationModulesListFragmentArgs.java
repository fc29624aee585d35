/*
 * Wraps a single required EducationCourseArgs value, stored under the key "args", that the modules
 * list screen receives through navigation. fromBundle and fromSavedStateHandle read that key and
 * throw if it is missing or null; toBundle and toSavedStateHandle write it back under the same
 * key, so the two directions round-trip. The nested Builder fills a separate map, either from a
 * value or from an existing instance, and build copies that map into a new instance. Because each
 * creation path stores a non-null value or throws, getArgs on any instance returns a non-null
 * value.
 */
package ru.zensabex.lk.education.presentation.modules;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.EducationCourseArgs;

public class EducationModulesListFragmentArgs implements NavArgs {
  /**
   * Holds at most one entry, key "args" with an EducationCourseArgs value; the raw HashMap makes
   * every read a cast.
   */
  private final HashMap arguments = new HashMap();

  private EducationModulesListFragmentArgs() {
  }

  /**
   * Reached only through Builder.build; putAll copies the entries, so the instance keeps no link
   * to the Builder's map, though the EducationCourseArgs object is shared.
   */
  private EducationModulesListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static EducationModulesListFragmentArgs fromBundle(Bundle bundle) {
    EducationModulesListFragmentArgs __result = new EducationModulesListFragmentArgs();
    // The class loader must be set before get, so the Bundle can rebuild EducationCourseArgs from
    // its parceled form.
    bundle.setClassLoader(EducationModulesListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      EducationCourseArgs args;
      // The test is on the declared class, so either every call takes the read branch or every
      // call throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(EducationCourseArgs.class) || Serializable.class.isAssignableFrom(EducationCourseArgs.class)) {
        args = (EducationCourseArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(EducationCourseArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key holding null fails the same way as a missing key, with
      // IllegalArgumentException.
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
  public static EducationModulesListFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    EducationModulesListFragmentArgs __result = new EducationModulesListFragmentArgs();
    // No class loader or Parcelable or Serializable check is needed here, because the handle
    // returns the stored object as it is.
    if (savedStateHandle.contains("args")) {
      EducationCourseArgs args;
      // The generic get is cast to EducationCourseArgs on assignment, so a stored value of another
      // type throws ClassCastException here.
      args = savedStateHandle.get("args");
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
  public EducationCourseArgs getArgs() {
    return (EducationCourseArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      EducationCourseArgs args = (EducationCourseArgs) arguments.get("args");
      // When args is null, the Parcelable branch is taken whatever the class, storing a null
      // value; for a non-null value the declared type picks Parcelable first, then Serializable.
      if (Parcelable.class.isAssignableFrom(EducationCourseArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(EducationCourseArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(EducationCourseArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle into a fresh SavedStateHandle, using the same key that fromSavedStateHandle
    // reads.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      EducationCourseArgs args = (EducationCourseArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(EducationCourseArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(EducationCourseArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(EducationCourseArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    EducationModulesListFragmentArgs that = (EducationModulesListFragmentArgs) object;
    // Key presence is compared before the values, so an empty map and a map holding "args" mapped
    // to null are not equal.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The result is 31 plus the args hash, for example 31 + 7 = 38; a null args gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EducationModulesListFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * One Builder can be edited and built several times, and each build copies the current map into
   * a new instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(EducationModulesListFragmentArgs original) {
      // Copies the entries of an existing instance, so setArgs on this Builder leaves the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(EducationCourseArgs args) {
      // A runtime check, because the parameter carries no @NonNull annotation to warn callers.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    public EducationModulesListFragmentArgs build() {
      EducationModulesListFragmentArgs result = new EducationModulesListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull EducationCourseArgs args) {
      // Rejected at run time even though the parameter is annotated @NonNull, since the annotation
      // does not stop a null at run time.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    public EducationCourseArgs getArgs() {
      return (EducationCourseArgs) arguments.get("args");
    }
  }
}
