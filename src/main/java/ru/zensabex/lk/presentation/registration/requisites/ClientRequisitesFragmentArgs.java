/*
 * Holds the one required navigation argument, stored under the key "args" as a
 * ClientRequisitesArgs, for the client requisites screen, and converts it between a Bundle, a
 * SavedStateHandle and a typed getter. A value comes in through fromBundle, fromSavedStateHandle
 * or the nested Builder, and each of them puts it in the private map under "args". toBundle and
 * toSavedStateHandle write it back out under that same key, so their output can be read again by
 * the matching factory. Both factories reject a missing key or a null value with
 * IllegalArgumentException, so instances they create always carry a non-null value.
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

public class ClientRequisitesFragmentArgs implements NavArgs {
  @SuppressWarnings("MismatchedReadAndWriteOfArray")
  private final HashMap arguments = new HashMap();

  private ClientRequisitesFragmentArgs() {
  }

  /**
   * Only Builder.build calls this constructor. putAll copies the entries, so later setArgs calls
   * on the Builder leave an instance already built unchanged, although both still point to the
   * same ClientRequisitesArgs object.
   */
  private ClientRequisitesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ClientRequisitesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ClientRequisitesFragmentArgs result = new ClientRequisitesFragmentArgs();
    // The class loader is set before anything is read so the bundle can rebuild the app's
    // ClientRequisitesArgs class from its stored form.
    bundle.setClassLoader(ClientRequisitesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The type is checked before any read, because a class that is neither Parcelable nor
      // Serializable could not have been stored in a Bundle.
      if (!Parcelable.class.isAssignableFrom(ClientRequisitesArgs.class) && !Serializable.class.isAssignableFrom(ClientRequisitesArgs.class)) {
        throw new UnsupportedOperationException(ClientRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      ClientRequisitesArgs args = (ClientRequisitesArgs) bundle.get("args");
      // A key that is present but holds null is still rejected, because the argument is non-null.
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
  public static ClientRequisitesFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ClientRequisitesFragmentArgs result = new ClientRequisitesFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // SavedStateHandle.get is generic, so the result is cast to the variable's type. A stored
      // value of another type fails here with ClassCastException, and no Parcelable or
      // Serializable check is made.
      ClientRequisitesArgs args = savedStateHandle.get("args");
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
  public ClientRequisitesArgs getArgs() {
    // Returns the stored object itself. It could be null only if the key were absent, and the
    // factories and Builder never allow that.
    return (ClientRequisitesArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      ClientRequisitesArgs args = (ClientRequisitesArgs) arguments.get("args");
      // The branch is chosen at run time from the declared class. Parcelable wins when the class
      // is both Parcelable and Serializable, and a null value also takes the Parcelable branch.
      if (Parcelable.class.isAssignableFrom(ClientRequisitesArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ClientRequisitesArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ClientRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ClientRequisitesArgs args = (ClientRequisitesArgs) arguments.get("args");
      // Uses the same branch order as toBundle, so the handle stores the value the same way a
      // Bundle would.
      if (Parcelable.class.isAssignableFrom(ClientRequisitesArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ClientRequisitesArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ClientRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ClientRequisitesFragmentArgs that = (ClientRequisitesFragmentArgs) object;
    // Key presence is compared first, so an instance with the key and one without it are unequal
    // even if both getArgs calls return null.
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
    // For example, if getArgs().hashCode() is 5, the result is 31 * 1 + 5 = 36, and a null value
    // gives 31. Like equals, it depends only on getArgs.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ClientRequisitesFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ClientRequisitesFragmentArgs original) {
      // Copies the existing entries so setArgs can replace the value and build can make a new
      // instance, leaving the original untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressLint("UnknownNullness")
    public Builder(@NonNull ClientRequisitesArgs args) {
      // Checked at run time because the @NonNull annotation does not stop a Java caller from
      // passing null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ClientRequisitesFragmentArgs build() {
      // Each call copies the map as it is now, so one Builder can produce several independent
      // instances.
      ClientRequisitesFragmentArgs result = new ClientRequisitesFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setArgs(@NonNull ClientRequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier value and returns this, so calls can be chained before build.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientRequisitesArgs getArgs() {
      return (ClientRequisitesArgs) arguments.get("args");
    }
  }
}
