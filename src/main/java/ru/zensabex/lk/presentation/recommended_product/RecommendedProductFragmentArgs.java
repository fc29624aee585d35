/*
 * Holds the one required navigation argument, a RecommendedProductArgs stored under the key "args"
 * in a private map. Instances come from fromBundle or fromSavedStateHandle, which both reject a
 * missing or null value, or from the nested Builder. toBundle and toSavedStateHandle write the
 * value back under the same key, so a round trip through either container gives an equal object.
 * equals, hashCode and toString depend only on that one value.
 */
package ru.zensabex.lk.presentation.recommended_product;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class RecommendedProductFragmentArgs implements NavArgs {
  /**
   * Untyped map from argument name to value. Only the key "args" is ever written, and every reader
   * casts the value back to RecommendedProductArgs.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two factory methods, which fill the map themselves after their checks.
   */
  private RecommendedProductFragmentArgs() {
  }

  /**
   * Copies the entries, so a later setArgs on the Builder that made this instance does not change
   * it.
   */
  private RecommendedProductFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static RecommendedProductFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RecommendedProductFragmentArgs __result = new RecommendedProductFragmentArgs();
    // Gives the bundle this app's class loader, so the stored value can be rebuilt as a
    // RecommendedProductArgs when it is read.
    bundle.setClassLoader(RecommendedProductFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Fails early if the argument type can be neither parcelled nor serialized, because a bundle
      // could not have carried it.
      if (!Parcelable.class.isAssignableFrom(RecommendedProductArgs.class) && !Serializable.class.isAssignableFrom(RecommendedProductArgs.class)) {
        throw new UnsupportedOperationException(RecommendedProductArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      RecommendedProductArgs args;
      // Bundle.get returns whatever object is stored under the key. The cast throws
      // ClassCastException if that object is of another type.
      args = (RecommendedProductArgs) bundle.get("args");
      // A key that is present but maps to null is rejected just like a missing key.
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
  public static RecommendedProductFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RecommendedProductFragmentArgs __result = new RecommendedProductFragmentArgs();
    if (savedStateHandle.contains("args")) {
      RecommendedProductArgs args;
      // The generic get needs no explicit cast. A value of another type fails with
      // ClassCastException at this assignment.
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
  public RecommendedProductArgs getArgs() {
    // Returns null only when the map lacks the key, which neither factory nor the Builder
    // constructors allow.
    return (RecommendedProductArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      RecommendedProductArgs args = (RecommendedProductArgs) arguments.get("args");
      // Picks the writer from the declared type, trying Parcelable before Serializable. A null
      // value also takes putParcelable, because casting null never fails.
      if (Parcelable.class.isAssignableFrom(RecommendedProductArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RecommendedProductArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RecommendedProductArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      RecommendedProductArgs args = (RecommendedProductArgs) arguments.get("args");
      // Uses the same type test as toBundle, so both containers store the value in the same form.
      if (Parcelable.class.isAssignableFrom(RecommendedProductArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RecommendedProductArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RecommendedProductArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    RecommendedProductFragmentArgs that = (RecommendedProductFragmentArgs) object;
    // Compares whether the key is present before comparing values, so an absent key and a key
    // mapped to null are not treated as equal.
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
    // Example: the result is 31 + args.hashCode(), or 31 when args is null, which keeps it
    // consistent with equals.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RecommendedProductFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable counterpart used to create or change an instance. build copies the current map, so one
   * Builder can produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so setArgs here leaves the original unchanged.
     */
    public Builder(@NonNull RecommendedProductFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RecommendedProductArgs args) {
      // Rejects null so that every built instance returns a non-null value from getArgs.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public RecommendedProductFragmentArgs build() {
      RecommendedProductFragmentArgs result = new RecommendedProductFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull RecommendedProductArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RecommendedProductArgs getArgs() {
      return (RecommendedProductArgs) arguments.get("args");
    }
  }
}
