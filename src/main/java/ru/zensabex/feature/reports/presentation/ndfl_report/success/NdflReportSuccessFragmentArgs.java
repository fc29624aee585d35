/*
 * Holds the one required navigation argument, an NdflSuccessArgs value, under the key "args" in a
 * private map. Instances come only from fromBundle, fromSavedStateHandle or Builder.build, and
 * each of these rejects a missing or null value, so every instance holds a non-null value.
 * toBundle and toSavedStateHandle write the value back under the same key, so a round trip through
 * either form gives an equal object. Builder starts from an existing instance or from a value, can
 * replace the value, and then builds.
 */
package ru.zensabex.feature.reports.presentation.ndfl_report.success;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class NdflReportSuccessFragmentArgs implements NavArgs {
  /**
   * Maps the key "args" to its value; no method reads or writes any other key.
   */
  private final HashMap arguments = new HashMap();

  private NdflReportSuccessFragmentArgs() {
  }

  /**
   * Copies the builder's entries, so later changes to the builder do not reach this instance.
   */
  private NdflReportSuccessFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NdflReportSuccessFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NdflReportSuccessFragmentArgs __result = new NdflReportSuccessFragmentArgs();
    // This class's loader is set before reading, so the bundle can rebuild app-defined Parcelable
    // or Serializable values when it unparcels them.
    bundle.setClassLoader(NdflReportSuccessFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Checked at run time: a value type that is neither Parcelable nor Serializable cannot be
      // read from a Bundle, so this fails with UnsupportedOperationException before any read.
      if (!Parcelable.class.isAssignableFrom(NdflSuccessArgs.class) && !Serializable.class.isAssignableFrom(NdflSuccessArgs.class)) {
        throw new UnsupportedOperationException(NdflSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // The cast throws ClassCastException if the key holds a value of another type.
      NdflSuccessArgs args = (NdflSuccessArgs) bundle.get("args");
      // A key that is present but holds null is rejected like a missing key, only with a different
      // message.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings({"unchecked","UnusedAssignment"})
  @NonNull
  public static NdflReportSuccessFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    NdflReportSuccessFragmentArgs __result = new NdflReportSuccessFragmentArgs();
    // The handle already holds live objects, so unlike fromBundle no class loader or type check is
    // needed; the same missing and null rules apply.
    if (savedStateHandle.contains("args")) {
      NdflSuccessArgs args = (NdflSuccessArgs) savedStateHandle.get("args");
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
  public NdflSuccessArgs getArgs() {
    // No null check is needed here, because every way of building an instance refuses null.
    return (NdflSuccessArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      NdflSuccessArgs args = (NdflSuccessArgs) arguments.get("args");
      // A null value takes this branch because casting null never fails; otherwise a Parcelable
      // type goes through putParcelable and a type that is only Serializable goes through
      // putSerializable.
      if (Parcelable.class.isAssignableFrom(NdflSuccessArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(NdflSuccessArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(NdflSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      NdflSuccessArgs args = (NdflSuccessArgs) arguments.get("args");
      // Picks the branch the same way as toBundle, so the handle stores the value just as a bundle
      // would.
      if (Parcelable.class.isAssignableFrom(NdflSuccessArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(NdflSuccessArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(NdflSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    NdflReportSuccessFragmentArgs that = (NdflReportSuccessFragmentArgs) object;
    // Key presence is compared first, then the values through their own equals, with two nulls
    // counting as equal.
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
    // Only the args value counts: a value with hash h gives 31 + h, and a null gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NdflReportSuccessFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of the original's entries, so setArgs on this builder leaves the original
     * unchanged.
     */
    public Builder(NdflReportSuccessFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings({"unchecked", "deprecation", "removal"})
    public Builder(@NonNull NdflSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public NdflReportSuccessFragmentArgs build() {
      // The constructor copies the map, so one builder can build several independent instances.
      NdflReportSuccessFragmentArgs result = new NdflReportSuccessFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull NdflSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public NdflSuccessArgs getArgs() {
      return (NdflSuccessArgs) arguments.get("args");
    }
  }
}
