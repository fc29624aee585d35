/*
 * Carries the one required navigation argument "args", a TaskDetailArgs, for the task detail
 * screen, kept in a private HashMap under that key. An instance is read from a Bundle or
 * SavedStateHandle, or assembled through the nested Builder, and toBundle or toSavedStateHandle
 * serialize the value again. Every way of creating an instance throws on a missing or null value,
 * so getArgs on a created instance returns the stored value. Equality, hashing and the string form
 * look only at that value.
 */
package ru.zensabex.promotion.presentation.task_detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class TaskDetailFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Only "args" is ever put, and the casts in getArgs and both
   * writers rely on its value being a TaskDetailArgs.
   */
  private final HashMap arguments = new HashMap();

  private TaskDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TaskDetailFragmentArgs(HashMap argumentsMap) {
    // Copies entries into this instance's own map, so a Builder reused after build cannot change
    // what it already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TaskDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TaskDetailFragmentArgs __result = new TaskDetailFragmentArgs();
    // The class loader is set first so the Bundle can unmarshal the app's TaskDetailArgs class
    // when the value is read.
    bundle.setClassLoader(TaskDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The result depends only on the declared type and never on the Bundle. If the type
      // implements neither interface, every read throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(TaskDetailArgs.class) || Serializable.class.isAssignableFrom(TaskDetailArgs.class)) {
        TaskDetailArgs args;
        args = (TaskDetailArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(TaskDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TaskDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TaskDetailFragmentArgs __result = new TaskDetailFragmentArgs();
    if (savedStateHandle.contains("args")) {
      TaskDetailArgs args;
      // This path has no Parcelable or Serializable check. The value is taken as TaskDetailArgs
      // through the generic get.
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
  public TaskDetailArgs getArgs() {
    return (TaskDetailArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      TaskDetailArgs args = (TaskDetailArgs) arguments.get("args");
      // Parcelable is chosen first when the type implements both interfaces. A null value also
      // lands here, where casting null succeeds and null is put under "args".
      if (Parcelable.class.isAssignableFrom(TaskDetailArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(TaskDetailArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(TaskDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      TaskDetailArgs args = (TaskDetailArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(TaskDetailArgs.class) || args == null) {
        // Same branch order as toBundle, so fromSavedStateHandle reads the value back in the same
        // form.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(TaskDetailArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(TaskDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    TaskDetailFragmentArgs that = (TaskDetailFragmentArgs) object;
    // Comparing key presence first makes an instance holding a null value under "args" unequal to
    // one with no key, although getArgs returns null for both.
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
    // The hash is 31 plus the value's hash. For example, a value hashing to 5 gives 36, and no
    // value gives 31, consistent with equals.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TaskDetailFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TaskDetailArgs args) {
      // Null is refused here so an instance built from this constructor never stores a null value.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TaskDetailFragmentArgs original) {
      // Copies the other instance's map, so changes made through this Builder leave the original
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public TaskDetailFragmentArgs build() {
      // Every call produces a new instance with its own map copy, so several independent instances
      // can come from one Builder.
      TaskDetailFragmentArgs result = new TaskDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull TaskDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TaskDetailArgs getArgs() {
      return (TaskDetailArgs) arguments.get("args");
    }
  }
}
