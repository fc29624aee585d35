/*
 * Holds and converts the arguments received by the final subscription screen: one required
 * ProNoticeFinalArgs value under the key "args". An instance is read from a Bundle or a
 * SavedStateHandle through the static factories, which throw IllegalArgumentException when the key
 * is missing or its value is null, or it is assembled with the nested Builder. toBundle and
 * toSavedStateHandle write the value back under the same key that the factories read. Instances
 * have no setters; a change goes through a Builder seeded from an existing instance.
 */
package ru.zensabex.pro_notice.presentation.subscription_final;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ProNoticeFinalFragmentArgs implements NavArgs {
  /**
   * Store behind getArgs, equals, hashCode and the converters; only the "args" key is ever written
   * to it.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Empty instance used by the static factories, which fill the map before returning it.
   */
  private ProNoticeFinalFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ProNoticeFinalFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProNoticeFinalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProNoticeFinalFragmentArgs __result = new ProNoticeFinalFragmentArgs();
    // The class loader is set before any read so the bundle can load the argument's class when it
    // unparcels the stored value.
    bundle.setClassLoader(ProNoticeFinalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      ProNoticeFinalArgs args;
      // The check is on the declared type; once it passes, bundle.get returns an Object and the
      // cast throws ClassCastException if the stored value is of another class.
      if (Parcelable.class.isAssignableFrom(ProNoticeFinalArgs.class) || Serializable.class.isAssignableFrom(ProNoticeFinalArgs.class)) {
        args = (ProNoticeFinalArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(ProNoticeFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key present with a null value is rejected just like a missing key, so the map never
      // holds null.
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
  public static ProNoticeFinalFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    ProNoticeFinalFragmentArgs __result = new ProNoticeFinalFragmentArgs();
    if (savedStateHandle.contains("args")) {
      ProNoticeFinalArgs args;
      // There is no class-loader step or type check here; the generic get is cast to
      // ProNoticeFinalArgs on assignment, so a value of another type throws ClassCastException.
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
  public ProNoticeFinalArgs getArgs() {
    return (ProNoticeFinalArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      ProNoticeFinalArgs args = (ProNoticeFinalArgs) arguments.get("args");
      // Picks putParcelable when the declared type is Parcelable and putSerializable otherwise;
      // the choice depends on the class only, so it is the same for every instance.
      if (Parcelable.class.isAssignableFrom(ProNoticeFinalArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ProNoticeFinalArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ProNoticeFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ProNoticeFinalArgs args = (ProNoticeFinalArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ProNoticeFinalArgs.class) || args == null) {
        // Mirrors toBundle but writes into a fresh SavedStateHandle under the same key, so
        // fromSavedStateHandle can read the result back.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ProNoticeFinalArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ProNoticeFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ProNoticeFinalFragmentArgs that = (ProNoticeFinalFragmentArgs) object;
    // No action id exists here, so equality rests only on whether the entry is present and whether
    // the values are equal.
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
    // Equals 31 + the args hash; an args hash of 7 gives 38.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "ProNoticeFinalFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable companion for creating or editing an instance; build copies its map, so one Builder
   * can produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(ProNoticeFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProNoticeFinalFragmentArgs original) {
      // Copies the original's entries with no null check, since the original's factories already
      // refused a null value; edits to this Builder do not reach the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProNoticeFinalFragmentArgs build() {
      ProNoticeFinalFragmentArgs result = new ProNoticeFinalFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setArgs(ProNoticeFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProNoticeFinalArgs getArgs() {
      return (ProNoticeFinalArgs) arguments.get("args");
    }
  }
}
