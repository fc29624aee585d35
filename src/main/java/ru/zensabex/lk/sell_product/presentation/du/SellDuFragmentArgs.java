/*
 * Carries one required navigation argument, a SellDuArgs stored under the key "args", between a
 * Bundle, a SavedStateHandle and typed code. Instances come from fromBundle, fromSavedStateHandle
 * or the Builder, and each of these refuses a missing or null value, so getArgs on a built
 * instance returns non-null. toBundle and toSavedStateHandle write the value back under the same
 * key and choose the parcelable or serializable form from the SellDuArgs class.
 */
package ru.zensabex.lk.sell_product.presentation.du;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.SellDuArgs;

/**
 * Holds the required "args" of the DU sale screen.
 */
public class SellDuFragmentArgs implements NavArgs {
  /**
   * A raw map from argument name to value, in which "args" is the only key read or written.
   */
  private final HashMap arguments = new HashMap();

  private SellDuFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SellDuFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so a later setArgs on the Builder does not change an instance
    // already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SellDuFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SellDuFragmentArgs __result = new SellDuFragmentArgs();
    // The bundle needs this class loader to unmarshal a parcelled SellDuArgs; without it, the read
    // below can fail to find the class.
    bundle.setClassLoader(SellDuFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The test looks at the declared class, not the value, so for a given SellDuArgs type the
      // same branch is taken every time.
      if (Parcelable.class.isAssignableFrom(SellDuArgs.class) || Serializable.class.isAssignableFrom(SellDuArgs.class)) {
        SellDuArgs args = (SellDuArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(SellDuArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SellDuFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SellDuFragmentArgs __result = new SellDuFragmentArgs();
    if (savedStateHandle.contains("args")) {
      SellDuArgs args;
      // The stored value comes back through an unchecked generic get, so a value of another type
      // throws ClassCastException at this assignment.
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
  public SellDuArgs getArgs() {
    return (SellDuArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      SellDuArgs args = (SellDuArgs) arguments.get("args");
      // Parcelable is chosen when the class is Parcelable or the value is null. Otherwise
      // Serializable is used, and a class that is neither throws.
      if (Parcelable.class.isAssignableFrom(SellDuArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellDuArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellDuArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      SellDuArgs args = (SellDuArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(SellDuArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellDuArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellDuArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    SellDuFragmentArgs that = (SellDuFragmentArgs) object;
    // Two instances are equal when both have the key or both lack it, and their SellDuArgs values
    // are equal by equals or are both null.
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
    // With args hashing to h, the result is 31 * 1 + h, which is 31 + h, or 31 when args is null.
    // This matches equals, which also looks only at args.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SellDuFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SellDuArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Starting from an existing instance copies its map, so the Builder can change args without
     * touching the original.
     */
    public Builder(@NonNull SellDuFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SellDuFragmentArgs build() {
      SellDuFragmentArgs result = new SellDuFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull SellDuArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public SellDuArgs getArgs() {
      return (SellDuArgs) arguments.get("args");
    }
  }
}
