/*
 * Wraps the single required navigation argument, a FormEditorArgs under the key "args", and moves
 * it between this object, a Bundle and a SavedStateHandle. The static readers check that the key
 * is present and non-null before storing it, getArgs returns it, and the two writers put it back
 * under the same key. Builder creates instances from a value or from a copy of another instance.
 * The value lives only in a private map, so the key string must match across all methods.
 */
package ru.zensabex.lk.presentation.form_editor;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class FormEditorFragmentNewArgs implements NavArgs {
  /**
   * Holds at most the "args" entry; because the map is raw, each getter casts on the way out.
   */
  private final HashMap arguments = new HashMap();

  private FormEditorFragmentNewArgs() {
  }

  /**
   * Builder.build passes its map here; copying the entries decouples the new instance from later
   * builder edits.
   */
  private FormEditorFragmentNewArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FormEditorFragmentNewArgs fromBundle(@NonNull Bundle bundle) {
    FormEditorFragmentNewArgs __result = new FormEditorFragmentNewArgs();
    // The Bundle gets this class's loader before reading, so the custom FormEditorArgs type can be
    // unparcelled.
    bundle.setClassLoader(FormEditorFragmentNewArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      FormEditorArgs args;
      // Depends only on the declared type, so either every call reads the value or every call
      // throws.
      if (Parcelable.class.isAssignableFrom(FormEditorArgs.class) || Serializable.class.isAssignableFrom(FormEditorArgs.class)) {
        args = (FormEditorArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(FormEditorArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Rejects a stored null as well as a missing key, which keeps the value non-null in every
      // instance these readers return.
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
  public static FormEditorFragmentNewArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FormEditorFragmentNewArgs __result = new FormEditorFragmentNewArgs();
    if (savedStateHandle.contains("args")) {
      FormEditorArgs args;
      // A SavedStateHandle returns the typed value directly, so no class loader or interface check
      // is needed here.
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
  public FormEditorArgs getArgs() {
    // Non-null in practice because each constructor path stores a checked value first.
    return (FormEditorArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      FormEditorArgs args = (FormEditorArgs) arguments.get("args");
      // Parcelable wins when the type implements it; a null value is also routed to putParcelable
      // rather than to the Serializable branch.
      if (Parcelable.class.isAssignableFrom(FormEditorArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(FormEditorArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(FormEditorArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Same branch order as toBundle, applied to a new SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      FormEditorArgs args = (FormEditorArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(FormEditorArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(FormEditorArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(FormEditorArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    FormEditorFragmentNewArgs that = (FormEditorFragmentNewArgs) object;
    // Two instances are equal only if both hold the key and their values are equal by equals.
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
    // One-field hash: with an args hash of 10 the result is 31 + 10 = 41, so equal instances hash
    // alike.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "FormEditorFragmentNewArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable builder; it starts from a required value or from a copy of an existing instance, and
   * build can be called repeatedly.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull FormEditorArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull FormEditorFragmentNewArgs original) {
      // Shares the value object but not the map, so setArgs here leaves the original untouched.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public FormEditorFragmentNewArgs build() {
      FormEditorFragmentNewArgs result = new FormEditorFragmentNewArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull FormEditorArgs args) {
      // Enforces the same non-null rule as the static readers.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FormEditorArgs getArgs() {
      return (FormEditorArgs) arguments.get("args");
    }
  }
}
