/*
 * Holds the one required navigation argument, a FinalEasyBuyArgs stored under the key "args", and
 * converts it to and from a Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle read
 * and check the key, getArgs hands the value back, and toBundle and toSavedStateHandle write it
 * out again under the same key. The nested Builder assembles new instances or copies existing
 * ones. All state sits in one private map, so every read and write must use the same key string.
 */
package ru.zensabex.lk.presentation.final_easybuy;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;

public class FinalEasyBuyFragmentArgs implements NavArgs {
  /**
   * Raw map whose only key in use is "args", so every read casts the value back to
   * FinalEasyBuyArgs.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by both static readers, which fill the map only after the value has passed their checks.
   */
  private FinalEasyBuyFragmentArgs() {
  }

  /**
   * Used by Builder.build; the entries are copied, so later setArgs calls on the builder do not
   * change an instance that was already built.
   */
  private FinalEasyBuyFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FinalEasyBuyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FinalEasyBuyFragmentArgs __result = new FinalEasyBuyFragmentArgs();
    // Set before any read so that unparcelling the app's own FinalEasyBuyArgs type uses this
    // class's loader rather than the framework default.
    bundle.setClassLoader(FinalEasyBuyFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      FinalEasyBuyArgs args;
      // The check is on the declared class, so it gives the same result on every call and throws
      // only if that type is neither Parcelable nor Serializable.
      if (Parcelable.class.isAssignableFrom(FinalEasyBuyArgs.class) || Serializable.class.isAssignableFrom(FinalEasyBuyArgs.class)) {
        args = (FinalEasyBuyArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(FinalEasyBuyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key holding null is rejected just like a missing key, so every instance built
      // here holds a non-null value.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FinalEasyBuyFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FinalEasyBuyFragmentArgs __result = new FinalEasyBuyFragmentArgs();
    // Same rules as fromBundle, but a SavedStateHandle needs no class loader and no type check
    // before its typed get.
    if (savedStateHandle.contains("args")) {
      FinalEasyBuyArgs args;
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
  public FinalEasyBuyArgs getArgs() {
    // Each construction path puts a non-null value under "args" first, which is what backs the
    // NonNull annotation.
    return (FinalEasyBuyArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      FinalEasyBuyArgs args = (FinalEasyBuyArgs) arguments.get("args");
      // Parcelable is tried first, and a null value also takes this branch; either way fromBundle
      // reads it back with a plain get, so both storage forms round-trip.
      if (Parcelable.class.isAssignableFrom(FinalEasyBuyArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(FinalEasyBuyArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(FinalEasyBuyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle but stores into a fresh SavedStateHandle, with the same branch order.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      FinalEasyBuyArgs args = (FinalEasyBuyArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(FinalEasyBuyArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(FinalEasyBuyArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(FinalEasyBuyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FinalEasyBuyFragmentArgs that = (FinalEasyBuyFragmentArgs) object;
    // Compares key presence first, then the values with equals, so two instances holding equal
    // FinalEasyBuyArgs are equal.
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
    // Starts at 1 and folds in one hash; for an args hash of 5 the result is 31 * 1 + 5 = 36, and
    // this stays consistent with equals.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "FinalEasyBuyFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable counterpart with its own map; one constructor requires the value up front and the
   * other copies an existing instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull FinalEasyBuyArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull FinalEasyBuyFragmentArgs original) {
      // Copies the entries, so changing this builder never alters the original instance.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public FinalEasyBuyFragmentArgs build() {
      FinalEasyBuyFragmentArgs result = new FinalEasyBuyFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull FinalEasyBuyArgs args) {
      // Keeps the non-null rule that the static readers enforce.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FinalEasyBuyArgs getArgs() {
      return (FinalEasyBuyArgs) arguments.get("args");
    }
  }
}
