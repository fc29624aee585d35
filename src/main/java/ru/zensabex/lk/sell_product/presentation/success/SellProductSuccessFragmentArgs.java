/*
 * Carries the one required navigation argument for the sell-product success screen: a
 * SellProductSuccessArgs stored under the key "args". A destination reads it with fromBundle or
 * fromSavedStateHandle, and both reject a missing key or a null value. getArgs returns the stored
 * value, while toBundle and toSavedStateHandle write it back under the same key, choosing
 * Parcelable or Serializable storage from the argument's class. Builder starts from an existing
 * instance or a fresh value, and build hands its map to the private map constructor. Every method
 * uses the same key string, so the reads and writes stay in step.
 */
package ru.zensabex.lk.sell_product.presentation.success;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SellProductSuccessFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; only "args" is ever put here, and each read casts it back to
   * SellProductSuccessArgs.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Empty instance used only by the two factory methods, which fill the map themselves.
   */
  private SellProductSuccessFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SellProductSuccessFragmentArgs(HashMap argumentsMap) {
    // The entries are copied into this instance's own map, so later setArgs calls on the builder
    // do not change an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SellProductSuccessFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SellProductSuccessFragmentArgs __result = new SellProductSuccessFragmentArgs();
    // The class loader is set before reading so the bundle can rebuild the app's own argument
    // class when it unparcels.
    bundle.setClassLoader(SellProductSuccessFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // This test depends on the class, not the value: if SellProductSuccessArgs implements
      // neither interface, every call throws UnsupportedOperationException even when the key is
      // present.
      if (Parcelable.class.isAssignableFrom(SellProductSuccessArgs.class) || Serializable.class.isAssignableFrom(SellProductSuccessArgs.class)) {
        SellProductSuccessArgs args = (SellProductSuccessArgs) bundle.get("args");
        // A key that is present but holds null is rejected too, so an instance from this factory
        // never holds a null argument.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(SellProductSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SellProductSuccessFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SellProductSuccessFragmentArgs __result = new SellProductSuccessFragmentArgs();
    // Unlike fromBundle, this path has no class-loader step or interface check; the stored value
    // is only cast, so a value of another type fails here with ClassCastException.
    if (savedStateHandle.contains("args")) {
      SellProductSuccessArgs args = (SellProductSuccessArgs) savedStateHandle.get("args");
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
  public SellProductSuccessArgs getArgs() {
    // The factories and both builder constructors shown here all put a non-null value under
    // "args", so this cast returns that value.
    return (SellProductSuccessArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance without the key yields an empty bundle instead of throwing.
    if (arguments.containsKey("args")) {
      SellProductSuccessArgs args = (SellProductSuccessArgs) arguments.get("args");
      // Parcelable is preferred when the class implements it, and the args == null test also
      // routes a null value to putParcelable, so null never reaches the Serializable branch.
      if (Parcelable.class.isAssignableFrom(SellProductSuccessArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellProductSuccessArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellProductSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      SellProductSuccessArgs args = (SellProductSuccessArgs) arguments.get("args");
      // Same storage choice as toBundle, so fromSavedStateHandle can read back a handle written
      // here under the same key.
      if (Parcelable.class.isAssignableFrom(SellProductSuccessArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellProductSuccessArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellProductSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    SellProductSuccessFragmentArgs that = (SellProductSuccessFragmentArgs) object;
    // Both maps must first agree on whether "args" is present; then the values are compared with
    // equals, and two nulls count as equal.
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
    // The hash starts at 1 and folds in the argument's hash with multiplier 31, which keeps it
    // consistent with equals; e.g. an argument hashing to 5 gives 31*1+5 = 36, and a null argument
    // gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SellProductSuccessFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable helper for creating or changing an instance; it keeps its own map, which build copies.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SellProductSuccessFragmentArgs original) {
      // Copies the entries of an existing instance, so changes made here leave the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SellProductSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public SellProductSuccessFragmentArgs build() {
      SellProductSuccessFragmentArgs result = new SellProductSuccessFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setArgs(@NonNull SellProductSuccessArgs args) {
      // Refusing null keeps the non-null rule that fromBundle enforces; a repeat call replaces the
      // earlier value under the same key.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SellProductSuccessArgs getArgs() {
      return (SellProductSuccessArgs) arguments.get("args");
    }
  }
}
