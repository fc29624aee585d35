/*
 * Holds and converts the arguments for the promotion detail screen: one required
 * PromotionDetailArgs value under the key "args". The static factories read it from a Bundle or a
 * SavedStateHandle and throw IllegalArgumentException if the key is absent or maps to null, while
 * the nested Builder assembles an instance in code. toBundle and toSavedStateHandle store the
 * value under the same key the factories read, so output from one side is valid input to the
 * other. An instance cannot be changed after creation; edits go through a Builder built from it.
 */
package ru.zensabex.promotion.presentation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.PromotionDetailArgs;

/**
 * A class contains route arguments for {@link PromotionDetailFragment} passed to it via arguments {@link Bundle}.
 *
 */
public class PromotionDetailFragmentArgs implements NavArgs {
  /**
   * Single-entry map read by getArgs, the converters, equals and hashCode; "args" is the only key
   * placed in it.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts empty; fromBundle and fromSavedStateHandle add the entry before handing the instance
   * out.
   */
  private PromotionDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PromotionDetailFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's map instead of sharing it, so the new instance is unaffected by further
    // setArgs calls on the Builder.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PromotionDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PromotionDetailFragmentArgs __result = new PromotionDetailFragmentArgs();
    // Setting this class's loader first lets the bundle resolve the argument's class when it
    // unmarshals the stored Parcelable.
    bundle.setClassLoader(PromotionDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      PromotionDetailArgs args;
      // This test is on the declared class only; after it, the cast of bundle.get throws
      // ClassCastException if the stored object is some other type.
      if (Parcelable.class.isAssignableFrom(PromotionDetailArgs.class) || Serializable.class.isAssignableFrom(PromotionDetailArgs.class)) {
        args = (PromotionDetailArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(PromotionDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A null stored under the key fails the same way as a missing key, keeping null out of the
      // map.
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
  public static PromotionDetailFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    PromotionDetailFragmentArgs __result = new PromotionDetailFragmentArgs();
    if (savedStateHandle.contains("args")) {
      PromotionDetailArgs args;
      // Unlike fromBundle, this path sets no class loader and makes no type test; the generic
      // result is cast on assignment and throws ClassCastException on a mismatch.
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
  public PromotionDetailArgs getArgs() {
    return (PromotionDetailArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      PromotionDetailArgs args = (PromotionDetailArgs) arguments.get("args");
      // The declared type fixes the branch for every call: putParcelable if PromotionDetailArgs
      // implements Parcelable, putSerializable if it is Serializable, otherwise
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(PromotionDetailArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PromotionDetailArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PromotionDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      PromotionDetailArgs args = (PromotionDetailArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(PromotionDetailArgs.class) || args == null) {
        // Same branching as toBundle, but the value goes into a new SavedStateHandle under the
        // "args" key that fromSavedStateHandle expects.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PromotionDetailArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PromotionDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    PromotionDetailFragmentArgs that = (PromotionDetailFragmentArgs) object;
    // There is no action id to compare, so two instances are equal when both hold or both lack the
    // entry and the values are equal.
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
    // Gives 31 + the args hash; an args hash of 12 yields 43.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "PromotionDetailFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable builder for new or edited instances; build copies the map, so the Builder can keep
   * being changed and reused after each build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(PromotionDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PromotionDetailFragmentArgs original) {
      // Takes the original's entries without re-checking for null, since the original was already
      // validated; later setArgs calls do not alter the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PromotionDetailFragmentArgs build() {
      PromotionDetailFragmentArgs result = new PromotionDetailFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setArgs(PromotionDetailArgs args) {
      // Keeps the non-null rule for the builder path, so a built instance holds a non-null value
      // whenever the Builder started from a non-null argument or an instance obtained through the
      // factories.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PromotionDetailArgs getArgs() {
      return (PromotionDetailArgs) arguments.get("args");
    }
  }
}
