/*
 * Carries one required boolean navigation argument, "isAbPayment", between a Bundle, a
 * SavedStateHandle and this holder. The factories throw IllegalArgumentException when the key is
 * absent, and otherwise box the flag into a private map. toBundle and toSavedStateHandle write the
 * flag back under the same key. Builder starts from a flag or from an existing instance and lets
 * the flag be replaced, and build copies the map into a new instance.
 */
package ru.zensabex.lk.presentation.product;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ProductSelectFragmentArgs implements NavArgs {
  /**
   * Holds the flag boxed as a Boolean under "isAbPayment".
   */
  private final HashMap arguments = new HashMap();

  private ProductSelectFragmentArgs() {
  }

  private ProductSelectFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProductSelectFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductSelectFragmentArgs __result = new ProductSelectFragmentArgs();
    bundle.setClassLoader(ProductSelectFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isAbPayment")) {
      boolean isAbPayment;
      // containsKey has already passed, so the value is read directly. A value of another type
      // would read as false, the getBoolean default.
      isAbPayment = bundle.getBoolean("isAbPayment");
      __result.arguments.put("isAbPayment", isAbPayment);
    } else {
      throw new IllegalArgumentException("Required argument \"isAbPayment\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProductSelectFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProductSelectFragmentArgs __result = new ProductSelectFragmentArgs();
    if (savedStateHandle.contains("isAbPayment")) {
      boolean isAbPayment;
      // The generic get result is unboxed to a primitive on assignment.
      isAbPayment = savedStateHandle.get("isAbPayment");
      __result.arguments.put("isAbPayment", isAbPayment);
    } else {
      throw new IllegalArgumentException("Required argument \"isAbPayment\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsAbPayment() {
    // Unboxes the stored Boolean. Every instance from the factories or Builder holds the key, so
    // the lookup finds a value.
    return (boolean) arguments.get("isAbPayment");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("isAbPayment")) {
      boolean isAbPayment = (boolean) arguments.get("isAbPayment");
      // Stored as a primitive boolean, which is the form fromBundle reads back with getBoolean.
      __result.putBoolean("isAbPayment", isAbPayment);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isAbPayment")) {
      boolean isAbPayment = (boolean) arguments.get("isAbPayment");
      __result.set("isAbPayment", isAbPayment);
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
    ProductSelectFragmentArgs that = (ProductSelectFragmentArgs) object;
    // Presence is compared first, then the flag values themselves.
    if (arguments.containsKey("isAbPayment") != that.arguments.containsKey("isAbPayment")) {
      return false;
    }
    if (getIsAbPayment() != that.getIsAbPayment()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Maps true to 1 and false to 0, so the hash is 31 * 1 + 1 = 32 for true and 31 for false.
    result = 31 * result + (getIsAbPayment() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProductSelectFragmentArgs{"
        + "isAbPayment=" + getIsAbPayment()
        + "}";
  }

  /**
   * Mutable staging area for the flag. Each build call makes a separate instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProductSelectFragmentArgs original) {
      // Copies the entries, so changing this Builder leaves the source instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean isAbPayment) {
      // No null check is needed because the parameter is a primitive.
      this.arguments.put("isAbPayment", isAbPayment);
    }

    @NonNull
    public ProductSelectFragmentArgs build() {
      ProductSelectFragmentArgs result = new ProductSelectFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsAbPayment(boolean isAbPayment) {
      // Overwrites any earlier value and returns this Builder so calls can be chained.
      this.arguments.put("isAbPayment", isAbPayment);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAbPayment() {
      return (boolean) arguments.get("isAbPayment");
    }
  }
}
