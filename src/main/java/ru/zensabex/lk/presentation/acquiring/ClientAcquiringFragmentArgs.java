/*
 * Holds the single required ClientAcquiringArgs value that the client acquiring screen receives,
 * always under the key "args". The value arrives through fromBundle or fromSavedStateHandle, or is
 * set through the nested Builder. It is read with getArgs and written back under the same key with
 * toBundle or toSavedStateHandle. All of these routes reject a null value, so an instance obtained
 * from them always carries one.
 */
package ru.zensabex.lk.presentation.acquiring;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ClientAcquiringFragmentArgs implements NavArgs {
  @SuppressWarnings("unused")
  private final HashMap arguments = new HashMap();

  private ClientAcquiringFragmentArgs() {
  }

  @SuppressWarnings("unused")
  private ClientAcquiringFragmentArgs(HashMap argumentsMap) {
    // Takes a copy of the builder's entries, so a builder reused after build() cannot change an
    // instance already handed out.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ClientAcquiringFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ClientAcquiringFragmentArgs __result = new ClientAcquiringFragmentArgs();
    // Without this loader, unmarshalling a Parcelable value of an app class from the Bundle can
    // fail because the class is not found.
    bundle.setClassLoader(ClientAcquiringFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Rejects a value type that is neither Parcelable nor Serializable with
      // UnsupportedOperationException, since such a type cannot be read from a Bundle.
      if (Parcelable.class.isAssignableFrom(ClientAcquiringArgs.class) || Serializable.class.isAssignableFrom(ClientAcquiringArgs.class)) {
        ClientAcquiringArgs args = (ClientAcquiringArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(ClientAcquiringArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Reached when the key is absent altogether, which is distinct from the key being present
      // with null above; both are IllegalArgumentException.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ClientAcquiringFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ClientAcquiringFragmentArgs __result = new ClientAcquiringFragmentArgs();
    if (savedStateHandle.contains("args")) {
      ClientAcquiringArgs args;
      // The generic get gives no type check, so a value of the wrong type under "args" surfaces as
      // ClassCastException here.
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
  public ClientAcquiringArgs getArgs() {
    // Null would mean the key was never set, which fromBundle, fromSavedStateHandle and the
    // Builder all prevent.
    return (ClientAcquiringArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      ClientAcquiringArgs args = (ClientAcquiringArgs) arguments.get("args");
      // Parcelable wins when the type is both Parcelable and Serializable; a null value also goes
      // here because putParcelable accepts null.
      if (Parcelable.class.isAssignableFrom(ClientAcquiringArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ClientAcquiringArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ClientAcquiringArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ClientAcquiringArgs args = (ClientAcquiringArgs) arguments.get("args");
      // Mirrors toBundle so a SavedStateHandle built here reads back through fromSavedStateHandle
      // under the same key.
      if (Parcelable.class.isAssignableFrom(ClientAcquiringArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ClientAcquiringArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ClientAcquiringArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ClientAcquiringFragmentArgs that = (ClientAcquiringFragmentArgs)object;
    // Differing key presence decides inequality before values are compared, so an empty instance
    // cannot match a filled one.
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
    // Worked case: a value hashing to 7 yields 31 * 1 + 7 = 38; with no value the result is 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ClientAcquiringFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Collects the value before build(); it can start from a value or from a copy of an existing
   * instance, and setArgs returns this builder for chaining.
   */
  public static final class Builder {
    @SuppressWarnings("unused")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ClientAcquiringArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull ClientAcquiringFragmentArgs original) {
      // Copies the entries, not the value objects, so the original instance keeps its own map.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ClientAcquiringFragmentArgs build() {
      // A fresh instance per call, each with its own map copy.
      ClientAcquiringFragmentArgs result = new ClientAcquiringFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ClientAcquiringArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientAcquiringArgs getArgs() {
      return (ClientAcquiringArgs) arguments.get("args");
    }
  }
}
