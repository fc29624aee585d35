/*
 * Carries the arguments of the all-products showcase screen: a required, non-null
 * ShowcaseAllProductsArgs stored under the key "args". fromBundle and fromSavedStateHandle read it
 * in, and toBundle and toSavedStateHandle write it out under the same key. The Builder assembles
 * or edits a set of arguments before build copies it into a new instance. Each entry point throws
 * IllegalArgumentException when the value is missing or null, so every instance holds one.
 * Equality and hashing depend only on that value.
 */
package ru.zensabex.lk.presentation.showcase_all_products;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.ShowcaseAllProductsArgs;

public class ClientShowcaseAllProductsFragmentArgs implements NavArgs {
  /**
   * Name-to-value map; it has a single possible key, "args", and is written only by fromBundle,
   * fromSavedStateHandle or the Builder copy.
   */
  private final HashMap arguments = new HashMap();

  private ClientShowcaseAllProductsFragmentArgs() {
  }

  private ClientShowcaseAllProductsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ClientShowcaseAllProductsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ClientShowcaseAllProductsFragmentArgs __result = new ClientShowcaseAllProductsFragmentArgs();
    // The class loader must be set before bundle.get so that a ShowcaseAllProductsArgs stored in
    // the Bundle can be unmarshalled.
    bundle.setClassLoader(ClientShowcaseAllProductsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      ShowcaseAllProductsArgs args;
      // Both interface tests depend only on the class, so the outcome is the same on every call.
      // If neither holds, reading throws UnsupportedOperationException before the value is
      // fetched.
      if (Parcelable.class.isAssignableFrom(ShowcaseAllProductsArgs.class) || Serializable.class.isAssignableFrom(ShowcaseAllProductsArgs.class)) {
        args = (ShowcaseAllProductsArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(ShowcaseAllProductsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Catches a key that exists but maps to null; a missing key is handled separately below.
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
  public static ClientShowcaseAllProductsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ClientShowcaseAllProductsFragmentArgs __result = new ClientShowcaseAllProductsFragmentArgs();
    if (savedStateHandle.contains("args")) {
      ShowcaseAllProductsArgs args;
      // The SavedStateHandle path skips the interface check and relies on the cast; a stored value
      // of another type throws ClassCastException.
      args = (ShowcaseAllProductsArgs) savedStateHandle.get("args");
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
  public ShowcaseAllProductsArgs getArgs() {
    return (ShowcaseAllProductsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      ShowcaseAllProductsArgs args = (ShowcaseAllProductsArgs) arguments.get("args");
      // Parcelable takes priority. A class implementing both interfaces is written with
      // putParcelable and never as Serializable.
      if (Parcelable.class.isAssignableFrom(ShowcaseAllProductsArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ShowcaseAllProductsArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ShowcaseAllProductsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ShowcaseAllProductsArgs args = (ShowcaseAllProductsArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ShowcaseAllProductsArgs.class) || args == null) {
        // Stores under "args" so that fromSavedStateHandle can read this handle back.
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ShowcaseAllProductsArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ShowcaseAllProductsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ClientShowcaseAllProductsFragmentArgs that = (ClientShowcaseAllProductsFragmentArgs) object;
    // Instances differ if only one has the key. Otherwise, the values are compared with
    // ShowcaseAllProductsArgs.equals.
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
    // Equal to 31 plus the args hash. For example, args hashing to 7 give 38, which keeps it
    // consistent with equals.
    result = 31 * result + ((getArgs() != null ? getArgs().hashCode() : 0));
    return result;
  }

  @Override
  public String toString() {
    return "ClientShowcaseAllProductsFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ClientShowcaseAllProductsFragmentArgs original) {
      // Copies the original's entries, so setArgs on this Builder leaves the original instance
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ShowcaseAllProductsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ClientShowcaseAllProductsFragmentArgs build() {
      // The private constructor copies the map again, so reusing this Builder after build does not
      // alter the result.
      ClientShowcaseAllProductsFragmentArgs result = new ClientShowcaseAllProductsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ShowcaseAllProductsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the previous value under "args".
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowcaseAllProductsArgs getArgs() {
      return (ShowcaseAllProductsArgs) arguments.get("args");
    }
  }
}
