/*
 * Holds the single required AttachDocumentArgs value under the key "args" and converts it to and
 * from a Bundle and a SavedStateHandle. Reading goes through fromBundle or fromSavedStateHandle,
 * which throw IllegalArgumentException for a missing key or a null value before storing it in the
 * private map. Writing goes through toBundle or toSavedStateHandle, which store the value as
 * Parcelable or Serializable depending on which interface the declared type implements. The
 * Builder edits its own map and build copies it, so each built instance is isolated from later
 * Builder changes.
 */
package ru.zensabex.attach_documents.presentation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import ru.zensabex.lk.navigation.args.AttachDocumentArgs;

public class AttachDocumentFragmentArgs implements NavArgs {
  /**
   * Map keyed by argument name; in this class only "args" is ever put, so it has zero or one
   * entry.
   */
  @NotNull
  private final HashMap arguments = new HashMap();

  private AttachDocumentFragmentArgs() {
  }

  private AttachDocumentFragmentArgs(@NotNull HashMap argumentsMap) {
    // Entries are copied with putAll, so the instance does not share the Builder's map, though it
    // shares the value object.
    this.arguments.putAll(argumentsMap);
  }

  @NotNull
  @SuppressWarnings("unchecked")
  public static AttachDocumentFragmentArgs fromBundle(@NotNull Bundle bundle) {
    AttachDocumentFragmentArgs __result = new AttachDocumentFragmentArgs();
    // The class loader must be set before get so the Bundle can recreate the app's argument class
    // during unparcelling.
    bundle.setClassLoader(AttachDocumentFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The condition depends only on the declared type, so for a given build it behaves the same
      // on every call.
      if (!Parcelable.class.isAssignableFrom(AttachDocumentArgs.class) && !Serializable.class.isAssignableFrom(AttachDocumentArgs.class)) {
        throw new UnsupportedOperationException(AttachDocumentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      @SuppressWarnings("unchecked")
      AttachDocumentArgs args = (AttachDocumentArgs) bundle.get("args");
      // Treats an explicit null the same as a missing argument, which keeps getArgs non-null for
      // factory-made instances.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NotNull
  @SuppressWarnings("unchecked")
  public static AttachDocumentFragmentArgs fromSavedStateHandle(
      @NotNull SavedStateHandle savedStateHandle) {
    AttachDocumentFragmentArgs __result = new AttachDocumentFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The value is taken from the handle and cast directly; if another type is stored under
      // "args", ClassCastException is thrown here.
      AttachDocumentArgs args = (AttachDocumentArgs) savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NotNull
  public AttachDocumentArgs getArgs() {
    // Cast from the untyped map; factory and Builder paths put only AttachDocumentArgs under this
    // key.
    return (AttachDocumentArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NotNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // With the key absent, an empty Bundle is returned.
    if (arguments.containsKey("args")) {
      AttachDocumentArgs args = (AttachDocumentArgs) arguments.get("args");
      // Parcelable storage wins whenever the declared type is Parcelable, and a null value also
      // lands here because Parcelable.class.cast(null) returns null.
      if (Parcelable.class.isAssignableFrom(AttachDocumentArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AttachDocumentArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AttachDocumentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NotNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      AttachDocumentArgs args = (AttachDocumentArgs) arguments.get("args");
      // Follows toBundle's checks step for step, so fromSavedStateHandle on the result yields an
      // equal instance.
      if (Parcelable.class.isAssignableFrom(AttachDocumentArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AttachDocumentArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AttachDocumentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    AttachDocumentFragmentArgs that = (AttachDocumentFragmentArgs) object;
    // Compares key presence first, since getArgs gives null both for an absent key and for a
    // stored null.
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
    // Worked case: a value hash of -5 gives 31*1-5 = 26, and a missing value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AttachDocumentFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable holder with its own map; each build call snapshots it into a new instance, so one
   * Builder can produce several.
   */
  public static final class Builder {
    @NotNull
    private final HashMap arguments = new HashMap();

    public Builder(@NotNull AttachDocumentFragmentArgs original) {
      // Copies the original's entries, so changing this Builder does not affect the original.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NotNull AttachDocumentArgs args) {
      // The annotation is not checked at runtime, so this explicit test fails fast on null instead
      // of storing it.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NotNull
    public AttachDocumentFragmentArgs build() {
      AttachDocumentFragmentArgs result = new AttachDocumentFragmentArgs(arguments);
      return result;
    }

    @NotNull
    public Builder setArgs(@NotNull AttachDocumentArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Replaces the current value and returns this for chaining.
      this.arguments.put("args", args);
      return this;
    }

    @NotNull
    @SuppressWarnings("unchecked")
    public AttachDocumentArgs getArgs() {
      // Reads the Builder's live map, so the result reflects any setArgs since construction.
      return (AttachDocumentArgs) arguments.get("args");
    }
  }
}
