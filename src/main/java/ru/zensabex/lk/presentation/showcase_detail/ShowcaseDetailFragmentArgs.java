/*
 * Holds the one required "args" value, a ProductDetailsArgs, for the showcase detail screen. A
 * screen recreates it with fromBundle or fromSavedStateHandle, a caller can assemble it with
 * Builder, and toBundle or toSavedStateHandle write it back out under the same key. Each way of
 * creating an instance ends either with a non-null value stored under "args" or with an exception.
 * equals, hashCode and toString all work from that one value.
 */
package ru.zensabex.lk.presentation.showcase_detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.ProductDetailsArgs;

public class ShowcaseDetailFragmentArgs implements NavArgs {
  /**
   * Only ever holds the "args" key; reads cast the raw value back to ProductDetailsArgs.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ShowcaseDetailFragmentArgs() {
  }

  /**
   * Copies the Builder's entries into this instance's own map, so the two maps change
   * independently afterwards.
   */
  @SuppressWarnings("unchecked")
  private ShowcaseDetailFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ShowcaseDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShowcaseDetailFragmentArgs __result = new ShowcaseDetailFragmentArgs();
    // Needed before get("args") so the bundle can find the app's classes when unmarshalling the
    // stored object.
    bundle.setClassLoader(ShowcaseDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Tested against the class itself, so the result is the same on every call. A type that is
      // neither Parcelable nor Serializable makes every read fail.
      if (!Parcelable.class.isAssignableFrom(ProductDetailsArgs.class) && !Serializable.class.isAssignableFrom(ProductDetailsArgs.class)) {
        throw new UnsupportedOperationException(ProductDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      ProductDetailsArgs args;
      args = (ProductDetailsArgs)bundle.get("args");
      // Covers a key that is present with a null value, which the containsKey check above lets
      // through.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      // This argument has no default, so the calling screen must supply it.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ShowcaseDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ShowcaseDetailFragmentArgs __result = new ShowcaseDetailFragmentArgs();
    if (savedStateHandle.contains("args")) {
      ProductDetailsArgs args;
      // The handle's generic get is assigned to ProductDetailsArgs directly, so a stored value of
      // another type fails with ClassCastException.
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
  public ProductDetailsArgs getArgs() {
    return (ProductDetailsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      ProductDetailsArgs args = (ProductDetailsArgs) arguments.get("args");
      // For a Parcelable type the value goes in with putParcelable, even if the type also
      // implements Serializable.
      if (Parcelable.class.isAssignableFrom(ProductDetailsArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ProductDetailsArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ProductDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ProductDetailsArgs args = (ProductDetailsArgs) arguments.get("args");
      // Uses the same choice of form as toBundle, so each container stays readable by the matching
      // from method.
      if (Parcelable.class.isAssignableFrom(ProductDetailsArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ProductDetailsArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ProductDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ShowcaseDetailFragmentArgs that = (ShowcaseDetailFragmentArgs) object;
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    // Null-safe comparison: two instances are equal when their ProductDetailsArgs values are
    // equal.
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // The result is 31 plus the args hash, for example 31 + 7 = 38 for an args hash of 7, or 31 if
    // args were null.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "ShowcaseDetailFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ShowcaseDetailFragmentArgs original) {
      // Shares the same ProductDetailsArgs object with the original; only the map is separate.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProductDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Both constructors leave the builder holding a value, so build never yields an instance
      // without "args".
      this.arguments.put("args", args);
    }

    @NonNull
    public ShowcaseDetailFragmentArgs build() {
      ShowcaseDetailFragmentArgs result = new ShowcaseDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ProductDetailsArgs args) {
      // Rejects null at runtime as well, because the annotation alone does not stop a null
      // argument.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProductDetailsArgs getArgs() {
      return (ProductDetailsArgs) arguments.get("args");
    }
  }
}
