/*
 * Wraps a single required LessonDetailsArgs value, stored under the key "args", that this screen
 * receives through navigation. fromBundle and fromSavedStateHandle read that key and reject a
 * missing or null value; toBundle and toSavedStateHandle write it back under the same key, so the
 * two directions round-trip. The Builder builds new instances or edited copies by filling its own
 * map, which build copies into the new instance. Every path that creates an instance either stores
 * a non-null value or throws, so getArgs on a built instance never returns null.
 */
package ru.zensabex.lk.education.presentation.lessons_details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class LessonDetailsFragmentArgs implements NavArgs {
  /**
   * Holds at most one entry, key "args" with a LessonDetailsArgs value; the raw HashMap means
   * every read needs a cast.
   */
  private final HashMap arguments = new HashMap();

  private LessonDetailsFragmentArgs() {
  }

  /**
   * Used only by Builder.build; putAll copies the entries, so later Builder edits do not reach
   * this instance, though the LessonDetailsArgs object itself is shared.
   */
  private LessonDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static LessonDetailsFragmentArgs fromBundle(Bundle bundle) {
    LessonDetailsFragmentArgs __result = new LessonDetailsFragmentArgs();
    // The class loader must be set before get so the Bundle can rebuild app-defined classes when
    // it unparcels; without it, reading a custom Parcelable can fail to find the class.
    bundle.setClassLoader(LessonDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      LessonDetailsArgs args;
      // The test is on the declared class, not the value, so the same branch is taken on every
      // call.
      if (Parcelable.class.isAssignableFrom(LessonDetailsArgs.class) || Serializable.class.isAssignableFrom(LessonDetailsArgs.class)) {
        args = (LessonDetailsArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(LessonDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected just like a missing key.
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
  public static LessonDetailsFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    LessonDetailsFragmentArgs __result = new LessonDetailsFragmentArgs();
    // Unlike fromBundle, no class loader is set here and no Parcelable or Serializable check is
    // made; the stored object is taken as it is.
    if (savedStateHandle.contains("args")) {
      LessonDetailsArgs args;
      // The generic get is cast to LessonDetailsArgs on assignment, so a value of another type
      // throws ClassCastException here.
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
  public LessonDetailsArgs getArgs() {
    return (LessonDetailsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      LessonDetailsArgs args = (LessonDetailsArgs) arguments.get("args");
      // When args is null, the Parcelable branch is taken whatever the class is, and a null
      // Parcelable is stored under the key.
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

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, but writes into a SavedStateHandle so that fromSavedStateHandle can read
    // it back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      LessonDetailsArgs args = (LessonDetailsArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(LessonDetailsArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(LessonDetailsArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(LessonDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    LessonDetailsFragmentArgs that = (LessonDetailsFragmentArgs) object;
    // Presence of the key is compared first, so an instance with no entry differs from one that
    // maps "args" to null.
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
    // The result is 31 plus the hash of args, for example 31 + 5 = 36 when args hashes to 5, and
    // 31 when args is null.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LessonDetailsFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * The Builder keeps its own map, and each build call copies it, so one Builder can produce
   * several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(LessonDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(LessonDetailsFragmentArgs original) {
      // Copies the entries of an existing instance so setArgs can replace the value without
      // changing the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public LessonDetailsFragmentArgs build() {
      LessonDetailsFragmentArgs result = new LessonDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull LessonDetailsArgs args) {
      // The value is checked at run time because the @NonNull annotation does not stop a null from
      // reaching this method.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    public LessonDetailsArgs getArgs() {
      return (LessonDetailsArgs) arguments.get("args");
    }
  }
}
