/*
 * Wraps the single required GuestRequisitesArgs value that the guest requisites screen receives,
 * stored under the key "args", and moves it between a Bundle, a SavedStateHandle and a typed
 * getter. fromBundle and fromSavedStateHandle read it and fail with IllegalArgumentException when
 * it is missing or null. The Builder sets it directly. toBundle and toSavedStateHandle write it
 * back under the same key, choosing the Parcelable or Serializable form from the class at run
 * time.
 */
package ru.zensabex.lk.presentation.registration.requisites;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class GuestRequisitesFragmentArgs implements NavArgs {
  @SuppressWarnings("MismatchedReadAndWriteOfArray")
  private final HashMap arguments = new HashMap();

  private GuestRequisitesFragmentArgs() {
  }

  private GuestRequisitesFragmentArgs(HashMap argumentsMap) {
    // Only Builder.build reaches this constructor. The entries are copied, so later Builder edits
    // do not reach the new instance, although the GuestRequisitesArgs object itself is shared.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static GuestRequisitesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GuestRequisitesFragmentArgs result = new GuestRequisitesFragmentArgs();
    // The bundle needs the app's class loader before its first read, so it can turn the stored
    // value back into a GuestRequisitesArgs.
    bundle.setClassLoader(GuestRequisitesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Fails fast with UnsupportedOperationException if the class could never have been put into
      // a Bundle at all.
      if (!Parcelable.class.isAssignableFrom(GuestRequisitesArgs.class) && !Serializable.class.isAssignableFrom(GuestRequisitesArgs.class)) {
        throw new UnsupportedOperationException(GuestRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      GuestRequisitesArgs args = (GuestRequisitesArgs) bundle.get("args");
      // A null stored under the key counts as invalid, the same as a missing key.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @NonNull
  public static GuestRequisitesFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    GuestRequisitesFragmentArgs result = new GuestRequisitesFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The unchecked generic get casts to GuestRequisitesArgs when it assigns the result. A
      // mismatched stored type throws ClassCastException here, and there is no Parcelable or
      // Serializable check as there is in fromBundle.
      GuestRequisitesArgs args = savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public GuestRequisitesArgs getArgs() {
    // Returns the same object that was stored, not a copy.
    return (GuestRequisitesArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      GuestRequisitesArgs args = (GuestRequisitesArgs) arguments.get("args");
      // Parcelable is tried first, and null also goes this way. Serializable is used only when the
      // class is not Parcelable.
      if (Parcelable.class.isAssignableFrom(GuestRequisitesArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(GuestRequisitesArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(GuestRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      GuestRequisitesArgs args = (GuestRequisitesArgs) arguments.get("args");
      // Uses the same choice as toBundle, so a value that round-trips through fromSavedStateHandle
      // keeps its form.
      if (Parcelable.class.isAssignableFrom(GuestRequisitesArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(GuestRequisitesArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(GuestRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    GuestRequisitesFragmentArgs that = (GuestRequisitesFragmentArgs) object;
    // Without this check, an instance lacking the key and one holding null would compare equal.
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
    // With a value whose hashCode is 7, the result is 31 + 7 = 38. A null value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GuestRequisitesFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull GuestRequisitesFragmentArgs original) {
      // Starts from a copy of an existing instance's entries, so one value can be swapped and
      // built again without changing the source.
      this.arguments.putAll(original.arguments);
    }

    @SuppressLint("UnknownNullness")
    public Builder(@NonNull GuestRequisitesArgs args) {
      // The annotation is not enforced at run time, so a null from Java code is rejected here.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public GuestRequisitesFragmentArgs build() {
      // A fresh copy of the current map is made per call, so later setArgs calls affect only
      // future builds.
      GuestRequisitesFragmentArgs result = new GuestRequisitesFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setArgs(@NonNull GuestRequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the previous value and returns this for chaining.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GuestRequisitesArgs getArgs() {
      return (GuestRequisitesArgs) arguments.get("args");
    }
  }
}
