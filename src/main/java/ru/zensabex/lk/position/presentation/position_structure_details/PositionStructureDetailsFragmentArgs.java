/*
 * Carries the single required PositionStructureDetailsArgs, under the key "args", for the
 * structure details screen. fromBundle and fromSavedStateHandle restore it and throw if the key is
 * absent or holds null. The Builder creates it from scratch or from a copy and refuses null.
 * Either way the value sits in one private HashMap: getArgs reads it, and toBundle and
 * toSavedStateHandle write it back under the same key for the matching restore method. equals and
 * hashCode look only at that entry.
 */
package ru.zensabex.lk.position.presentation.position_structure_details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class PositionStructureDetailsFragmentArgs implements NavArgs {
  /**
   * Holds only the "args" entry. Each way of creating an instance stores a checked non-null value
   * here or throws before the instance is returned.
   */
  private final HashMap arguments = new HashMap();

  private PositionStructureDetailsFragmentArgs() {
  }

  private PositionStructureDetailsFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries, so the built instance does not share a map with the Builder
    // that made it.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PositionStructureDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PositionStructureDetailsFragmentArgs __result = new PositionStructureDetailsFragmentArgs();
    // The class loader is set first so a custom Parcelable written by another process can be
    // rebuilt with this app's classes when it is read below.
    bundle.setClassLoader(PositionStructureDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The test depends only on the declared type and gives the same answer every time. The cast
      // below throws ClassCastException if the stored object is of a different class.
      if (Parcelable.class.isAssignableFrom(PositionStructureDetailsArgs.class) || Serializable.class.isAssignableFrom(PositionStructureDetailsArgs.class)) {
        PositionStructureDetailsArgs args = (PositionStructureDetailsArgs) bundle.get("args");
        // The key can be present with a null value; that case is rejected just like a missing key.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(PositionStructureDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The argument has no default, so the screen cannot be restored without it.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PositionStructureDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PositionStructureDetailsFragmentArgs __result = new PositionStructureDetailsFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The type comes from the assignment target. A stored object of another class fails at this
      // line with ClassCastException.
      PositionStructureDetailsArgs args = savedStateHandle.get("args");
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
  public PositionStructureDetailsArgs getArgs() {
    return (PositionStructureDetailsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance without the key yields an empty bundle, which fromBundle would reject.
    if (arguments.containsKey("args")) {
      PositionStructureDetailsArgs args = (PositionStructureDetailsArgs) arguments.get("args");
      // Parcelable is checked first, so a Parcelable type is stored with putParcelable in the form
      // fromBundle reads back; putSerializable is reached only for a type that is Serializable but
      // not Parcelable.
      if (Parcelable.class.isAssignableFrom(PositionStructureDetailsArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PositionStructureDetailsArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PositionStructureDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      PositionStructureDetailsArgs args = (PositionStructureDetailsArgs) arguments.get("args");
      // Uses the same Parcelable-first order as toBundle, so the handle holds the value in the
      // form fromSavedStateHandle expects.
      if (Parcelable.class.isAssignableFrom(PositionStructureDetailsArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PositionStructureDetailsArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PositionStructureDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    PositionStructureDetailsFragmentArgs that = (PositionStructureDetailsFragmentArgs) object;
    // Whether the key is present must match before the values are compared, so an instance without
    // the key differs from one holding it even if getArgs returns null for both.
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
    // Only the args value contributes, consistent with equals. For example, a value whose hashCode
    // is 5 gives 31 * 1 + 5 = 36.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PositionStructureDetailsFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Holds the argument in its own map until build, which copies it into a new instance; calling
   * setArgs after build does not reach instances already created.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull PositionStructureDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      arguments.put("args", args);
    }

    /**
     * Copies the entries of an existing instance so one field can be changed without modifying
     * that instance.
     */
    public Builder(@NonNull PositionStructureDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public PositionStructureDetailsFragmentArgs build() {
      PositionStructureDetailsFragmentArgs result = new PositionStructureDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull PositionStructureDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PositionStructureDetailsArgs getArgs() {
      return (PositionStructureDetailsArgs) arguments.get("args");
    }
  }
}
