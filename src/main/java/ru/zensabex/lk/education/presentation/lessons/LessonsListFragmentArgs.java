/*
 * Holds the lessons list screen's one required argument, an EducationLessonsListArgs under the key
 * "args", and moves it between Bundle, SavedStateHandle and this object. Both static readers throw
 * when the key is absent or maps to null, and Builder makes the same check, so every instance
 * holds a non-null value. toBundle and toSavedStateHandle write the value back under the same key,
 * choosing Parcelable or Serializable storage by the class's type.
 */
package ru.zensabex.lk.education.presentation.lessons;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.EducationLessonsListArgs;

/**
 * Holds the required "args" of the lessons list screen.
 */
public class LessonsListFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; the only key used is "args".
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so instances come only from fromBundle, fromSavedStateHandle or Builder.
   */
  private LessonsListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private LessonsListFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's map, so later setArgs calls on that Builder do not change this
    // instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LessonsListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LessonsListFragmentArgs __result = new LessonsListFragmentArgs();
    // Lets the bundle resolve the args class with this class's loader before the value is read.
    bundle.setClassLoader(LessonsListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Fails with UnsupportedOperationException unless the args type can be stored in a Bundle at
      // all.
      if (Parcelable.class.isAssignableFrom(EducationLessonsListArgs.class) || Serializable.class.isAssignableFrom(EducationLessonsListArgs.class)) {
        EducationLessonsListArgs args = (EducationLessonsListArgs) bundle.get("args");
        if (args == null) {
          // A key that is present but holds null is rejected like a missing key, with its own
          // message.
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(EducationLessonsListArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LessonsListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    LessonsListFragmentArgs __result = new LessonsListFragmentArgs();
    if (savedStateHandle.contains("args")) {
      EducationLessonsListArgs args;
      // No type check here: the stored value is cast straight to the expected type.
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
  @NonNull
  public EducationLessonsListArgs getArgs() {
    // Unchecked cast from the raw map.
    return (EducationLessonsListArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      EducationLessonsListArgs args = (EducationLessonsListArgs) arguments.get("args");
      // Parcelable types go in with putParcelable; the null test also sends a null value down this
      // branch.
      if (Parcelable.class.isAssignableFrom(EducationLessonsListArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(EducationLessonsListArgs.class)) {
        // Reached only when the type is Serializable but not Parcelable.
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(EducationLessonsListArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Empty when the map has no "args" entry.
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      EducationLessonsListArgs args = (EducationLessonsListArgs) arguments.get("args");
      // Same type choice as toBundle, stored in a new SavedStateHandle.
      if (Parcelable.class.isAssignableFrom(EducationLessonsListArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(EducationLessonsListArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(EducationLessonsListArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LessonsListFragmentArgs that = (LessonsListFragmentArgs) object;
    // Presence of the key is compared first, then the values with a null-tolerant equals.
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
    // Starts from 1 and mixes in the args hash, so equal args give equal hashes: an args hash of 5
    // gives 36.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LessonsListFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    /**
     * Mutable map that build hands to a new args object.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull EducationLessonsListArgs args) {
      // Explicit null check, since the annotation alone does not stop Java callers.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull LessonsListFragmentArgs original) {
      // Copies the original's entries into this builder's own map, leaving the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public LessonsListFragmentArgs build() {
      LessonsListFragmentArgs result = new LessonsListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull EducationLessonsListArgs args) {
      // Replaces the stored value and returns this builder for chaining.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public EducationLessonsListArgs getArgs() {
      return (EducationLessonsListArgs) arguments.get("args");
    }
  }
}
