/*
 * Holds the one required navigation argument for the FAQ screen: a FaqAnswerArgs stored under the
 * key "args". fromBundle and fromSavedStateHandle rebuild it from incoming state and throw when
 * the key is missing or its value is null. toBundle and toSavedStateHandle write it back out under
 * the same key. Builder either copies an existing instance or starts from a new value, and build
 * passes its map to the private map constructor.
 */
package ru.zensabex.lk.support.presentation.faq;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.FaqAnswerArgs;

public class FaqFragmentArgs implements NavArgs {
  /**
   * Map from argument name to value; "args" is its only key, and each read casts the value to
   * FaqAnswerArgs.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts with an empty map that the factory methods fill in.
   */
  private FaqFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private FaqFragmentArgs(HashMap argumentsMap) {
    // Copying the entries detaches the new instance from the builder's map, so the builder can
    // still be changed afterwards without affecting it.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FaqFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FaqFragmentArgs __result = new FaqFragmentArgs();
    // The bundle needs this class loader to recreate FaqAnswerArgs when it reads parceled data.
    bundle.setClassLoader(FaqFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The check looks at FaqAnswerArgs as a type, so if the class implements neither interface,
      // every call fails here whatever the bundle holds.
      if (Parcelable.class.isAssignableFrom(FaqAnswerArgs.class) || Serializable.class.isAssignableFrom(FaqAnswerArgs.class)) {
        FaqAnswerArgs args = (FaqAnswerArgs) bundle.get("args");
        // Reaching here means the key exists; a null stored under it still throws, because the
        // argument must be non-null.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(FaqAnswerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FaqFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    FaqFragmentArgs __result = new FaqFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // Only a cast is applied, with no interface test, so a value of the wrong type surfaces as
      // ClassCastException.
      FaqAnswerArgs args = (FaqAnswerArgs) savedStateHandle.get("args");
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
  public FaqAnswerArgs getArgs() {
    // Every factory and builder path shown stores a non-null FaqAnswerArgs first, so this returns
    // that value.
    return (FaqAnswerArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // If the key is missing, the result is an empty bundle rather than an exception.
    if (arguments.containsKey("args")) {
      FaqAnswerArgs args = (FaqAnswerArgs) arguments.get("args");
      // Parcelable takes priority when FaqAnswerArgs implements it; a null value also goes this
      // way and is stored as null under the key.
      if (Parcelable.class.isAssignableFrom(FaqAnswerArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(FaqAnswerArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(FaqAnswerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      FaqAnswerArgs args = (FaqAnswerArgs) arguments.get("args");
      // Uses the same Parcelable-first rule as toBundle, so the handle can be read back with
      // fromSavedStateHandle.
      if (Parcelable.class.isAssignableFrom(FaqAnswerArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(FaqAnswerArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(FaqAnswerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    FaqFragmentArgs that = (FaqFragmentArgs) object;
    // Presence of the key is compared before the values, then equals decides, with two null values
    // treated as equal.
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
    // Mixes the argument's hash into a starting value of 1; e.g. a hash of 7 gives 31*1+7 = 38,
    // and a null argument gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FaqFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable counterpart used to make or alter an instance; build copies its map into a new
   * FaqFragmentArgs.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull FaqFragmentArgs original) {
      // Copies the source's entries, so edits through this builder never reach the source
      // instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull FaqAnswerArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public FaqFragmentArgs build() {
      FaqFragmentArgs result = new FaqFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setArgs(@NonNull FaqAnswerArgs args) {
      // Null is refused here as in fromBundle, and a second call overwrites the stored value.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FaqAnswerArgs getArgs() {
      return (FaqAnswerArgs) arguments.get("args");
    }
  }
}
