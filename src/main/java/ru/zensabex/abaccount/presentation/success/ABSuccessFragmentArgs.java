/*
 * Holds the single required argument of a destination, an ABSuccessArgs value kept under the key
 * args, and moves it between a Bundle or a SavedStateHandle and a typed object. fromBundle and
 * fromSavedStateHandle read the value and check it. toBundle and toSavedStateHandle write it back,
 * choosing Parcelable or Serializable storage from the declared class of ABSuccessArgs. Builder
 * creates new instances or copies existing ones, and every path that creates an instance either
 * stores a non-null value or throws.
 */
package ru.zensabex.abaccount.presentation.success;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.ABSuccessArgs;

public class ABSuccessFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; the only key this class ever uses is args.
   */
  private final HashMap arguments = new HashMap();

  private ABSuccessFragmentArgs() {
  }

  private ABSuccessFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ABSuccessFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ABSuccessFragmentArgs __result = new ABSuccessFragmentArgs();
    // Sets the class loader the bundle uses to rebuild stored objects, so that the ABSuccessArgs
    // value can be unpacked from it.
    bundle.setClassLoader(ABSuccessFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Tests the declared class, not the stored object: if ABSuccessArgs implements neither
      // interface, every read fails with UnsupportedOperationException before the value is looked
      // at.
      if (!Parcelable.class.isAssignableFrom(ABSuccessArgs.class) &&
          !Serializable.class.isAssignableFrom(ABSuccessArgs.class)) {
        throw new UnsupportedOperationException(ABSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      ABSuccessArgs args = (ABSuccessArgs) bundle.get("args");
      // A key that is present but holds null is refused just like a missing key, which is what
      // lets getArgs be marked non-null.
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
  public static ABSuccessFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ABSuccessFragmentArgs __result = new ABSuccessFragmentArgs();
    // Unlike fromBundle, this method does no interface check; the handle hands back the stored
    // object as it is.
    if (savedStateHandle.contains("args")) {
      ABSuccessArgs args;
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
  public ABSuccessArgs getArgs() {
    return (ABSuccessArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance whose map lacks the key yields an empty bundle.
    if (arguments.containsKey("args")) {
      ABSuccessArgs args = (ABSuccessArgs) arguments.get("args");
      // Parcelable is tested first, so a class that implements both interfaces is written with
      // putParcelable; putSerializable is used only when the class is Serializable and not
      // Parcelable.
      if (Parcelable.class.isAssignableFrom(ABSuccessArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ABSuccessArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ABSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Follows the same Parcelable-first order as toBundle, but stores the value into a new
    // SavedStateHandle through set.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ABSuccessArgs args = (ABSuccessArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ABSuccessArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ABSuccessArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ABSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ABSuccessFragmentArgs that = (ABSuccessFragmentArgs) object;
    // Equality first requires both sides to have or both to lack the key, then compares the values
    // with ABSuccessArgs.equals, with two nulls counting as equal.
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
    // Worked example: a stored value whose hashCode is 5 gives 31 * 1 + 5 = 36; with no value the
    // result is 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ABSuccessFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Keeps its own map, and build copies that map into a new instance, so later setArgs calls do
   * not change instances already built. The ABSuccessArgs object itself is shared, not copied.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ABSuccessFragmentArgs original) {
      // Copies the entries of an existing instance, so one argument can be changed without
      // touching the original.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ABSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ABSuccessFragmentArgs build() {
      ABSuccessFragmentArgs result = new ABSuccessFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ABSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ABSuccessArgs getArgs() {
      return (ABSuccessArgs) arguments.get("args");
    }
  }
}
