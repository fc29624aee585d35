/*
 * Carries the single required argument of a destination, an AlfaWealthGroupArgs object kept under
 * the key args, between a Bundle or a SavedStateHandle and a typed holder. The two static readers
 * accept the value only when it is present and non-null, and throw IllegalArgumentException
 * otherwise. The two writers pick Parcelable or Serializable storage from the declared class of
 * AlfaWealthGroupArgs, testing Parcelable first. Builder makes new holders or altered copies, and
 * every creation path stores a non-null value or throws.
 */
package ru.zensabex.alfa_wealth.presentation.group_detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.AlfaWealthGroupArgs;

public class AlfaWealthGroupFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values; the only entry ever stored is under args.
   */
  private final HashMap arguments = new HashMap();

  private AlfaWealthGroupFragmentArgs() {
  }

  private AlfaWealthGroupFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AlfaWealthGroupFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AlfaWealthGroupFragmentArgs __result = new AlfaWealthGroupFragmentArgs();
    // The bundle needs the class loader that can find AlfaWealthGroupArgs before it can rebuild
    // the stored object.
    bundle.setClassLoader(AlfaWealthGroupFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The check looks at the class, not at any instance: a type implementing neither interface
      // makes every read throw UnsupportedOperationException, even when a value is present.
      if (!Parcelable.class.isAssignableFrom(AlfaWealthGroupArgs.class) &&
          !Serializable.class.isAssignableFrom(AlfaWealthGroupArgs.class)) {
        throw new UnsupportedOperationException(AlfaWealthGroupArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      AlfaWealthGroupArgs args = (AlfaWealthGroupArgs) bundle.get("args");
      // A null stored under args is rejected here, as a missing key is in the else branch, so no
      // holder is ever made with a null value.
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
  public static AlfaWealthGroupFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AlfaWealthGroupFragmentArgs __result = new AlfaWealthGroupFragmentArgs();
    // No interface check happens on this path; whatever the handle stored under args is taken as
    // the value if it is non-null.
    if (savedStateHandle.contains("args")) {
      AlfaWealthGroupArgs args;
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
  public AlfaWealthGroupArgs getArgs() {
    return (AlfaWealthGroupArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A holder without the key produces an empty bundle.
    if (arguments.containsKey("args")) {
      AlfaWealthGroupArgs args = (AlfaWealthGroupArgs) arguments.get("args");
      // Parcelable wins when the class implements both interfaces, so putSerializable is reached
      // only for a class that is Serializable but not Parcelable.
      if (Parcelable.class.isAssignableFrom(AlfaWealthGroupArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AlfaWealthGroupArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AlfaWealthGroupArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // Writes into a fresh SavedStateHandle using the same type order as toBundle, so
    // fromSavedStateHandle can read the result back.
    if (arguments.containsKey("args")) {
      AlfaWealthGroupArgs args = (AlfaWealthGroupArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(AlfaWealthGroupArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AlfaWealthGroupArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AlfaWealthGroupArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    AlfaWealthGroupFragmentArgs that = (AlfaWealthGroupFragmentArgs) object;
    // Holders match only when both have or both lack args and the stored values are equal under
    // AlfaWealthGroupArgs.equals, with two nulls counting as equal.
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
    // int arithmetic wraps: a value hash of 10 gives 31 + 10 = 41, while a hash of
    // Integer.MAX_VALUE overflows to a negative result.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The text includes the stored value's own toString output, so it shows whatever
    // AlfaWealthGroupArgs prints.
    return "AlfaWealthGroupFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Collects entries in its own map, and build copies them into a new holder, so a builder can be
   * reused without altering holders it already produced. The AlfaWealthGroupArgs object itself is
   * shared by reference.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull AlfaWealthGroupFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull AlfaWealthGroupArgs args) {
      // Rejects null up front, so a builder made this way always has a non-null value to hand to
      // build.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public AlfaWealthGroupFragmentArgs build() {
      AlfaWealthGroupFragmentArgs result = new AlfaWealthGroupFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull AlfaWealthGroupArgs args) {
      // The same null rule as the constructor, so setArgs can never clear the value a built holder
      // will carry.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AlfaWealthGroupArgs getArgs() {
      return (AlfaWealthGroupArgs) arguments.get("args");
    }
  }
}
