/*
 * Holds the one required navigation argument of the create-report screen under the key "args" and
 * converts it to and from a Bundle or a SavedStateHandle. The two static readers fail with
 * IllegalArgumentException when the key is absent or maps to null. The two writers store the value
 * under the same key, so writing and then reading gives an equal object. Builder either starts
 * from a value or copies an existing instance, and build() passes its map to the private
 * constructor, which takes its own copy.
 */
package ru.zensabex.feature.reports.presentation.create_report;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class CreateReportFragmentArgs implements NavArgs {
  /**
   * Map keyed by argument name with "args" as its only key. Every public route to an instance puts
   * a non-null value there or throws.
   */
  private final HashMap arguments = new HashMap();

  private CreateReportFragmentArgs() {
  }

  /**
   * Copying here means later setArgs calls on the Builder do not reach an instance already built.
   */
  private CreateReportFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CreateReportFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CreateReportFragmentArgs __result = new CreateReportFragmentArgs();
    // The bundle needs this class's loader before a Parcelable value can be unmarshalled by the
    // read below.
    bundle.setClassLoader(CreateReportFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      CreateReportArgs args;
      // Reading proceeds only for a Parcelable or Serializable argument type. Any other type
      // raises UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(CreateReportArgs.class) || Serializable.class.isAssignableFrom(CreateReportArgs.class)) {
        args = (CreateReportArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(CreateReportArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key holding null is rejected the same way as an absent key, so getArgs never
      // returns null.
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
  public static CreateReportFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CreateReportFragmentArgs __result = new CreateReportFragmentArgs();
    if (savedStateHandle.contains("args")) {
      CreateReportArgs args;
      // No class loader or type check is needed here. The value comes back as it was stored in the
      // handle.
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
  public CreateReportArgs getArgs() {
    return (CreateReportArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      CreateReportArgs args = (CreateReportArgs) arguments.get("args");
      // Parcelable wins over Serializable when a type implements both. The key is the one
      // fromBundle expects.
      if (Parcelable.class.isAssignableFrom(CreateReportArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(CreateReportArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(CreateReportArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      CreateReportArgs args = (CreateReportArgs) arguments.get("args");
      // Mirrors toBundle, so fromSavedStateHandle can read the result back.
      if (Parcelable.class.isAssignableFrom(CreateReportArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(CreateReportArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(CreateReportArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    CreateReportFragmentArgs that = (CreateReportFragmentArgs) object;
    // Key presence is compared before the values, and two null values count as equal.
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
    // For a value with hashCode 5 the result is 31 * 1 + 5 = 36. A null value yields 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreateReportFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull CreateReportArgs args) {
      // Null is refused here and in setArgs, so build() from this constructor always carries a
      // value.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull CreateReportFragmentArgs original) {
      // The builder takes its own copy of the original's entries, so changes made through it leave
      // the original untouched.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public CreateReportFragmentArgs build() {
      CreateReportFragmentArgs result = new CreateReportFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull CreateReportArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CreateReportArgs getArgs() {
      return (CreateReportArgs) arguments.get("args");
    }
  }
}
