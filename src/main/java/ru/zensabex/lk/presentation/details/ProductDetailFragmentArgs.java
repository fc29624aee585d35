/*
 * Carries the one required "args" value, a ClientProductDetailArgs, for the product detail screen,
 * and converts it to and from a Bundle or a SavedStateHandle under that key. Instances come only
 * from fromBundle, fromSavedStateHandle or the Builder, and each of these rejects a missing or
 * null value, so every instance holds a non-null "args" entry. toBundle and toSavedStateHandle
 * write the value back as a Parcelable when its type implements Parcelable, and otherwise as a
 * Serializable, so the matching from method reads it back under the same key. equals and hashCode
 * depend only on that value.
 */
package ru.zensabex.lk.presentation.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.ClientProductDetailArgs;

public class ProductDetailFragmentArgs implements NavArgs {
  /**
   * Map keyed by argument name; only the "args" key is used, and it holds a
   * ClientProductDetailArgs.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ProductDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ProductDetailFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the Builder's map do not reach this instance; the
    // value object itself is shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProductDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductDetailFragmentArgs __result = new ProductDetailFragmentArgs();
    // Set before reading so the Bundle can load the app's own Parcelable or Serializable class
    // when it unmarshals the value.
    bundle.setClassLoader(ProductDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // A Bundle can carry the value only if its type is Parcelable or Serializable; for any other
      // type the read is refused with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(ClientProductDetailArgs.class) ||
          Serializable.class.isAssignableFrom(ClientProductDetailArgs.class)) {
        ClientProductDetailArgs args = (ClientProductDetailArgs) bundle.get("args");
        // A key that is present but maps to null is rejected just like a missing key, which keeps
        // getArgs non-null.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(ClientProductDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProductDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProductDetailFragmentArgs __result = new ProductDetailFragmentArgs();
    // Unlike fromBundle, this path has no type check and sets no class loader; a value of another
    // type under "args" fails the cast with ClassCastException.
    if (savedStateHandle.contains("args")) {
      ClientProductDetailArgs args = (ClientProductDetailArgs) savedStateHandle.get("args");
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
  public ClientProductDetailArgs getArgs() {
    // Non-null for every instance, because each factory and the Builder refuse null.
    return (ClientProductDetailArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // With no "args" entry the result is an empty Bundle, which fromBundle would then reject as
    // missing.
    if (arguments.containsKey("args")) {
      ClientProductDetailArgs args = (ClientProductDetailArgs) arguments.get("args");
      // The null test only routes a null through Parcelable.class.cast, which returns null, so it
      // never reaches the throw; when a type implements both interfaces, Parcelable wins.
      if (Parcelable.class.isAssignableFrom(ClientProductDetailArgs.class) || args == null) {
        __outBundle.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ClientProductDetailArgs.class)) {
        __outBundle.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ClientProductDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ClientProductDetailArgs args = (ClientProductDetailArgs) arguments.get("args");
      // Makes the same type choice as toBundle, so fromSavedStateHandle on this handle gives back
      // an equal instance.
      if (Parcelable.class.isAssignableFrom(ClientProductDetailArgs.class) || args == null) {
        __outSavedStateHandle.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ClientProductDetailArgs.class)) {
        __outSavedStateHandle.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ClientProductDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ProductDetailFragmentArgs that = (ProductDetailFragmentArgs) object;
    // Presence is compared on its own because getArgs returns null both for an absent key and for
    // a null value.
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
    // Matches equals, which compares only "args": for a value whose hashCode is 7 the result is 31
    // * 1 + 7 = 38, and with no value it is 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProductDetailFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable way to create or edit an instance; build copies the current map, so one Builder can
   * produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ClientProductDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Copies the original's entries, so setArgs on this Builder leaves the original unchanged.
     */
    public Builder(@NonNull ProductDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ProductDetailFragmentArgs build() {
      ProductDetailFragmentArgs result = new ProductDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ClientProductDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier value and returns this, so calls can be chained before build.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientProductDetailArgs getArgs() {
      return (ClientProductDetailArgs) arguments.get("args");
    }
  }
}
