/*
 * Holds the one required navigation argument of the guest final screen: a RegSuccessArgs stored
 * under the key "args". It moves that value between a Bundle, a SavedStateHandle and this object.
 * fromBundle and fromSavedStateHandle read the value in, toBundle and toSavedStateHandle write it
 * back under the same key, and Builder makes new instances or edited copies. Every way of creating
 * an instance either stores a non-null value under "args" or throws, so getArgs on an instance
 * never returns null.
 */
package ru.zensabex.lk.presentation.registration.success.final_screen;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class GuestFinalFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Only "args" is ever put into it, and always with a non-null
   * RegSuccessArgs.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts empty. Only the two static factories use this constructor, and each fills "args" or
   * throws before the instance can escape.
   */
  @SuppressWarnings("unchecked")
  private GuestFinalFragmentArgs() {
  }

  /**
   * Copies the builder's entries, so later setArgs calls on that Builder do not change an instance
   * it already built.
   */
  @SuppressWarnings("unchecked")
  private GuestFinalFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static GuestFinalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GuestFinalFragmentArgs __result = new GuestFinalFragmentArgs();
    // The class loader must be set before the lookup, so that unparceling the stored value can
    // resolve application classes and not only framework ones.
    bundle.setClassLoader(GuestFinalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The type check runs before the value is read. If RegSuccessArgs were neither Parcelable
      // nor Serializable, the call would fail with UnsupportedOperationException even though the
      // key exists.
      if (Parcelable.class.isAssignableFrom(RegSuccessArgs.class) || Serializable.class.isAssignableFrom(RegSuccessArgs.class)) {
        // A stored value of another type fails this cast with ClassCastException. A key that is
        // present but holds null is rejected just below.
        RegSuccessArgs args = (RegSuccessArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(RegSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is an error because this argument has no default value to fall back on.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static GuestFinalFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    GuestFinalFragmentArgs __result = new GuestFinalFragmentArgs();
    // Unlike fromBundle, no class loader is set and no Parcelable/Serializable check is made. The
    // generic get is cast on assignment, so a value of another type throws ClassCastException
    // here.
    if (savedStateHandle.contains("args")) {
      RegSuccessArgs args = savedStateHandle.get("args");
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
  public RegSuccessArgs getArgs() {
    // Returns the stored reference itself, so changes made to that object are visible through this
    // instance.
    return (RegSuccessArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      RegSuccessArgs args = (RegSuccessArgs) arguments.get("args");
      // Parcelable is tried first, so a type implementing both interfaces is written with
      // putParcelable. Either way the key is "args", which is what fromBundle reads.
      if (Parcelable.class.isAssignableFrom(RegSuccessArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RegSuccessArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RegSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // A fresh handle is made on each call. The branch order mirrors toBundle, so
    // fromSavedStateHandle can read the result back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      RegSuccessArgs args = (RegSuccessArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(RegSuccessArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RegSuccessArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RegSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    GuestFinalFragmentArgs that = (GuestFinalFragmentArgs) object;
    // Key presence is compared first, so an instance lacking "args" never equals one holding it,
    // even when both getArgs calls would return null.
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
    // With args hashing to 5, the result is 31 * 1 + 5 = 36.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GuestFinalFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable staging area. build copies its map, so one Builder can produce several independent
   * instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts an edit of an existing instance by copying its entries. The RegSuccessArgs reference
     * is shared, not cloned.
     */
    public Builder(GuestFinalFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Null is refused here and in setArgs, which keeps the non-null rule that getArgs relies on.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull RegSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public GuestFinalFragmentArgs build() {
      GuestFinalFragmentArgs result = new GuestFinalFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull RegSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public RegSuccessArgs getArgs() {
      return (RegSuccessArgs) arguments.get("args");
    }
  }
}
