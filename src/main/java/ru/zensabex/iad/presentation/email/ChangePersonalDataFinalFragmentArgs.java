/*
 * Holds and checks the ChangePersonalDataFinalArgs value handed to the final personal-data screen
 * under the key "args". fromBundle and fromSavedStateHandle rebuild it from saved state and throw
 * IllegalArgumentException when the key is missing or its value is null. toBundle and
 * toSavedStateHandle write it back under the same key. Builder starts from a value or from an
 * existing instance, and both its value constructor and setArgs reject null as well. Each instance
 * and builder fills its own map by copying, so none of them share a map.
 */
package ru.zensabex.iad.presentation.email;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ChangePersonalDataFinalFragmentArgs implements NavArgs {
  /**
   * The only entry is "args"; the private constructors leave filling it to the factories and the
   * builder.
   */
  private final HashMap arguments = new HashMap();

  private ChangePersonalDataFinalFragmentArgs() {
  }

  private ChangePersonalDataFinalFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChangePersonalDataFinalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChangePersonalDataFinalFragmentArgs __result = new ChangePersonalDataFinalFragmentArgs();
    // Lets the bundle rebuild the app's own parcelable classes with this class's loader when the
    // value is read.
    bundle.setClassLoader(ChangePersonalDataFinalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      ChangePersonalDataFinalArgs args;
      if (Parcelable.class.isAssignableFrom(ChangePersonalDataFinalArgs.class) || Serializable.class.isAssignableFrom(ChangePersonalDataFinalArgs.class)) {
        args = (ChangePersonalDataFinalArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(ChangePersonalDataFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key stored with a null value still passes containsKey, so the value itself is checked
      // here; this check is what sets this type apart from IadAttachDocumentFragmentArgs.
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
  public static ChangePersonalDataFinalFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ChangePersonalDataFinalFragmentArgs __result = new ChangePersonalDataFinalFragmentArgs();
    if (savedStateHandle.contains("args")) {
      ChangePersonalDataFinalArgs args;
      // No check on the type's class is made on this path, only the null check below.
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

  @NonNull
  public ChangePersonalDataFinalArgs getArgs() {
    return (ChangePersonalDataFinalArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      ChangePersonalDataFinalArgs args = (ChangePersonalDataFinalArgs) arguments.get("args");
      // For a non-null value the declared class decides: putParcelable if it is Parcelable,
      // otherwise putSerializable, otherwise UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(ChangePersonalDataFinalArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ChangePersonalDataFinalArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ChangePersonalDataFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // Mirrors toBundle so that fromSavedStateHandle can read the result back under the same key.
    if (arguments.containsKey("args")) {
      ChangePersonalDataFinalArgs args = (ChangePersonalDataFinalArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ChangePersonalDataFinalArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ChangePersonalDataFinalArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ChangePersonalDataFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ChangePersonalDataFinalFragmentArgs that = (ChangePersonalDataFinalFragmentArgs) object;
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    // Two null values count as equal; otherwise ChangePersonalDataFinalArgs.equals decides.
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, a value hashing to 5 gives 31 * 1 + 5 = 36; this stays consistent with equals
    // because both use only args.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChangePersonalDataFinalFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null up front so that build yields an instance whose getArgs is non-null.
     */
    public Builder(@NonNull ChangePersonalDataFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull ChangePersonalDataFinalFragmentArgs original) {
      // Copies the entries, so calling setArgs on this builder leaves original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ChangePersonalDataFinalFragmentArgs build() {
      // The constructor copies the map again, so a builder can go on being changed and reused
      // after build.
      ChangePersonalDataFinalFragmentArgs result = new ChangePersonalDataFinalFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ChangePersonalDataFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChangePersonalDataFinalArgs getArgs() {
      return (ChangePersonalDataFinalArgs) arguments.get("args");
    }
  }
}
