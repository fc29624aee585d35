/*
 * Holds the single required CreatePasswordArgs value for the create-password screen under the key
 * "args" and converts it between a Bundle, a SavedStateHandle and a typed object. fromBundle and
 * fromSavedStateHandle read the key and throw IllegalArgumentException when it is missing or null,
 * while toBundle and toSavedStateHandle write the value back under the same key. Builder creates
 * an instance from a value or copies an existing one, and build hands its map to a constructor
 * that copies it. Equality, hashing and toString depend only on whether the key is present and on
 * the stored value.
 */
package ru.zensabex.lk.presentation.registrationV2.password;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class CreatePasswordFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; "args" is the only key any method here reads or writes.
   */
  private final HashMap arguments = new HashMap();

  private CreatePasswordFragmentArgs() {
  }

  private CreatePasswordFragmentArgs(HashMap argumentsMap) {
    // Copies the entries instead of sharing the map, so a later Builder.setArgs cannot change an
    // instance that was already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CreatePasswordFragmentArgs fromBundle(Bundle bundle) {
    CreatePasswordFragmentArgs __result = new CreatePasswordFragmentArgs();
    // Sets the class loader before reading so that the app's own CreatePasswordArgs class can be
    // resolved when the bundle contents are unparcelled.
    bundle.setClassLoader(CreatePasswordFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The check depends only on the declared type, so it gives the same answer on every call;
      // the else branch is reached only if CreatePasswordArgs implements neither interface.
      if (Parcelable.class.isAssignableFrom(CreatePasswordArgs.class) || Serializable.class.isAssignableFrom(CreatePasswordArgs.class)) {
        CreatePasswordArgs args;
        args = (CreatePasswordArgs) bundle.get("args");
        if (args == null) {
          // A key that is present but holds null is rejected just like a missing key, so a
          // successfully built instance always holds a non-null value.
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(CreatePasswordArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static CreatePasswordFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    CreatePasswordFragmentArgs __result = new CreatePasswordFragmentArgs();
    // Unlike fromBundle, this path sets no class loader and does no Parcelable/Serializable check;
    // it takes the value exactly as the handle stores it.
    if (savedStateHandle.contains("args")) {
      CreatePasswordArgs args;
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
  public CreatePasswordArgs getArgs() {
    // Each construction path shown either stores a non-null value or throws, so this returns the
    // value without checking whether the key is present.
    return (CreatePasswordArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance without the key produces an empty bundle rather than throwing.
    if (arguments.containsKey("args")) {
      CreatePasswordArgs args = (CreatePasswordArgs) arguments.get("args");
      // A null value also takes the Parcelable branch, because casting null to either interface
      // succeeds.
      if (Parcelable.class.isAssignableFrom(CreatePasswordArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(CreatePasswordArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(CreatePasswordArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      CreatePasswordArgs args = (CreatePasswordArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(CreatePasswordArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(CreatePasswordArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(CreatePasswordArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    CreatePasswordFragmentArgs that = (CreatePasswordFragmentArgs) object;
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    // Null-safe comparison that delegates to CreatePasswordArgs.equals when this side holds a
    // value.
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, the result is 31 + args.hashCode(); with a null value it would be 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreatePasswordFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable builder backed by its own map, which build copies into each new
   * CreatePasswordFragmentArgs.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(CreatePasswordArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    public Builder(CreatePasswordFragmentArgs original) {
      // Copies the original's entries, so calling setArgs on this builder leaves the original
      // instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public CreatePasswordFragmentArgs build() {
      // Because the constructor copies the map, build can be called repeatedly and each result is
      // independent of later builder changes.
      CreatePasswordFragmentArgs result = new CreatePasswordFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull CreatePasswordArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public CreatePasswordArgs getArgs() {
      return (CreatePasswordArgs) arguments.get("args");
    }
  }
}
