/*
 * Holds the one required argument of the position details destination and converts it between the
 * forms Navigation uses: a Bundle, a SavedStateHandle and a typed object. fromBundle and
 * fromSavedStateHandle read the "args" entry and throw if it is missing or null, because the
 * argument has no default value. toBundle and toSavedStateHandle write it back under the same key.
 * Builder lets callers create or copy an instance, and since every path that stores the entry
 * rejects null, getArgs returns a non-null value on any instance created here.
 */
package ru.zensabex.lk.position.presentation.position_du_details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.PositionDetailsArgs;

/**
 * @noinspection UnusedDeclaration
 */
public class PositionDuDetailsFragmentArgs implements NavArgs {
  /**
   * Single entry map keyed by "args"; the key must match the name used in the navigation graph.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two from methods, which either fill the map or throw, so an empty instance
   * never escapes.
   */
  private PositionDuDetailsFragmentArgs() {
  }

  private PositionDuDetailsFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so calling setArgs on the Builder after build does not change the
    // instance it built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PositionDuDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PositionDuDetailsFragmentArgs __result = new PositionDuDetailsFragmentArgs();
    // Without this class loader, reading a Parcelable of the app's own type from the Bundle may
    // fail to find that class.
    bundle.setClassLoader(PositionDuDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Fails early if the type cannot be stored in a Bundle at all, before any value is read.
      if (!Parcelable.class.isAssignableFrom(PositionDetailsArgs.class) && !Serializable.class.isAssignableFrom(PositionDetailsArgs.class)) {
        throw new UnsupportedOperationException(PositionDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      PositionDetailsArgs args;
      // Reads the entry without a type-specific getter, so it works whether the value was stored
      // as Parcelable or as Serializable.
      args = (PositionDetailsArgs) bundle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      // A Bundle without the key is an error, not an empty instance, because no default value
      // exists.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PositionDuDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PositionDuDetailsFragmentArgs __result = new PositionDuDetailsFragmentArgs();
    if (savedStateHandle.contains("args")) {
      PositionDetailsArgs args;
      // The generic get casts to the declared type; unlike fromBundle, this path does not check
      // that the type is Parcelable or Serializable.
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
  public PositionDetailsArgs getArgs() {
    return (PositionDetailsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      PositionDetailsArgs args = (PositionDetailsArgs) arguments.get("args");
      // The branch depends on the declared class, so a Parcelable type always takes the first
      // branch.
      if (Parcelable.class.isAssignableFrom(PositionDetailsArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PositionDetailsArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PositionDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Builds a fresh handle each time, using the same key and the same type rules as toBundle, so
    // fromSavedStateHandle can read it back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      PositionDetailsArgs args = (PositionDetailsArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(PositionDetailsArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PositionDetailsArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PositionDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    PositionDuDetailsFragmentArgs that = (PositionDuDetailsFragmentArgs) object;
    // Equality looks only at the argument; unlike the directions classes, there is no action id
    // here.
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
    // Gives 31 + hash of the argument, or 31 when the argument is null.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PositionDuDetailsFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable companion used to build an instance from scratch or to change a copy of an existing
   * one.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PositionDetailsArgs args) {
      // Same null check as setArgs, so a builder never starts without a valid argument.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(PositionDuDetailsFragmentArgs original) {
      // Copies the original's entries into the builder's own map, so later setArgs calls leave the
      // original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public PositionDuDetailsFragmentArgs build() {
      // Each call gives a separate instance with its own copy of the current entries.
      PositionDuDetailsFragmentArgs result = new PositionDuDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull PositionDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PositionDetailsArgs getArgs() {
      // Returns the value currently held by the builder, which reflects the latest setArgs call.
      return (PositionDetailsArgs) arguments.get("args");
    }
  }
}
