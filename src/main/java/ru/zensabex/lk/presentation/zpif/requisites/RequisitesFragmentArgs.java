/*
 * Carries the one required navigation argument, a RequisitesArgs stored under the key "args" in a
 * private map. Instances come from fromBundle or fromSavedStateHandle when the screen is opened,
 * or from Builder when code assembles them. toBundle and toSavedStateHandle write the same key
 * back out, so the object can travel in either form. Both readers throw IllegalArgumentException
 * for a missing key or a null value, so an instance read from input never holds null.
 */
package ru.zensabex.lk.presentation.zpif.requisites;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class RequisitesFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name, and "args" is the only key ever put. equals compares whether the key
   * is present as well as its value.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private RequisitesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RequisitesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static RequisitesFragmentArgs fromBundle(Bundle bundle) {
    RequisitesFragmentArgs __result = new RequisitesFragmentArgs();
    // The class loader is set before any read so that Parcelable or Serializable values of app
    // classes can be unmarshalled from the bundle.
    bundle.setClassLoader(RequisitesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Checks the declared class, not the value. It throws UnsupportedOperationException before
      // reading anything if RequisitesArgs is neither Parcelable nor Serializable.
      if (!Parcelable.class.isAssignableFrom(RequisitesArgs.class) && !Serializable.class.isAssignableFrom(RequisitesArgs.class)) {
        throw new UnsupportedOperationException(RequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      RequisitesArgs args;
      args = (RequisitesArgs) bundle.get("args");
      // A key that is present but holds null is rejected like a missing key, with a different
      // message.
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
  public static RequisitesFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    RequisitesFragmentArgs __result = new RequisitesFragmentArgs();
    // Unlike fromBundle, this sets no class loader and makes no type check. The stored object is
    // cast directly, so a value of another type fails with ClassCastException.
    if (savedStateHandle.contains("args")) {
      RequisitesArgs args;
      args = (RequisitesArgs) savedStateHandle.get("args");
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
  public RequisitesArgs getArgs() {
    // Returns null only if the map lacks the key, and the static readers and the argument-taking
    // Builder constructor always put it.
    return (RequisitesArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // An instance without an "args" entry yields an empty bundle, not an error.
    if (arguments.containsKey("args")) {
      RequisitesArgs args = (RequisitesArgs) arguments.get("args");
      // Parcelable is chosen when RequisitesArgs implements it; otherwise Serializable is tried,
      // and otherwise the method throws. A null value takes the Parcelable path, because casting
      // null succeeds for any type.
      if (Parcelable.class.isAssignableFrom(RequisitesArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RequisitesArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      RequisitesArgs args = (RequisitesArgs) arguments.get("args");
      // Uses the same choice of form as toBundle, so both outputs store the value in the same way.
      if (Parcelable.class.isAssignableFrom(RequisitesArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RequisitesArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RequisitesFragmentArgs that = (RequisitesFragmentArgs) object;
    // Key presence is compared before the values, so an instance holding "args" is never equal to
    // one without the entry.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1 and mixes in the hash of args. For example, a hash of 5 gives 31 * 1 + 5 = 36,
    // and a missing value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "RequisitesFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Creates or edits an argument set. Each build call copies the current map into a new instance,
   * so one builder can produce several independent objects.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(RequisitesFragmentArgs original) {
      // Copies the entries of an existing instance. The RequisitesArgs object itself is shared by
      // reference, not cloned.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RequisitesArgs args) {
      // The explicit check is needed because the @NonNull annotation does not stop a null at run
      // time.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public RequisitesFragmentArgs build() {
      RequisitesFragmentArgs result = new RequisitesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull RequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RequisitesArgs getArgs() {
      return (RequisitesArgs) arguments.get("args");
    }
  }
}
