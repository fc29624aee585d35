/*
 * Wraps the one required SelectReasonArgs, kept under the key "args", that the reason-selection
 * bottom sheet receives. It is restored with fromBundle or fromSavedStateHandle, which throw when
 * the key is missing or its value is null, or assembled with the Builder, which also refuses null.
 * The value lives in a private HashMap read by getArgs. toBundle and toSavedStateHandle write it
 * out under the same key so the matching restore method can read it again.
 */
package ru.zensabex.lk.presale.presentation.reasons;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SelectReasonBottomSheetArgs implements NavArgs {
  /**
   * Only the "args" key is ever written, and every creation path stores a non-null value or throws
   * first.
   */
  private final HashMap arguments = new HashMap();

  private SelectReasonBottomSheetArgs() {
  }

  private SelectReasonBottomSheetArgs(HashMap argumentsMap) {
    // Takes a copy of the Builder's map, so changes to the Builder after build do not leak into
    // this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectReasonBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
    SelectReasonBottomSheetArgs __result = new SelectReasonBottomSheetArgs();
    // Sets the class loader before the read so a custom Parcelable from another process can be
    // rebuilt with this app's classes.
    bundle.setClassLoader(SelectReasonBottomSheetArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // This tests the declared class, so the branch taken never changes at runtime. A stored
      // object of the wrong class makes the cast below throw ClassCastException.
      if (Parcelable.class.isAssignableFrom(SelectReasonArgs.class) || Serializable.class.isAssignableFrom(SelectReasonArgs.class)) {
        SelectReasonArgs args = (SelectReasonArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(SelectReasonArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Without a default, a bundle lacking the key cannot produce a usable instance and is
      // rejected.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectReasonBottomSheetArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SelectReasonBottomSheetArgs __result = new SelectReasonBottomSheetArgs();
    if (savedStateHandle.contains("args")) {
      // The value is typed by this assignment, so a stored object of another class throws
      // ClassCastException here.
      SelectReasonArgs args = savedStateHandle.get("args");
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
  public SelectReasonArgs getArgs() {
    return (SelectReasonArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Nothing stored gives an empty bundle, which fromBundle would then reject.
    if (arguments.containsKey("args")) {
      SelectReasonArgs args = (SelectReasonArgs) arguments.get("args");
      // The write method follows the declared type, Parcelable first, so fromBundle reads back
      // what putParcelable stored; putSerializable is used only for a type that is Serializable
      // without being Parcelable.
      if (Parcelable.class.isAssignableFrom(SelectReasonArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SelectReasonArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SelectReasonArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      SelectReasonArgs args = (SelectReasonArgs) arguments.get("args");
      // Same ordering as toBundle, so fromSavedStateHandle finds the value in the form it reads.
      if (Parcelable.class.isAssignableFrom(SelectReasonArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SelectReasonArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SelectReasonArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    SelectReasonBottomSheetArgs that = (SelectReasonBottomSheetArgs) object;
    // Key presence is compared before the values, so an instance with "args" never equals one
    // without it.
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
    // Depends only on the args value, as equals does. With no value stored the result is 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectReasonBottomSheetArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Gathers the argument and copies it into each instance that build creates, so one Builder can
   * produce several instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull SelectReasonArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      arguments.put("args", args);
    }

    /**
     * Starts from a copy of an existing instance's entries so the value can be swapped with
     * setArgs while the original stays as it was.
     */
    public Builder(@NonNull SelectReasonBottomSheetArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public SelectReasonBottomSheetArgs build() {
      SelectReasonBottomSheetArgs result = new SelectReasonBottomSheetArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull SelectReasonArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SelectReasonArgs getArgs() {
      return (SelectReasonArgs) arguments.get("args");
    }
  }
}
