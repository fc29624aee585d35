/*
 * Carries one required argument, a RecoveryFinalArgs object under the key "args". Instances come
 * from fromBundle, fromSavedStateHandle or Builder, and each of these refuses a missing or null
 * value. They go back out through toBundle or toSavedStateHandle under the same key. State lives
 * in a single raw HashMap, and every getter casts the stored object back to RecoveryFinalArgs on
 * each read.
 */
package ru.zensabex.lk.recovery.presentation.final_screen;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class RecoveryFinalFragmentArgs implements NavArgs {
  /**
   * Map from argument name to value with no type parameters. It holds at most the one "args"
   * entry.
   */
  private final HashMap arguments = new HashMap();

  private RecoveryFinalFragmentArgs() {
  }

  private RecoveryFinalFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the entries, so the Builder's map and this instance's map stay separate after build.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RecoveryFinalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RecoveryFinalFragmentArgs __result = new RecoveryFinalFragmentArgs();
    // The class loader must be set before reading, or unmarshalling app-defined Parcelable or
    // Serializable classes can fail.
    bundle.setClassLoader(RecoveryFinalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Checks before reading that RecoveryFinalArgs can be parcelled or serialized. A type that
      // is neither gets UnsupportedOperationException even when the key is present.
      if (!Parcelable.class.isAssignableFrom(RecoveryFinalArgs.class) && !Serializable.class.isAssignableFrom(RecoveryFinalArgs.class)) {
        throw new UnsupportedOperationException(RecoveryFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      RecoveryFinalArgs args;
      // The untyped value from the bundle is cast here, so a different type under "args" throws
      // ClassCastException.
      args = (RecoveryFinalArgs) bundle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RecoveryFinalFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RecoveryFinalFragmentArgs __result = new RecoveryFinalFragmentArgs();
    // Reads the object directly from the handle. There is no class-loader setup or type check as
    // in fromBundle, but the same missing-key and null rules apply.
    if (savedStateHandle.contains("args")) {
      RecoveryFinalArgs args;
      args = (RecoveryFinalArgs) savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public RecoveryFinalArgs getArgs() {
    // Returns the same object that was stored, without copying it, so changes made through it are
    // visible to this instance.
    return (RecoveryFinalArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      RecoveryFinalArgs args = (RecoveryFinalArgs) arguments.get("args");
      // Parcelable types are written with putParcelable and Serializable ones with
      // putSerializable. Either way fromBundle can read them back through bundle.get.
      if (Parcelable.class.isAssignableFrom(RecoveryFinalArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RecoveryFinalArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RecoveryFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      RecoveryFinalArgs args = (RecoveryFinalArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(RecoveryFinalArgs.class) || args == null) {
        // Uses the same branch order as toBundle, so the saved-state and bundle forms carry the
        // value identically.
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RecoveryFinalArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RecoveryFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    RecoveryFinalFragmentArgs that = (RecoveryFinalFragmentArgs) object;
    // An instance missing the key is unequal to one that holds it, even before any values are
    // compared.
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
    // Follows the fields equals compares. For a value hash h the result is 31 + h; for example, h
    // = 7 gives 38.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RecoveryFinalFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Builds arguments in code, starting from a non-null value or from an existing instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull RecoveryFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull RecoveryFinalFragmentArgs original) {
      // Copies only the entries from the original, so setArgs on this builder leaves the original
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public RecoveryFinalFragmentArgs build() {
      // A new instance is made on each call, copying the current map, so the builder stays
      // reusable.
      RecoveryFinalFragmentArgs result = new RecoveryFinalFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull RecoveryFinalArgs args) {
      // A runtime null check backs the @NonNull annotation, which the compiler does not enforce
      // for Java callers.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    public RecoveryFinalArgs getArgs() {
      return (RecoveryFinalArgs) arguments.get("args");
    }
  }
}
