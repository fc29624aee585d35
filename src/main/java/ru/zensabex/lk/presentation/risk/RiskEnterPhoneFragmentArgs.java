/*
 * Carries the one required RiskEnterPhoneArgs value a screen receives, stored under the key
 * "args". The static factories read it from a Bundle or a SavedStateHandle and reject a missing or
 * null value. toBundle and toSavedStateHandle write it back under the same key. The Builder also
 * refuses null, so every instance reached through the public API holds a non-null value.
 */
package ru.zensabex.lk.presentation.risk;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class RiskEnterPhoneFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; only "args" is ever stored, and equals, hashCode and both
   * writers read from it.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty; only the factories use it, and they either fill "args" or throw before
   * returning.
   */
  private RiskEnterPhoneFragmentArgs() {
  }

  /**
   * Copies the builder's entries into this instance's own map, so a later Builder.setArgs does not
   * alter an object already built.
   */
  private RiskEnterPhoneFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  /**
   * The class loader is set first so the Bundle can rebuild app-defined Parcelable or Serializable
   * values. A missing key, or a key mapped to null, raises IllegalArgumentException. For example,
   * a Bundle holding "args" = null fails instead of yielding an instance whose getArgs returns
   * null.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static RiskEnterPhoneFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RiskEnterPhoneFragmentArgs __result = new RiskEnterPhoneFragmentArgs();
    bundle.setClassLoader(RiskEnterPhoneFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Tests the declared class, not the stored value, so if RiskEnterPhoneArgs implemented
      // neither interface, every Bundle carrying the key would be rejected.
      if (Parcelable.class.isAssignableFrom(RiskEnterPhoneArgs.class) || Serializable.class.isAssignableFrom(RiskEnterPhoneArgs.class)) {
        RiskEnterPhoneArgs args = (RiskEnterPhoneArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(RiskEnterPhoneArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Same rules as fromBundle but without the type test. A stored value of another type surfaces as
   * ClassCastException from the cast.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static RiskEnterPhoneFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RiskEnterPhoneFragmentArgs __result = new RiskEnterPhoneFragmentArgs();
    if (savedStateHandle.contains("args")) {
      RiskEnterPhoneArgs args = (RiskEnterPhoneArgs) savedStateHandle.get("args");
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
   * Non-null for any instance from the factories or the Builder, since each refuses to store null.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public RiskEnterPhoneArgs getArgs() {
    return (RiskEnterPhoneArgs) arguments.get("args");
  }

  /**
   * Writes "args" only if present. The Parcelable branch is tried first, and a null value is also
   * routed there and handed to putParcelable.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("args")) {
      RiskEnterPhoneArgs args = (RiskEnterPhoneArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(RiskEnterPhoneArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RiskEnterPhoneArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RiskEnterPhoneArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      RiskEnterPhoneArgs args = (RiskEnterPhoneArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(RiskEnterPhoneArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RiskEnterPhoneArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RiskEnterPhoneArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  /**
   * Equal when both instances have or both lack the key and their values match by
   * RiskEnterPhoneArgs.equals, with null matching only null.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RiskEnterPhoneFragmentArgs that = (RiskEnterPhoneFragmentArgs) object;
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  /**
   * Folds one value into a seed of 1, giving 31 + args.hashCode(); a null value gives 31, which is
   * consistent with equals.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RiskEnterPhoneFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Requires the value at construction, so build never yields an instance missing "args".
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull RiskEnterPhoneArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull RiskEnterPhoneFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public RiskEnterPhoneFragmentArgs build() {
      RiskEnterPhoneFragmentArgs result = new RiskEnterPhoneFragmentArgs(arguments);
      return result;
    }

    /**
     * Replaces the value after the same null check and returns this builder so calls can be
     * chained.
     */
    @NonNull
    public Builder setArgs(@NonNull RiskEnterPhoneArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RiskEnterPhoneArgs getArgs() {
      return (RiskEnterPhoneArgs) arguments.get("args");
    }
  }
}
