/*
 * Carries the one required "args" value, a ProductCommissionArgs, for the product commission
 * screen, and moves it between this object and a Bundle or a SavedStateHandle. Every way to obtain
 * an instance, whether fromBundle, fromSavedStateHandle or the Builder, throws when the value is
 * missing or null, so getArgs is non-null. When writing out, the value is stored as a Parcelable
 * if its type implements Parcelable and as a Serializable otherwise. Equality and hashing use only
 * that value.
 */
package ru.zensabex.lk.presentation.details.sub_screens;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ProductCommissionFragmentArgs implements NavArgs {
  /**
   * Map keyed by argument name; only "args" is stored in it, holding a ProductCommissionArgs.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ProductCommissionFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ProductCommissionFragmentArgs(HashMap argumentsMap) {
    // Takes a copy of the Builder's entries, so editing the Builder after build does not change
    // this instance; the value itself is shared.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProductCommissionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductCommissionFragmentArgs __result = new ProductCommissionFragmentArgs();
    // The class loader must be set before get, or the Bundle may not find the app's own class when
    // it unmarshals the value.
    bundle.setClassLoader(ProductCommissionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Refuses with UnsupportedOperationException any type a Bundle cannot hold, rather than
      // casting blindly.
      if (Parcelable.class.isAssignableFrom(ProductCommissionArgs.class) ||
          Serializable.class.isAssignableFrom(ProductCommissionArgs.class)) {
        ProductCommissionArgs args = (ProductCommissionArgs) bundle.get("args");
        // A present key holding null counts as invalid, just as a missing one does.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(ProductCommissionArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProductCommissionFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProductCommissionFragmentArgs __result = new ProductCommissionFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // No class loader or interface check here; a stored value of the wrong type fails this cast
      // with ClassCastException.
      ProductCommissionArgs args = (ProductCommissionArgs) savedStateHandle.get("args");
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
  public ProductCommissionArgs getArgs() {
    // Safe to use without a null check, since construction guarantees a non-null value.
    return (ProductCommissionArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("args")) {
      ProductCommissionArgs args = (ProductCommissionArgs) arguments.get("args");
      // The null test sends a null value through Parcelable.class.cast, which accepts null,
      // instead of reaching the exception; Parcelable is chosen first when both interfaces apply.
      if (Parcelable.class.isAssignableFrom(ProductCommissionArgs.class) || args == null) {
        __outBundle.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ProductCommissionArgs.class)) {
        __outBundle.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ProductCommissionArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Empty when the map has no "args" entry; fromBundle would reject such a Bundle.
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ProductCommissionArgs args = (ProductCommissionArgs) arguments.get("args");
      // Mirrors toBundle, so fromSavedStateHandle on the returned handle rebuilds an equal
      // instance.
      if (Parcelable.class.isAssignableFrom(ProductCommissionArgs.class) || args == null) {
        __outSavedStateHandle.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ProductCommissionArgs.class)) {
        __outSavedStateHandle.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ProductCommissionArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ProductCommissionFragmentArgs that = (ProductCommissionFragmentArgs) object;
    // getArgs alone cannot tell an absent key from a null value, so presence is compared first.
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
    // Uses only "args", in line with equals: a value hash of 12 gives 31 * 1 + 12 = 43, and no
    // value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProductCommissionFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Edits happen on this mutable map; build snapshots it, so the Builder can keep being changed
   * and reused.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ProductCommissionArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull ProductCommissionFragmentArgs original) {
      // Starts from a copy of an existing instance's entries, leaving that instance untouched by
      // later setArgs calls.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ProductCommissionFragmentArgs build() {
      ProductCommissionFragmentArgs result = new ProductCommissionFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ProductCommissionArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the previous value and returns this for chaining.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProductCommissionArgs getArgs() {
      return (ProductCommissionArgs) arguments.get("args");
    }
  }
}
