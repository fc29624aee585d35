/*
 * Carries the one required navigation argument of the guest multi-requisites screen, a
 * GuestMultiRequisitesArgs kept under the key "args", and moves it between a Bundle, a
 * SavedStateHandle and a typed object. The two factories look up that key and throw
 * IllegalArgumentException if it is absent or null, so every instance they return has a value. The
 * nested Builder collects the value in its own map and hands that map to the private copying
 * constructor in build.
 */
package ru.zensabex.lk.presentation.multi_requisites;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class GuestMultiRequisitesFragmentArgs implements NavArgs {
  @SuppressWarnings("CanBeFinal")
  private final HashMap arguments = new HashMap();

  private GuestMultiRequisitesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private GuestMultiRequisitesFragmentArgs(HashMap argumentsMap) {
    // Entries are copied into a map owned by this instance, so the source Builder can keep
    // changing its own map without affecting the result.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static GuestMultiRequisitesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GuestMultiRequisitesFragmentArgs __result = new GuestMultiRequisitesFragmentArgs();
    // The class loader has to be set before the lookup so the app's own Parcelable class can be
    // unmarshalled from the Bundle.
    bundle.setClassLoader(GuestMultiRequisitesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Since every Java enum is Serializable, this one test also lets enums through; any other
      // type is rejected before anything is read.
      if (!Parcelable.class.isAssignableFrom(GuestMultiRequisitesArgs.class) && !Serializable.class.isAssignableFrom(GuestMultiRequisitesArgs.class)) {
        throw new UnsupportedOperationException(GuestMultiRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      GuestMultiRequisitesArgs args;
      args = (GuestMultiRequisitesArgs) bundle.get("args");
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
  public static GuestMultiRequisitesFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    GuestMultiRequisitesFragmentArgs __result = new GuestMultiRequisitesFragmentArgs();
    // No class loader or type test here, unlike fromBundle; a value of the wrong type fails with
    // ClassCastException where the generic get result is assigned below.
    if (savedStateHandle.contains("args")) {
      GuestMultiRequisitesArgs args;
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
  public GuestMultiRequisitesArgs getArgs() {
    return (GuestMultiRequisitesArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("args")) {
      GuestMultiRequisitesArgs args = (GuestMultiRequisitesArgs) arguments.get("args");
      // A null value falls into the Parcelable branch too, because a null cast always succeeds; a
      // type that is only Serializable is written with putSerializable.
      if (Parcelable.class.isAssignableFrom(GuestMultiRequisitesArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(GuestMultiRequisitesArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(GuestMultiRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      GuestMultiRequisitesArgs args = (GuestMultiRequisitesArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(GuestMultiRequisitesArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(GuestMultiRequisitesArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(GuestMultiRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    GuestMultiRequisitesFragmentArgs that = (GuestMultiRequisitesFragmentArgs) object;
    // Two instances match only when both or neither contain "args" and the values are equal by
    // equals, two nulls counting as equal.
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
    // For example, an args hash of 7 gives 31 * 1 + 7 = 38; a null value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GuestMultiRequisitesFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("CanBeFinal")
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull GuestMultiRequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull GuestMultiRequisitesFragmentArgs original) {
      // Only the map entries are copied; the GuestMultiRequisitesArgs object is shared with
      // original.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public GuestMultiRequisitesFragmentArgs build() {
      GuestMultiRequisitesFragmentArgs result = new GuestMultiRequisitesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull GuestMultiRequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GuestMultiRequisitesArgs getArgs() {
      return (GuestMultiRequisitesArgs) arguments.get("args");
    }
  }
}
