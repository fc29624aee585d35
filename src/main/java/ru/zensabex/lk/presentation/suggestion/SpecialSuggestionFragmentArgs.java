/*
 * Wraps the one required navigation argument "args", a SpecialSuggestionArgs, for the special
 * suggestion destination, and moves it between a Bundle, a SavedStateHandle and a typed object.
 * The value is stored in a raw HashMap under "args". The two static factories read it on arrival,
 * the Builder sets it before navigating, and toBundle and toSavedStateHandle write it back out. A
 * missing key or a null value is rejected with IllegalArgumentException on every construction
 * path, so getArgs on a finished instance returns a non-null value.
 */
package ru.zensabex.lk.presentation.suggestion;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.SpecialSuggestionArgs;

public class SpecialSuggestionFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Values come back as Object and are cast at each read.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private SpecialSuggestionFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SpecialSuggestionFragmentArgs(@NonNull HashMap argumentsMap) {
    // Entries are copied, not shared, so a Builder keeps its own map after build().
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SpecialSuggestionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SpecialSuggestionFragmentArgs result = new SpecialSuggestionFragmentArgs();
    // The class loader is set first so that the bundle can find the app's own classes when it
    // unparcels the "args" value.
    bundle.setClassLoader(SpecialSuggestionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // This check happens at runtime on the class itself. If SpecialSuggestionArgs implements
      // neither interface, the call fails with UnsupportedOperationException whatever the bundle
      // holds.
      if (Parcelable.class.isAssignableFrom(SpecialSuggestionArgs.class)
          || Serializable.class.isAssignableFrom(SpecialSuggestionArgs.class)) {
        SpecialSuggestionArgs args = (SpecialSuggestionArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(SpecialSuggestionArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SpecialSuggestionFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SpecialSuggestionFragmentArgs result = new SpecialSuggestionFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The handle's generic get casts at this assignment, so an object of another type throws
      // ClassCastException here. Only a stored null gets through to the check that follows.
      SpecialSuggestionArgs args = savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SpecialSuggestionArgs getArgs() {
    return (SpecialSuggestionArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("args")) {
      SpecialSuggestionArgs args = (SpecialSuggestionArgs) arguments.get("args");
      // Parcelable wins when the type implements both interfaces. A null value is also routed here
      // and stored as a null Parcelable. If "args" was never set, an empty bundle is returned.
      if (Parcelable.class.isAssignableFrom(SpecialSuggestionArgs.class)
          || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SpecialSuggestionArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SpecialSuggestionArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      SpecialSuggestionArgs args = (SpecialSuggestionArgs) arguments.get("args");
      // Mirrors toBundle's branch order, producing a handle that fromSavedStateHandle can read
      // back.
      if (Parcelable.class.isAssignableFrom(SpecialSuggestionArgs.class)
          || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SpecialSuggestionArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SpecialSuggestionArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    SpecialSuggestionFragmentArgs that = (SpecialSuggestionFragmentArgs) object;
    // Differing key presence makes the instances unequal before their values are compared with
    // equals.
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
    // Seeded with 1 and multiplied by 31 before adding the args hash. For example, a hash of 10
    // yields 41, and a null value yields 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SpecialSuggestionFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Both constructors leave "args" present, so build() always produces an instance with the
   * required argument.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SpecialSuggestionFragmentArgs original) {
      // Copies the source instance's entries, leaving the source untouched by later setArgs calls.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SpecialSuggestionArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public SpecialSuggestionFragmentArgs build() {
      SpecialSuggestionFragmentArgs result = new SpecialSuggestionFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setArgs(@NonNull SpecialSuggestionArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier value under the same key, and returns the Builder so calls can be
      // chained.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SpecialSuggestionArgs getArgs() {
      return (SpecialSuggestionArgs) arguments.get("args");
    }
  }
}
