/*
 * Wraps the single required ProductManagerArgs navigation argument, kept under the key "args", and
 * moves it between a Bundle, a SavedStateHandle and this holder. fromBundle and
 * fromSavedStateHandle throw IllegalArgumentException if the key is missing or holds null, so a
 * built instance always returns a non-null argument. toBundle and toSavedStateHandle store the
 * value as Parcelable or Serializable, depending on which interface ProductManagerArgs implements.
 * Builder copies or sets the value in its own map, and build copies that map again into the new
 * instance.
 */
package ru.zensabex.lk.presentation.product_manager;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ProductManagerFragmentArgs implements NavArgs {
  /**
   * Holds at most one entry, "args", and each path that adds it has checked the value is non-null.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Reached only through the factories, which fill the map or throw.
   */
  private ProductManagerFragmentArgs() {
  }

  private ProductManagerFragmentArgs(HashMap argumentsMap) {
    // Takes a copy, so later setArgs calls on the Builder do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProductManagerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductManagerFragmentArgs __result = new ProductManagerFragmentArgs();
    // Lets the bundle find the app's ProductManagerArgs class while rebuilding the value; without
    // it, unparcelling may not find the class.
    bundle.setClassLoader(ProductManagerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Checked at run time. When the type is neither Parcelable nor Serializable, nothing is read
      // and UnsupportedOperationException is thrown.
      if (Parcelable.class.isAssignableFrom(ProductManagerArgs.class) || Serializable.class.isAssignableFrom(ProductManagerArgs.class)) {
        // A value of another type under "args" fails this cast with ClassCastException.
        ProductManagerArgs args = (ProductManagerArgs) bundle.get("args");
        // A present key holding null fails just like a missing one, though with its own message.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(ProductManagerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProductManagerFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProductManagerFragmentArgs __result = new ProductManagerFragmentArgs();
    // No class loader or type check here. The typed get expects a ProductManagerArgs under "args".
    if (savedStateHandle.contains("args")) {
      ProductManagerArgs args = savedStateHandle.get("args");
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
  public ProductManagerArgs getArgs() {
    // Casts the map value. It is non-null for any instance built through the factories or Builder.
    return (ProductManagerArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      ProductManagerArgs args = (ProductManagerArgs) arguments.get("args");
      // The declared type decides the branch. A null value falls into the Parcelable branch, since
      // both the cast and putParcelable accept null.
      if (Parcelable.class.isAssignableFrom(ProductManagerArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ProductManagerArgs.class)) {
        // Reached only when ProductManagerArgs is Serializable but not Parcelable.
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ProductManagerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ProductManagerArgs args = (ProductManagerArgs) arguments.get("args");
      // Uses the same branch order as toBundle, so both containers hold the value in the same
      // form.
      if (Parcelable.class.isAssignableFrom(ProductManagerArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ProductManagerArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ProductManagerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ProductManagerFragmentArgs that = (ProductManagerFragmentArgs) object;
    // A holder without the key never equals one with it, even if both return null from getArgs.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    // Compares the values with null tolerance, using ProductManagerArgs.equals.
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // 31 * 1 plus the argument's hash, or plus 0 for null. This stays consistent with equals as
    // long as ProductManagerArgs keeps its own equals and hashCode consistent.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProductManagerFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Staging area for building or copying a holder. Each build returns a new, separate instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProductManagerFragmentArgs original) {
      // Copies entries from the source so the source keeps its value.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProductManagerArgs args) {
      // @NonNull does not stop a null at run time, so the value is checked here.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ProductManagerFragmentArgs build() {
      ProductManagerFragmentArgs result = new ProductManagerFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ProductManagerArgs args) {
      // Same check as the constructor, so the staged value can never become null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProductManagerArgs getArgs() {
      return (ProductManagerArgs) arguments.get("args");
    }
  }
}
