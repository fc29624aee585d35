/*
 * Holds the single required "args" value, a ConfirmDialogArgs, for the confirm bottom sheet in a
 * private map, and converts it to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle throw IllegalArgumentException when the value is missing or null, and the
 * Builder rejects null the same way. toBundle and toSavedStateHandle store the value as a
 * Parcelable when the type allows it, and otherwise as a Serializable. equals, hashCode and
 * toString all read only the "args" entry.
 */
package ru.zensabex.ui.common.dialogs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ConfirmBottomSheetArgs implements NavArgs {
  /**
   * Raw map keyed by argument name, so every read casts the value back to ConfirmDialogArgs.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ConfirmBottomSheetArgs() {
  }

  @SuppressWarnings("unchecked")
  private ConfirmBottomSheetArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ConfirmBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
    ConfirmBottomSheetArgs __result = new ConfirmBottomSheetArgs();
    // Gives the bundle this app's class loader so that unparcelling a ConfirmDialogArgs restored
    // from saved state can find the class.
    bundle.setClassLoader(ConfirmBottomSheetArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      ConfirmDialogArgs args;
      // The check is on the declared class, not the stored value, so if ConfirmDialogArgs
      // implements neither interface, every call throws here.
      if (Parcelable.class.isAssignableFrom(ConfirmDialogArgs.class) || Serializable.class.isAssignableFrom(ConfirmDialogArgs.class)) {
        args = (ConfirmDialogArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(ConfirmDialogArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
  public static ConfirmBottomSheetArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ConfirmBottomSheetArgs __result = new ConfirmBottomSheetArgs();
    if (savedStateHandle.contains("args")) {
      ConfirmDialogArgs args;
      // The cast throws ClassCastException if the handle holds some other type under "args".
      args = (ConfirmDialogArgs) savedStateHandle.get("args");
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
  public ConfirmDialogArgs getArgs() {
    // The unchecked cast relies on the map only ever receiving ConfirmDialogArgs through the puts
    // in this class.
    return (ConfirmDialogArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      ConfirmDialogArgs args = (ConfirmDialogArgs) arguments.get("args");
      // Parcelable wins when the type implements both interfaces, and a null value also takes this
      // branch and is stored as a null Parcelable.
      if (Parcelable.class.isAssignableFrom(ConfirmDialogArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ConfirmDialogArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ConfirmDialogArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ConfirmDialogArgs args = (ConfirmDialogArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ConfirmDialogArgs.class) || args == null) {
        // Uses the same branch order as toBundle, so both forms store the value the same way.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ConfirmDialogArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ConfirmDialogArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ConfirmBottomSheetArgs that = (ConfirmBottomSheetArgs) object;
    // Key presence is compared first, so a missing entry never equals an entry that is present.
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
    // For args whose hash is 7, the result is 31 * 1 + 7 = 38, and null args give 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ConfirmBottomSheetArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * A mutable builder whose map is copied into each instance that build() returns.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(ConfirmBottomSheetArgs original) {
      // Shallow copy: the new builder shares the same ConfirmDialogArgs object as the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ConfirmDialogArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ConfirmBottomSheetArgs build() {
      // The constructor copies the map with putAll, so a later setArgs call leaves instances that
      // were already built unchanged.
      ConfirmBottomSheetArgs result = new ConfirmBottomSheetArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull ConfirmDialogArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ConfirmDialogArgs getArgs() {
      return (ConfirmDialogArgs) arguments.get("args");
    }
  }
}
