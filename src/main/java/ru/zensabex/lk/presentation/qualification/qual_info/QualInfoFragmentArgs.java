/*
 * Carries one required navigation argument of type QualInfoArgs under the key "args" and moves it
 * between a Bundle or SavedStateHandle and a typed object. The two static readers check that the
 * key exists and holds a non-null value, and throw IllegalArgumentException otherwise. toBundle
 * and toSavedStateHandle write the value back under the same key, so a round trip returns an equal
 * instance. Builder collects the value in its own map, and build copies it into a new instance.
 */
package ru.zensabex.lk.presentation.qualification.qual_info;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class QualInfoFragmentArgs implements NavArgs {
  /**
   * Argument map, and only "args" is ever stored in it. Every path that creates an instance from
   * outside has already refused a null value.
   */
  private final HashMap arguments = new HashMap();

  private QualInfoFragmentArgs() {
  }

  /**
   * Takes a copy of the Builder's map rather than the map itself, so building does not tie the two
   * objects together.
   */
  private QualInfoFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static QualInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    QualInfoFragmentArgs __result = new QualInfoFragmentArgs();
    // The class loader is set before Bundle.get so that a parcelled QualInfoArgs can be rebuilt
    // with this app's classes rather than the default loader.
    bundle.setClassLoader(QualInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Refuses types that a Bundle cannot store. The check depends only on the fixed class, so it
      // passes or fails the same way on every call.
      if (!Parcelable.class.isAssignableFrom(QualInfoArgs.class) && !Serializable.class.isAssignableFrom(QualInfoArgs.class)) {
        throw new UnsupportedOperationException(QualInfoArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      QualInfoArgs args;
      // The cast from Object throws ClassCastException when some other type was put under "args".
      args = (QualInfoArgs) bundle.get("args");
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
  @RequiresApi(api = Build.VERSION_CODES.O)
  @SuppressWarnings("unchecked")
  public static QualInfoFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    QualInfoFragmentArgs __result = new QualInfoFragmentArgs();
    if (savedStateHandle.contains("args")) {
      QualInfoArgs args;
      // Reads the value as the handle stores it, with no class loader step and no storable-type
      // check, which differ from fromBundle.
      args = (QualInfoArgs) savedStateHandle.get("args");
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
  public QualInfoArgs getArgs() {
    return (QualInfoArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      QualInfoArgs args = (QualInfoArgs) arguments.get("args");
      // A null value is routed to putParcelable whatever the type is, since storing null needs
      // neither interface; a non-null value is stored as Parcelable if the type allows it, else as
      // Serializable.
      if (Parcelable.class.isAssignableFrom(QualInfoArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(QualInfoArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(QualInfoArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  @NonNull
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Same branching as toBundle, but the value goes into a fresh SavedStateHandle that
    // fromSavedStateHandle can read back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      QualInfoArgs args = (QualInfoArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(QualInfoArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(QualInfoArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(QualInfoArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    QualInfoFragmentArgs that = (QualInfoFragmentArgs) object;
    // Two instances are unequal when only one holds the key, before any value comparison runs.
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
    // Example: an argument hashing to 7 gives 31 * 1 + 7 = 38; a null argument gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "QualInfoFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Builds instances step by step, starting either from a non-null value or from an existing
   * instance whose map is copied.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(QualInfoArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Starting from a copy lets a caller change args and build anew while the original keeps its
     * value.
     */
    public Builder(@NonNull QualInfoFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public QualInfoFragmentArgs build() {
      QualInfoFragmentArgs result = new QualInfoFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull QualInfoArgs args) {
      // A runtime guard, because the @NonNull annotation alone does not prevent a null argument.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QualInfoArgs getArgs() {
      return (QualInfoArgs) arguments.get("args");
    }
  }
}
