/*
 * Holds the single required argument of the third-part authorization screen, a RegThirdPartArgs
 * stored under the key "args". It converts that argument between a Bundle, a SavedStateHandle and
 * a typed getter. fromBundle and fromSavedStateHandle read it in and throw
 * IllegalArgumentException when the key is missing or its value is null, so an instance they build
 * always has a non-null value. toBundle and toSavedStateHandle write it back under the same key.
 * The nested Builder creates or copies instances without going through a Bundle.
 */
package ru.zensabex.lk.presentation.registrationV2.third_part;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class RegThirdPartAuthorizationFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values; it is filled either by a factory or by copying a Builder's map.
   */
  private final HashMap arguments = new HashMap();

  private RegThirdPartAuthorizationFragmentArgs() {
  }

  private RegThirdPartAuthorizationFragmentArgs(HashMap argumentsMap) {
    // Copies the entries into this object's own map, so later setArgs calls on the Builder do not
    // change an instance already built; the RegThirdPartArgs value itself is shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RegThirdPartAuthorizationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RegThirdPartAuthorizationFragmentArgs __result = new RegThirdPartAuthorizationFragmentArgs();
    // The class loader must be set before reading so the Bundle can unparcel an app class such as
    // RegThirdPartArgs; without it, reading the value can fail to find the class.
    bundle.setClassLoader(RegThirdPartAuthorizationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      RegThirdPartArgs args;
      // The type check runs on the declared class, so it gives the same answer on every call; when
      // RegThirdPartArgs is neither Parcelable nor Serializable, the read fails before the value
      // is touched.
      if (Parcelable.class.isAssignableFrom(RegThirdPartArgs.class) || Serializable.class.isAssignableFrom(RegThirdPartArgs.class)) {
        args = (RegThirdPartArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(RegThirdPartArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      // The argument has no default value, so a Bundle lacking "args" ends in an exception rather
      // than an empty result.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RegThirdPartAuthorizationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RegThirdPartAuthorizationFragmentArgs __result = new RegThirdPartAuthorizationFragmentArgs();
    // Unlike fromBundle, this path neither sets a class loader nor checks the declared type; it
    // reads the stored object directly, and a value of the wrong type fails at the cast below.
    if (savedStateHandle.contains("args")) {
      RegThirdPartArgs args;
      args = (RegThirdPartArgs) savedStateHandle.get("args");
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
  public RegThirdPartArgs getArgs() {
    // Returns the stored value without a check; for instances from the factories or from the args
    // constructor of Builder, it is non-null.
    return (RegThirdPartArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      RegThirdPartArgs args = (RegThirdPartArgs) arguments.get("args");
      // Applies the fromBundle rule in reverse: Parcelable is used when the class implements it,
      // otherwise Serializable, otherwise UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(RegThirdPartArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RegThirdPartArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RegThirdPartArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      RegThirdPartArgs args = (RegThirdPartArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(RegThirdPartArgs.class) || args == null) {
        // Mirrors toBundle, so fromSavedStateHandle can read the value back under the same key.
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RegThirdPartArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RegThirdPartArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    RegThirdPartAuthorizationFragmentArgs that = (RegThirdPartAuthorizationFragmentArgs) object;
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    // Compares key presence and then args by RegThirdPartArgs.equals; hashCode below uses only
    // args, keeping the two consistent.
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For an args hash of 5 this gives 31 * 1 + 5 = 36; with no args stored, it is 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RegThirdPartAuthorizationFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RegThirdPartArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull RegThirdPartAuthorizationFragmentArgs original) {
      // Copies the original's map so this builder can change args without touching the original;
      // the value is not checked again here.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public RegThirdPartAuthorizationFragmentArgs build() {
      // Each build call returns a new instance with its own copy of the map, so one builder can
      // produce several independent argument objects.
      RegThirdPartAuthorizationFragmentArgs result = new RegThirdPartAuthorizationFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setArgs(@NonNull RegThirdPartArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RegThirdPartArgs getArgs() {
      return (RegThirdPartArgs) arguments.get("args");
    }
  }
}
