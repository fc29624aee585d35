/*
 * Reads and writes the single required ResearchFinalArgs argument of the final research screen.
 * Instances come from fromBundle or fromSavedStateHandle on the receiving side, or from Builder.
 * Each of these paths rejects a missing key or a null value with IllegalArgumentException, so
 * getArgs returns a non-null object for any instance built this way. toBundle and
 * toSavedStateHandle go the other way, storing the value as Parcelable or Serializable according
 * to its class. equals and hashCode depend only on args.
 */
package ru.zensabex.lk.research.presentation.success;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ResearchFinalFragmentArgs implements NavArgs {
  /**
   * Map of argument name to value; after any public construction path it holds exactly the "args"
   * key.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ResearchFinalFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ResearchFinalFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's map, so calling Builder.setArgs later does not change an instance that
    // is already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ResearchFinalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ResearchFinalFragmentArgs __result = new ResearchFinalFragmentArgs();
    // Points the Bundle at this module's class loader so it can unmarshal the custom
    // ResearchFinalArgs type when the value is read.
    bundle.setClassLoader(ResearchFinalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Fails before reading when the type can be neither parceled nor serialized, raising
      // UnsupportedOperationException instead.
      if (!Parcelable.class.isAssignableFrom(ResearchFinalArgs.class) && !Serializable.class.isAssignableFrom(ResearchFinalArgs.class)) {
        throw new UnsupportedOperationException(ResearchFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Bundle.get returns the stored object however it was put, so one read covers both
      // Parcelable and Serializable storage; a value of another type throws ClassCastException
      // here.
      ResearchFinalArgs args = (ResearchFinalArgs) bundle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      // A missing key is an error rather than a default, because no default value is defined for
      // this argument.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ResearchFinalFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ResearchFinalFragmentArgs __result = new ResearchFinalFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // SavedStateHandle.get is generic, so the cast to ResearchFinalArgs happens by type
      // inference at this assignment, with no explicit class check.
      ResearchFinalArgs args = savedStateHandle.get("args");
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
  public ResearchFinalArgs getArgs() {
    return (ResearchFinalArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (this.arguments.containsKey("args")) {
      ResearchFinalArgs args = (ResearchFinalArgs) this.arguments.get("args");
      // The storage form is chosen from the declared class, so a value written here can be read
      // back by fromBundle under the same key.
      if (Parcelable.class.isAssignableFrom(ResearchFinalArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ResearchFinalArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ResearchFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle but writes into a new SavedStateHandle, which fromSavedStateHandle reads
    // back under the key "args".
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (this.arguments.containsKey("args")) {
      ResearchFinalArgs args = (ResearchFinalArgs) this.arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ResearchFinalArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ResearchFinalArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ResearchFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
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
    ResearchFinalFragmentArgs that = (ResearchFinalFragmentArgs) object;
    // Compares whether the key is present before comparing the values, so an instance with no key
    // differs from one holding a value.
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
    // Worked example: if args hashes to h, the result is 31 * 1 + h = 31 + h; no action id is
    // mixed in, unlike the directions classes.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ResearchFinalFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable builder; build copies its map into a new instance, so one builder can produce several
   * independent results.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ResearchFinalFragmentArgs original) {
      // Copies the source's entries, so edits made through the builder leave original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ResearchFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ResearchFinalFragmentArgs build() {
      ResearchFinalFragmentArgs result = new ResearchFinalFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull ResearchFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ResearchFinalArgs getArgs() {
      return (ResearchFinalArgs) arguments.get("args");
    }
  }
}
