/*
 * Carries the single required RegistrationArgs value for the registration form screen, kept under
 * the key "args". It can be read from a Bundle or a SavedStateHandle, where a missing or null
 * value throws IllegalArgumentException, or assembled through the Builder. It can be written back
 * to either container under the same key. Two instances are equal when their stored
 * RegistrationArgs values are equal.
 */
package ru.zensabex.lk.presentation.registration.form;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class RegistrationFragmentArgs implements NavArgs {
  /**
   * Name-to-value map whose only key is "args". The accessors cast that value to RegistrationArgs.
   */
  private final HashMap arguments = new HashMap();

  private RegistrationFragmentArgs() {
  }

  /**
   * Copying rather than sharing the map keeps the built object independent of its Builder.
   */
  private RegistrationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static RegistrationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RegistrationFragmentArgs __result = new RegistrationFragmentArgs();
    // The class loader must be set before get, so that the parcelled RegistrationArgs can be
    // turned back into an object.
    bundle.setClassLoader(RegistrationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // If the type could not be stored in a Bundle, the value cannot have arrived through one, so
      // this throws before reading.
      if (!Parcelable.class.isAssignableFrom(RegistrationArgs.class) && !Serializable.class.isAssignableFrom(RegistrationArgs.class)) {
        throw new UnsupportedOperationException(RegistrationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      RegistrationArgs args;
      // The cast fails with ClassCastException if another screen stored a different type under
      // "args".
      args = (RegistrationArgs) bundle.get("args");
      // A null stored value counts as an error even though the key exists.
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
  public static RegistrationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RegistrationFragmentArgs __result = new RegistrationFragmentArgs();
    if (savedStateHandle.contains("args")) {
      RegistrationArgs args;
      // The generic get is assigned without a cast, so a wrongly typed value throws
      // ClassCastException here.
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
  public RegistrationArgs getArgs() {
    // Non-null for every instance made by the factories or the Builder, since each of them refuses
    // null.
    return (RegistrationArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      RegistrationArgs args = (RegistrationArgs) arguments.get("args");
      // Tries Parcelable first and falls back to Serializable. The null case also uses
      // putParcelable, because casting null succeeds.
      if (Parcelable.class.isAssignableFrom(RegistrationArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RegistrationArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RegistrationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      RegistrationArgs args = (RegistrationArgs) arguments.get("args");
      // Mirrors toBundle, so fromSavedStateHandle on the result recovers an equal value.
      if (Parcelable.class.isAssignableFrom(RegistrationArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RegistrationArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RegistrationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    RegistrationFragmentArgs that = (RegistrationFragmentArgs) object;
    // Checks key presence first, then value equality with null handled on both sides.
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
    // Example: a null value gives 31, and otherwise the result is 31 plus the value's hash, so
    // equal instances hash alike.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RegistrationFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * The Builder keeps its own map. Each build call snapshots that map into a new
   * RegistrationFragmentArgs.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull RegistrationFragmentArgs original) {
      // Starts from a copy of an existing instance's map, so later setArgs calls leave that
      // instance untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RegistrationArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public RegistrationFragmentArgs build() {
      RegistrationFragmentArgs result = new RegistrationFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull RegistrationArgs args) {
      // Returns this for chaining, after the same null check the constructor applies.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RegistrationArgs getArgs() {
      return (RegistrationArgs) arguments.get("args");
    }
  }
}
