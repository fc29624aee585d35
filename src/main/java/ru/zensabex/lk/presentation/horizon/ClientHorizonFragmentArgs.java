/*
 * Carries one ClientSelectHorizonArgs value under the key "args" between navigation, a Bundle and
 * a SavedStateHandle. Instances come only from fromBundle, fromSavedStateHandle or Builder.build,
 * and each of them insists that the value is present and non-null, so getArgs can return it
 * without checks. toBundle and toSavedStateHandle write it back under the same key, choosing
 * Parcelable or Serializable storage by the class's type.
 */
package ru.zensabex.lk.presentation.horizon;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.ClientSelectHorizonArgs;

/**
 * Holds the required "args" of the investment horizon screen.
 */
public class ClientHorizonFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; it holds at most the one "args" entry and is not changed once
   * a factory or build returns.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so callers go through the factories or Builder, which check the argument.
   */
  private ClientHorizonFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ClientHorizonFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's map, so later setArgs calls on that builder leave this instance
    // unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ClientHorizonFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ClientHorizonFragmentArgs __result = new ClientHorizonFragmentArgs();
    // The class loader must be set before reading, so the app's Parcelable class can be restored
    // from the bundle.
    bundle.setClassLoader(ClientHorizonFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // This test is on the class, not the value: ClientSelectHorizonArgs's type decides it, and
      // the throw below fires only if that type is neither Parcelable nor Serializable.
      if (Parcelable.class.isAssignableFrom(ClientSelectHorizonArgs.class) || Serializable.class.isAssignableFrom(ClientSelectHorizonArgs.class)) {
        ClientSelectHorizonArgs args = (ClientSelectHorizonArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(ClientSelectHorizonArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key and a null value both end in IllegalArgumentException.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ClientHorizonFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ClientHorizonFragmentArgs __result = new ClientHorizonFragmentArgs();
    if (savedStateHandle.contains("args")) {
      ClientSelectHorizonArgs args;
      // The assignment casts to ClientSelectHorizonArgs, so a value of another type stored under
      // "args" fails here with ClassCastException.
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
  public ClientSelectHorizonArgs getArgs() {
    return (ClientSelectHorizonArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      ClientSelectHorizonArgs args = (ClientSelectHorizonArgs) arguments.get("args");
      // Parcelable wins when the class implements both. The key is left out of the result only if
      // the map lacks it, which the factories and Builder do not allow.
      if (Parcelable.class.isAssignableFrom(ClientSelectHorizonArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ClientSelectHorizonArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ClientSelectHorizonArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ClientSelectHorizonArgs args = (ClientSelectHorizonArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ClientSelectHorizonArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ClientSelectHorizonArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ClientSelectHorizonArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ClientHorizonFragmentArgs that = (ClientHorizonFragmentArgs) object;
    // Two instances are equal when both have or both lack "args" and their values are equal by
    // ClientSelectHorizonArgs.equals.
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
    // Consistent with equals: 31 * 1 plus the value's hash, or 31 when the value is null.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ClientHorizonFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ClientSelectHorizonArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Starts from a copy of an existing instance's map, so changing the builder does not touch
     * that instance.
     */
    public Builder(@NonNull ClientHorizonFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ClientHorizonFragmentArgs build() {
      ClientHorizonFragmentArgs result = new ClientHorizonFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull ClientSelectHorizonArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public ClientSelectHorizonArgs getArgs() {
      return (ClientSelectHorizonArgs) arguments.get("args");
    }
  }
}
