/*
 * Holds the one required navigation argument, an IadAdditionalArgs stored under the key "args",
 * and converts it to and from a Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle
 * throw IllegalArgumentException when "args" is absent or null. Instances they return therefore
 * always carry a value, and toBundle and toSavedStateHandle write it back under the same key.
 * Builder creates an instance from a value or copies an existing one, and equals and hashCode
 * depend only on that value.
 */
package ru.zensabex.iad.presentation.additional;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class IadAdditionalFragmentArgs implements NavArgs {
  /**
   * Raw map with the string key "args", the same key used in every Bundle and SavedStateHandle
   * here; values are cast back to IadAdditionalArgs on each read.
   */
  private final HashMap arguments = new HashMap();

  private IadAdditionalFragmentArgs() {
  }

  private IadAdditionalFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static IadAdditionalFragmentArgs fromBundle(Bundle bundle) {
    IadAdditionalFragmentArgs __result = new IadAdditionalFragmentArgs();
    // The class loader is set before any read so that bundle.get can rebuild a parcelled
    // IadAdditionalArgs from this app's classes instead of failing to find the class.
    bundle.setClassLoader(IadAdditionalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      IadAdditionalArgs args;
      // The check tests the declared class, not the stored object, so it gives the same answer for
      // every bundle. The cast below throws ClassCastException if the bundle holds some other type
      // under "args".
      if (Parcelable.class.isAssignableFrom(IadAdditionalArgs.class) || Serializable.class.isAssignableFrom(IadAdditionalArgs.class)) {
        args = (IadAdditionalArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(IadAdditionalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but maps to null is rejected just like an absent key, only with a
      // different message.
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
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @NonNull
  public static IadAdditionalFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    IadAdditionalFragmentArgs __result = new IadAdditionalFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // SavedStateHandle.get returns the stored object through an unchecked generic cast, so a
      // wrong type surfaces as ClassCastException on this assignment.
      IadAdditionalArgs args = savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Returns the stored reference itself, so the caller sees the same object that the Bundle,
   * handle or Builder supplied.
   */
  public IadAdditionalArgs getArgs() {
    return (IadAdditionalArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // With no "args" entry the result is an empty Bundle. A null value takes the Parcelable
    // branch, where casting null yields null and a null entry is stored. A non-null value of a
    // Serializable-only type goes to putSerializable.
    if (arguments.containsKey("args")) {
      IadAdditionalArgs args = (IadAdditionalArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(IadAdditionalArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(IadAdditionalArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(IadAdditionalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Follows the same branch order as toBundle but targets a fresh SavedStateHandle, so both
    // round trips use one key and one type rule.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      IadAdditionalArgs args = (IadAdditionalArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(IadAdditionalArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(IadAdditionalArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(IadAdditionalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    IadAdditionalFragmentArgs that = (IadAdditionalFragmentArgs) object;
    // Key presence is compared first, so an instance without "args" never equals one holding a
    // null value. After that, equality delegates to IadAdditionalArgs.equals.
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
    // Uses only the args value, which keeps it consistent with equals. For example, an args hash
    // of 5 gives 31 * 1 + 5 = 36, and a null value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IadAdditionalFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * The Builder keeps its own map. build() copies it into the new instance, so calling setArgs
   * after build does not change instances already built, although they share the value objects.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(IadAdditionalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    public Builder(IadAdditionalFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public IadAdditionalFragmentArgs build() {
      IadAdditionalFragmentArgs result = new IadAdditionalFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull IadAdditionalArgs args) {
      // Runtime null check, because @NonNull alone does not stop a Java caller from passing null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    public IadAdditionalArgs getArgs() {
      return (IadAdditionalArgs) arguments.get("args");
    }
  }
}
