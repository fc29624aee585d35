/*
 * Holds the single required argument of the referral final screen, a ReferralFinalArgs under
 * "args", and moves it between a Bundle, a SavedStateHandle and this typed object. fromBundle and
 * fromSavedStateHandle throw IllegalArgumentException when the key is absent or its value is null.
 * toBundle and toSavedStateHandle write the value out under the same key. The Builder makes new
 * instances or changed copies. Every path that creates an instance stores a non-null value first,
 * so getArgs does not return null.
 */
package ru.zensabex.lk.referral.presentation.success;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ReferralFinalFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values, and Builder reads this map directly when it copies an instance.
   */
  private final HashMap arguments = new HashMap();

  private ReferralFinalFragmentArgs() {
  }

  private ReferralFinalFragmentArgs(HashMap argumentsMap) {
    // Copies the map, so later setArgs calls on the Builder that supplied it do not reach this
    // instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ReferralFinalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ReferralFinalFragmentArgs __result = new ReferralFinalFragmentArgs();
    // Sets the class loader so that a parcelled ReferralFinalArgs can be unmarshalled with the
    // app's classes when bundle.get reads it.
    bundle.setClassLoader(ReferralFinalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Tests the declared class rather than the value. Either interface lets Bundle.get return
      // the stored object, which is then cast.
      if (Parcelable.class.isAssignableFrom(ReferralFinalArgs.class) || Serializable.class.isAssignableFrom(ReferralFinalArgs.class)) {
        ReferralFinalArgs args = (ReferralFinalArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(ReferralFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // There is no default value, so a bundle without "args" is rejected instead of producing an
      // empty instance.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ReferralFinalFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ReferralFinalFragmentArgs __result = new ReferralFinalFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // Unlike fromBundle, this path needs no class-loader setup or interface check, and the value
      // is cast straight to ReferralFinalArgs.
      ReferralFinalArgs args = (ReferralFinalArgs) savedStateHandle.get("args");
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
  public ReferralFinalArgs getArgs() {
    return (ReferralFinalArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      ReferralFinalArgs args = (ReferralFinalArgs) arguments.get("args");
      // Parcelable is used first when the class supports it. Instances of this class never hold
      // null, but a null would take this branch too.
      if (Parcelable.class.isAssignableFrom(ReferralFinalArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ReferralFinalArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ReferralFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ReferralFinalArgs args = (ReferralFinalArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ReferralFinalArgs.class) || args == null) {
        // Mirrors toBundle, so both stores hold the value under the same key and in the same form.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ReferralFinalArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ReferralFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ReferralFinalFragmentArgs that = (ReferralFinalFragmentArgs) object;
    // Compares key presence first and then the values, with two nulls counted as equal.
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
    // Only the argument contributes, giving 31 plus its hash code, or 31 when it is null.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ReferralFinalFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ReferralFinalFragmentArgs original) {
      // Copies the original's map, so setArgs on the builder leaves the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ReferralFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ReferralFinalFragmentArgs build() {
      // The constructor copies the builder's map again, so the builder can keep changing without
      // affecting this result.
      ReferralFinalFragmentArgs result = new ReferralFinalFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ReferralFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ReferralFinalArgs getArgs() {
      return (ReferralFinalArgs) arguments.get("args");
    }
  }
}
