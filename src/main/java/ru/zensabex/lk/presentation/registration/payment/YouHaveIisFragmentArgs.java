/*
 * Reads and writes the one required YouHaveIisArg value stored under the key "arg", the same key
 * RegConfirmationFragmentDirections.ToIisWarning writes. fromBundle and fromSavedStateHandle each
 * start from an empty instance and copy the value in. They throw IllegalArgumentException when the
 * value is absent or null, so an instance they return always holds a non-null arg. toBundle and
 * toSavedStateHandle do the reverse with the same key. Builder creates or copies an instance by
 * filling its own map and passing it to the private map constructor.
 */
package ru.zensabex.lk.presentation.registration.payment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the required "arg" of the screen that warns about an existing IIS.
 */
public class YouHaveIisFragmentArgs implements NavArgs {
  /**
   * Holds only the "arg" entry. Two instances are equal when their entries are equal.
   */
  private final HashMap arguments = new HashMap();

  private YouHaveIisFragmentArgs() {
  }

  /**
   * Copies the entries, so later changes to a Builder's map do not reach an instance already
   * built.
   */
  @SuppressWarnings("unchecked")
  private YouHaveIisFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static YouHaveIisFragmentArgs fromBundle(@NonNull Bundle bundle) {
    YouHaveIisFragmentArgs __result = new YouHaveIisFragmentArgs();
    // Sets the class loader before reading, so the Bundle can rebuild a YouHaveIisArg defined in
    // application code when it is unparcelled.
    bundle.setClassLoader(YouHaveIisFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("arg")) {
      // Checks the declared type, not the stored object. If YouHaveIisArg is neither Parcelable
      // nor Serializable, UnsupportedOperationException is thrown even though the key is present.
      if (Parcelable.class.isAssignableFrom(YouHaveIisArg.class) || Serializable.class.isAssignableFrom(YouHaveIisArg.class)) {
        YouHaveIisArg arg = (YouHaveIisArg) bundle.get("arg");
        // A key that is present but maps to null is rejected just like a missing key, which keeps
        // getArg non-null.
        if (arg == null) {
          throw new IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("arg", arg);
      } else {
        throw new UnsupportedOperationException(YouHaveIisArg.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // No default value exists, so a Bundle without "arg" cannot produce an instance.
      throw new IllegalArgumentException("Required argument \"arg\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static YouHaveIisFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    YouHaveIisFragmentArgs __result = new YouHaveIisFragmentArgs();
    // Applies the same presence and null rules as fromBundle. The value is taken from the handle
    // as the declared type, with no class-loader step.
    if (savedStateHandle.contains("arg")) {
      YouHaveIisArg arg;
      arg = savedStateHandle.get("arg");
      if (arg == null) {
        throw new IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("arg", arg);
    } else {
      throw new IllegalArgumentException("Required argument \"arg\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Non-null for every instance obtained through the factories or a Builder, since each of those
   * paths rejects null.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public YouHaveIisArg getArg() {
    return (YouHaveIisArg) arguments.get("arg");
  }

  /**
   * Mirrors fromBundle, using the same key and the same declared-type choice between putParcelable
   * and putSerializable, so fromBundle can read the result back.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("arg")) {
      YouHaveIisArg arg = (YouHaveIisArg) arguments.get("arg");
      if (Parcelable.class.isAssignableFrom(YouHaveIisArg.class) || arg == null) {
        __result.putParcelable("arg", (Parcelable) Parcelable.class.cast(arg));
      } else if (Serializable.class.isAssignableFrom(YouHaveIisArg.class)) {
        __result.putSerializable("arg", (Serializable) Serializable.class.cast(arg));
      } else {
        throw new UnsupportedOperationException(YouHaveIisArg.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Same choice as toBundle, but the value goes into a new SavedStateHandle that
   * fromSavedStateHandle can read.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("arg")) {
      YouHaveIisArg arg = (YouHaveIisArg) arguments.get("arg");
      if (Parcelable.class.isAssignableFrom(YouHaveIisArg.class) || arg == null) {
        __result.set("arg", (Parcelable) Parcelable.class.cast(arg));
      } else if (Serializable.class.isAssignableFrom(YouHaveIisArg.class)) {
        __result.set("arg", (Serializable) Serializable.class.cast(arg));
      } else {
        throw new UnsupportedOperationException(YouHaveIisArg.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Unlike the direction classes, equality has no action id. It depends only on whether "arg" is
   * present and on its value.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    YouHaveIisFragmentArgs that = (YouHaveIisFragmentArgs) object;
    if (arguments.containsKey("arg") != that.arguments.containsKey("arg")) {
      return false;
    }
    if (getArg() != null ? !getArg().equals(that.getArg()) : that.getArg() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With an arg hashing to 5, the result is 31*1+5 = 36.
    result = 31 * result + (getArg() != null ? getArg().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "YouHaveIisFragmentArgs{"
        + "arg=" + getArg()
        + "}";
  }

  /**
   * Builds an instance in code rather than from a Bundle or handle. build copies the map, so one
   * Builder can produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull YouHaveIisArg arg) {
      if (arg == null) {
        throw new IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("arg", arg);
    }

    /**
     * Copies the entries of an existing instance without a null check, because that instance
     * already passed one.
     */
    public Builder(@NonNull YouHaveIisFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public YouHaveIisFragmentArgs build() {
      // Creates a new instance on every call. Later setArg calls on this Builder do not change
      // instances it has already built.
      YouHaveIisFragmentArgs result = new YouHaveIisFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArg(@NonNull YouHaveIisArg arg) {
      if (arg == null) {
        throw new IllegalArgumentException("Argument \"arg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("arg", arg);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public YouHaveIisArg getArg() {
      return (YouHaveIisArg) arguments.get("arg");
    }
  }
}
