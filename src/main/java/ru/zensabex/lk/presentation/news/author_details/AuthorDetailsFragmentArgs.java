/*
 * Carries the one required AuthorDetailsArgs value of the author details destination between a
 * Bundle or SavedStateHandle and typed code. Both readers throw IllegalArgumentException when
 * "args" is missing or null. They throw UnsupportedOperationException when the type is neither
 * Parcelable nor Serializable. The writers put the value back under the same key, trying
 * Parcelable before Serializable. The Builder starts from a value or from an existing instance,
 * and it hands build a map that the private constructor copies.
 */
package ru.zensabex.lk.presentation.news.author_details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the required "args" of the author details screen.
 */
public class AuthorDetailsFragmentArgs implements NavArgs {
  /**
   * Only "args" is ever stored here. Every path that fills this map refuses null, so getArgs
   * returns a value for every instance.
   */
  private final HashMap arguments = new HashMap();

  private AuthorDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AuthorDetailsFragmentArgs(HashMap argumentsMap) {
    // Takes a copy, so the Builder can keep changing its own map after build without affecting
    // earlier results.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AuthorDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AuthorDetailsFragmentArgs __result = new AuthorDetailsFragmentArgs();
    // Unparceling has to resolve AuthorDetailsArgs, so the bundle gets a class loader that knows
    // the app's classes before any value is read.
    bundle.setClassLoader(AuthorDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The check is on the class alone: a type that fits neither interface makes every call fail,
      // even when the bundle holds the key.
      if (Parcelable.class.isAssignableFrom(AuthorDetailsArgs.class) || Serializable.class.isAssignableFrom(AuthorDetailsArgs.class)) {
        AuthorDetailsArgs args = (AuthorDetailsArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(AuthorDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AuthorDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AuthorDetailsFragmentArgs __result = new AuthorDetailsFragmentArgs();
    if (savedStateHandle.contains("args")) {
      AuthorDetailsArgs args;
      // No type check is made here, unlike fromBundle; the value stored in the handle is used
      // directly.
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
  public AuthorDetailsArgs getArgs() {
    return (AuthorDetailsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      AuthorDetailsArgs args = (AuthorDetailsArgs) arguments.get("args");
      // Parcelable wins when both interfaces apply; a null value also lands in this branch as a
      // null Parcelable.
      if (Parcelable.class.isAssignableFrom(AuthorDetailsArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AuthorDetailsArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AuthorDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      AuthorDetailsArgs args = (AuthorDetailsArgs) arguments.get("args");
      // Same order as toBundle, so the value is written the same way whichever container is used.
      if (Parcelable.class.isAssignableFrom(AuthorDetailsArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AuthorDetailsArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AuthorDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    AuthorDetailsFragmentArgs that = (AuthorDetailsFragmentArgs) object;
    // Presence of the key is compared first, so an instance with the entry never equals one
    // without it.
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
    // With an args hashCode of 7, the result is 31 * 1 + 7 = 38.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AuthorDetailsFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Both constructors leave "args" set, so build never returns an instance without it.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull AuthorDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull AuthorDetailsFragmentArgs original) {
      // Copies the map but not the AuthorDetailsArgs inside it, so both instances refer to the
      // same value.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public AuthorDetailsFragmentArgs build() {
      // The map is copied on construction, so a Builder can be reused after build.
      AuthorDetailsFragmentArgs result = new AuthorDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull AuthorDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public AuthorDetailsArgs getArgs() {
      return (AuthorDetailsArgs) arguments.get("args");
    }
  }
}
