/*
 * Carries one required SellWarningArgs value between a navigation Bundle or SavedStateHandle and
 * the warning screen, always under the key "args". fromBundle and fromSavedStateHandle read and
 * check the value. getArgs hands it out, and toBundle and toSavedStateHandle write it back under
 * the same key. The nested Builder is the other way to create an instance. Every route that stores
 * the value rejects null, so any instance reached through them holds a non-null entry.
 */
package ru.zensabex.lk.presale.presentation.warning;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SellWarningFragmentArgs implements NavArgs {
  @SuppressWarnings("unused")
  private final HashMap arguments = new HashMap();

  private SellWarningFragmentArgs() {
  }

  @SuppressWarnings("unused")
  private SellWarningFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the Builder's map do not reach this instance; the
    // value objects themselves are shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SellWarningFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SellWarningFragmentArgs __result = new SellWarningFragmentArgs();
    // Set before any read so that a Parcelable value of an app class can be unmarshalled; the
    // Bundle's default loader may not see app classes.
    bundle.setClassLoader(SellWarningFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Checked before the cast. A value type that is neither Parcelable nor Serializable cannot
      // be stored in a Bundle, so this case is reported as UnsupportedOperationException instead
      // of failing later.
      if (Parcelable.class.isAssignableFrom(SellWarningArgs.class) || Serializable.class.isAssignableFrom(SellWarningArgs.class)) {
        SellWarningArgs args = (SellWarningArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(SellWarningArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key and a key mapped to null are told apart, but both end in
      // IllegalArgumentException because the value has no default.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SellWarningFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SellWarningFragmentArgs __result = new SellWarningFragmentArgs();
    // There is no class-loader step or type check here; a stored value of another type fails with
    // ClassCastException at the assignment below.
    if (savedStateHandle.contains("args")) {
      SellWarningArgs args;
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
  public SellWarningArgs getArgs() {
    // Returns null only when the key is absent, which none of the creating routes allow.
    return (SellWarningArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      SellWarningArgs args = (SellWarningArgs) arguments.get("args");
      // Parcelable is tried before Serializable. A null value also takes this branch, because
      // casting null succeeds and putParcelable accepts null.
      if (Parcelable.class.isAssignableFrom(SellWarningArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellWarningArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellWarningArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      SellWarningArgs args = (SellWarningArgs) arguments.get("args");
      // Same branch order as toBundle, so both targets hold the value in the same form.
      if (Parcelable.class.isAssignableFrom(SellWarningArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellWarningArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellWarningArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    SellWarningFragmentArgs that = (SellWarningFragmentArgs)object;
    // Key presence is compared first, so an instance without "args" never equals one that holds
    // it, even if both getArgs calls return null.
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
    // For example, a value whose hashCode is 5 gives 31 * 1 + 5 = 36, and an absent value gives
    // 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SellWarningFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Starts from either a value or an existing instance; setArgs replaces the value and returns the
   * same builder so calls can be chained before build().
   */
  public static final class Builder {
    @SuppressWarnings("unused")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SellWarningArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull SellWarningFragmentArgs original) {
      // Copies the original's entries, so setting a new value here leaves the original instance
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SellWarningFragmentArgs build() {
      // Each call makes a new instance with its own copy of the map, so one builder can produce
      // several independent instances.
      SellWarningFragmentArgs result = new SellWarningFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull SellWarningArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SellWarningArgs getArgs() {
      return (SellWarningArgs) arguments.get("args");
    }
  }
}
