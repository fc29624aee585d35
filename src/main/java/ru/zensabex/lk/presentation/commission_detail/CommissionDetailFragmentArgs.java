/*
 * Carries one required CommissionDetailArgs value, kept under the key "args", between a Bundle or
 * SavedStateHandle and typed code. fromBundle and fromSavedStateHandle read the value and throw if
 * the key is absent or holds null. toBundle and toSavedStateHandle write it back, preferring
 * Parcelable storage over Serializable. The Builder keeps its own map, and build copies that map
 * into a new instance, so later Builder changes never reach an instance already built.
 */
package ru.zensabex.lk.presentation.commission_detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class CommissionDetailFragmentArgs implements NavArgs {
  /**
   * Raw map holding at most the one entry "args". Because it is untyped, each read casts back to
   * CommissionDetailArgs, and no method changes it once an instance is returned.
   */
  private final HashMap arguments = new HashMap();

  private CommissionDetailFragmentArgs() {
  }

  private CommissionDetailFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CommissionDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CommissionDetailFragmentArgs __result = new CommissionDetailFragmentArgs();
    // The class loader must be set before the get below so the Bundle can resolve the app's own
    // class when it unpacks the stored object; without it, reading an app-defined Parcelable can
    // fail.
    bundle.setClassLoader(CommissionDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      if (!Parcelable.class.isAssignableFrom(CommissionDetailArgs.class) && !Serializable.class.isAssignableFrom(CommissionDetailArgs.class)) {
        throw new UnsupportedOperationException(CommissionDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      CommissionDetailArgs args = (CommissionDetailArgs) bundle.get("args");
      // A key that is present but holds null is rejected too, so any instance this returns holds a
      // non-null value.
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
  public static CommissionDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CommissionDetailFragmentArgs __result = new CommissionDetailFragmentArgs();
    // Same rules as fromBundle: the key is required and null is rejected. The handle's generic get
    // is typed by the assignment, so no class-loader setup or type check is made.
    if (savedStateHandle.contains("args")) {
      CommissionDetailArgs args = savedStateHandle.get("args");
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
  public CommissionDetailArgs getArgs() {
    return (CommissionDetailArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      CommissionDetailArgs args = (CommissionDetailArgs) arguments.get("args");
      // Parcelable is tested first, so a type that implements both interfaces is stored as
      // Parcelable, and a null value also takes this branch.
      if (Parcelable.class.isAssignableFrom(CommissionDetailArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(CommissionDetailArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(CommissionDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      CommissionDetailArgs args = (CommissionDetailArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(CommissionDetailArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(CommissionDetailArgs.class)) {
        __result.set("args", (java.io.Serializable) java.io.Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(CommissionDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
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
    CommissionDetailFragmentArgs that = (CommissionDetailFragmentArgs) object;
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    // Two instances holding distinct but equal values are equal, since the comparison uses
    // CommissionDetailArgs.equals.
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Starts at 1 and adds the value's hash after multiplying by 31. For example, a value hashing
    // to 5 gives 31 * 1 + 5 = 36, and a null value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "CommissionDetailFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable collector for making instances: the value is required up front, setArgs may replace
   * it, and each build call yields a new instance with a copy of the current map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull CommissionDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Copies the original's entries, so setArgs on this Builder leaves the original instance
     * unchanged.
     */
    public Builder(@NonNull CommissionDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommissionDetailFragmentArgs build() {
      CommissionDetailFragmentArgs result = new CommissionDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull CommissionDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommissionDetailArgs getArgs() {
      return (CommissionDetailArgs) arguments.get("args");
    }
  }
}
