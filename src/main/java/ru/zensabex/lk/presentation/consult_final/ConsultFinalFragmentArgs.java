/*
 * Wraps a single required ConsultFinalArgs value, stored under the key "args", so it can move
 * between a Bundle or SavedStateHandle and typed code. The two static factories read and check
 * that value, and the two to-methods write it back under the same key, so what toBundle writes
 * fromBundle can read again. Instances have no setters; a changed value goes through Builder,
 * which keeps its own map until build copies it into a new instance.
 */
package ru.zensabex.lk.presentation.consult_final;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.ConsultFinalArgs;

public class ConsultFinalFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ConsultFinalFragmentArgs() {
  }

  private ConsultFinalFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ConsultFinalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConsultFinalFragmentArgs __result = new ConsultFinalFragmentArgs();
    // Set before reading so the Bundle can find the app's class while unpacking the stored object.
    bundle.setClassLoader(ConsultFinalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The test is on the declared type, so if ConsultFinalArgs is neither Parcelable nor
      // Serializable this throws even when a value is present.
      if (!Parcelable.class.isAssignableFrom(ConsultFinalArgs.class) && !Serializable.class.isAssignableFrom(ConsultFinalArgs.class)) {
        throw new UnsupportedOperationException(ConsultFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      ConsultFinalArgs args = (ConsultFinalArgs) bundle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      // No default exists, so a Bundle lacking the key can never produce an instance.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ConsultFinalFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ConsultFinalFragmentArgs __result = new ConsultFinalFragmentArgs();
    if (savedStateHandle.contains("args")) {
      ConsultFinalArgs args = savedStateHandle.get("args");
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
  public ConsultFinalArgs getArgs() {
    // Both factories and the Builder put a non-null value before an instance is returned, so this
    // cast result is not null for them.
    return (ConsultFinalArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      ConsultFinalArgs args = (ConsultFinalArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ConsultFinalArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ConsultFinalArgs.class)) {
        // Reached only for a non-null value whose type is Serializable but not Parcelable; it is
        // then stored by Java serialization.
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ConsultFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ConsultFinalArgs args = (ConsultFinalArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ConsultFinalArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ConsultFinalArgs.class)) {
        __result.set("args", (java.io.Serializable) java.io.Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ConsultFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ConsultFinalFragmentArgs that = (ConsultFinalFragmentArgs) object;
    // Key presence is compared first, so an instance with "args" mapped to null differs from one
    // with no "args" entry.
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
    // For a value whose hash is -2 this gives 31 * 1 + (-2) = 29, and a null value gives 31, the
    // same as a value hashing to 0.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "ConsultFinalFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Builder for instances: it starts from a required value or from a copy of an existing
   * instance's map, and setArgs can replace the value before build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ConsultFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull ConsultFinalFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ConsultFinalFragmentArgs build() {
      // Each call makes a fresh instance from a copy of the map, so one Builder can produce
      // several instances, and later setArgs calls do not alter those already built.
      ConsultFinalFragmentArgs result = new ConsultFinalFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ConsultFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier value. The null check keeps the Builder's rule that its map holds a
      // non-null value.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ConsultFinalArgs getArgs() {
      return (ConsultFinalArgs) arguments.get("args");
    }
  }
}
