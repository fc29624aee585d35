/*
 * Carries the single required "args" value for the collection sum picker screen, keeping it in a
 * HashMap under the key "args". Instances are created by fromBundle or fromSavedStateHandle when a
 * screen reads its incoming arguments, or by Builder when a caller assembles them. toBundle and
 * toSavedStateHandle write the value back out under the same key. Every path that creates an
 * instance either stores a non-null CollectionSumPickerArgs or throws, so getArgs has a value for
 * any instance that exists.
 */
package ru.zensabex.lk.presentation.showcase_collection_purchase;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs;

public class CollectionSumPickerFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name and raw-typed, so each getter casts the stored object back to
   * CollectionSumPickerArgs.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty; only the static factories use it, and they fill the map before returning
   * or else throw.
   */
  @SuppressWarnings("unchecked")
  private CollectionSumPickerFragmentArgs() {
  }

  /**
   * Used by Builder.build. putAll copies the map entries, so later Builder changes do not reach
   * this instance, although the args object itself is shared.
   */
  @SuppressWarnings("unchecked")
  private CollectionSumPickerFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CollectionSumPickerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CollectionSumPickerFragmentArgs __result = new CollectionSumPickerFragmentArgs();
    // Sets the class loader so the bundle can unmarshal the app's own Parcelable or Serializable
    // classes when "args" is read.
    bundle.setClassLoader(CollectionSumPickerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Fails fast if the argument type can be stored in neither form. The check is made on the
      // class, not the value, so every call gives the same outcome.
      if (!Parcelable.class.isAssignableFrom(CollectionSumPickerArgs.class) && !Serializable.class.isAssignableFrom(CollectionSumPickerArgs.class)) {
        throw new UnsupportedOperationException(CollectionSumPickerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      CollectionSumPickerArgs args;
      // A stored value of another type throws ClassCastException here. An explicit null entry
      // passes the cast and is rejected just below.
      args = (CollectionSumPickerArgs)bundle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      // A missing key is an error, so an empty bundle never produces an instance.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CollectionSumPickerFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CollectionSumPickerFragmentArgs __result = new CollectionSumPickerFragmentArgs();
    if (savedStateHandle.contains("args")) {
      CollectionSumPickerArgs args;
      // Unlike fromBundle, there is no class loader or serializability step here. The stored value
      // is cast to the declared type on assignment.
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
  public CollectionSumPickerArgs getArgs() {
    return (CollectionSumPickerArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      CollectionSumPickerArgs args = (CollectionSumPickerArgs) arguments.get("args");
      // Parcelable is tried first, so a type that implements both interfaces is written with
      // putParcelable.
      if (Parcelable.class.isAssignableFrom(CollectionSumPickerArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(CollectionSumPickerArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(CollectionSumPickerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      CollectionSumPickerArgs args = (CollectionSumPickerArgs) arguments.get("args");
      // Uses the same choice of form as toBundle, so passing the handle back through
      // fromSavedStateHandle returns an equal instance.
      if (Parcelable.class.isAssignableFrom(CollectionSumPickerArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(CollectionSumPickerArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(CollectionSumPickerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    CollectionSumPickerFragmentArgs that = (CollectionSumPickerFragmentArgs) object;
    // Key presence is compared first, so an instance whose key holds null differs from one that
    // lacks the key.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // With one field the result is 31 plus the hash of args, so an args hash of 5 gives 36. Equal
    // instances get equal hashes because both methods rely on args.equals and args.hashCode.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "CollectionSumPickerFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull CollectionSumPickerFragmentArgs original) {
      // Starts from an existing instance, so the value can be replaced with setArgs without
      // touching the original's map.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull CollectionSumPickerArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public CollectionSumPickerFragmentArgs build() {
      // build can be called more than once; each call copies the current map into a new instance.
      CollectionSumPickerFragmentArgs result = new CollectionSumPickerFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull CollectionSumPickerArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CollectionSumPickerArgs getArgs() {
      return (CollectionSumPickerArgs) arguments.get("args");
    }
  }
}
