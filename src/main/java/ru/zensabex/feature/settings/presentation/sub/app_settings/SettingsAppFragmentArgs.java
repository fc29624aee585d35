/*
 * Moves the one required "args" value, a SettingsAppArgs, for the app-settings screen between a
 * navigation Bundle, a SavedStateHandle and typed code. fromBundle and fromSavedStateHandle read
 * the key and throw IllegalArgumentException when it is missing or null. toBundle and
 * toSavedStateHandle write it back under the same key, trying Parcelable storage before
 * Serializable. An instance has no setters after it is made, and the nested Builder fills a map
 * that build() copies into a new instance. equals and hashCode depend only on the stored value, so
 * two instances holding equal args compare equal.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SettingsAppFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. "args" is the only key any method here reads or writes, so the literal
   * must stay the same in all of them.
   */
  private final HashMap arguments = new HashMap();

  private SettingsAppFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SettingsAppFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later setArgs calls on the Builder that produced this map do not
    // change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SettingsAppFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SettingsAppFragmentArgs __result = new SettingsAppFragmentArgs();
    // Sets the class loader before the lookup so that bundle.get can unmarshal the SettingsAppArgs
    // class stored under "args".
    bundle.setClassLoader(SettingsAppFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The check is on the class, not the value, so every call takes the same branch; it only
      // decides whether the raw get and cast below are allowed.
      if (Parcelable.class.isAssignableFrom(SettingsAppArgs.class)
          || Serializable.class.isAssignableFrom(SettingsAppArgs.class)) {
        // bundle.get returns whatever Parcelable or Serializable was stored. The cast throws
        // ClassCastException if another type sits under "args".
        SettingsAppArgs args = (SettingsAppArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(SettingsAppArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static SettingsAppFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SettingsAppFragmentArgs __result = new SettingsAppFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // SavedStateHandle.get is generic, so this assignment casts implicitly and needs no
      // class-loader step.
      SettingsAppArgs args = savedStateHandle.get("args");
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
  public SettingsAppArgs getArgs() {
    // The @NonNull promise holds for instances from fromBundle, fromSavedStateHandle or a Builder,
    // because each path rejects null before storing.
    return (SettingsAppArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      SettingsAppArgs args = (SettingsAppArgs) arguments.get("args");
      // Parcelable is tried first, so a type implementing both interfaces is written with
      // putParcelable. A null value also takes this branch, because casting null succeeds.
      if (Parcelable.class.isAssignableFrom(SettingsAppArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SettingsAppArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SettingsAppArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      SettingsAppArgs args = (SettingsAppArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(SettingsAppArgs.class) || args == null) {
        // Uses the same branch order as toBundle, so the value is stored in the same form in
        // either container.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SettingsAppArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SettingsAppArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    SettingsAppFragmentArgs that = (SettingsAppFragmentArgs) object;
    // Compares key presence first, because getArgs gives null both when the key is absent and when
    // it holds null.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Only the args value counts: the result is 31 * 1 + args.hashCode(), for example 31 + 0 = 31
    // when the value is null.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "SettingsAppFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SettingsAppFragmentArgs original) {
      // Copies the original's map, so setArgs on this Builder never alters the original instance.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts the Builder with the one required value. Null is rejected here, so build() cannot
     * return an instance that lacks it.
     */
    public Builder(@NonNull SettingsAppArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public SettingsAppFragmentArgs build() {
      SettingsAppFragmentArgs result = new SettingsAppFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull SettingsAppArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SettingsAppArgs getArgs() {
      return (SettingsAppArgs) arguments.get("args");
    }
  }
}
