/*
 * Wraps the single required navigation argument "args", of type ShowcaseNewsArgs, in a private
 * HashMap and converts it to and from a Bundle or a SavedStateHandle. Instances come from
 * fromBundle, fromSavedStateHandle or the nested Builder, and each of these refuses a missing or
 * null value, so a built instance always holds the key. toBundle and toSavedStateHandle write the
 * value back under the same "args" key that the two readers look up, so reading back what they
 * write gives an equal instance.
 */
package ru.zensabex.lk.presentation.showcase_news;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ShowcaseNewsFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; "args" is the only key any method here writes, and every
   * reader casts the value back to ShowcaseNewsArgs.
   */
  private final HashMap arguments = new HashMap();

  private ShowcaseNewsFragmentArgs() {
  }

  /**
   * Copies the entries instead of keeping the caller's map, so a Builder that keeps changing its
   * own map after build does not alter this instance.
   */
  private ShowcaseNewsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ShowcaseNewsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShowcaseNewsFragmentArgs __result = new ShowcaseNewsFragmentArgs();
    // Points the bundle at this class's loader before reading, so a parcelled ShowcaseNewsArgs can
    // be resolved when the bundle is unpacked.
    bundle.setClassLoader(ShowcaseNewsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The check is made on the class, not on the value: if ShowcaseNewsArgs were neither
      // Parcelable nor Serializable, UnsupportedOperationException is thrown even though the key
      // is present.
      if (Parcelable.class.isAssignableFrom(ShowcaseNewsArgs.class) || Serializable.class.isAssignableFrom(ShowcaseNewsArgs.class)) {
        ShowcaseNewsArgs args = (ShowcaseNewsArgs) bundle.get("args");
        // A key that is present but holds null is rejected like a missing key, though with a
        // different message.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(ShowcaseNewsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ShowcaseNewsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    ShowcaseNewsFragmentArgs __result = new ShowcaseNewsFragmentArgs();
    // There is no type check or class loader step here, because the handle returns the stored
    // object as it is; a value of another type fails at the cast with ClassCastException.
    if (savedStateHandle.contains("args")) {
      ShowcaseNewsArgs args = (ShowcaseNewsArgs) savedStateHandle.get("args");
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
  public ShowcaseNewsArgs getArgs() {
    // Can return null only if the key is absent, and no way of creating an instance here leaves it
    // absent.
    return (ShowcaseNewsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("args")) {
      ShowcaseNewsArgs args = (ShowcaseNewsArgs) arguments.get("args");
      // A null value also takes this branch: casting null succeeds and the key is written with a
      // null value. Otherwise a Serializable type goes to putSerializable.
      if (Parcelable.class.isAssignableFrom(ShowcaseNewsArgs.class) || args == null) {
        __outBundle.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ShowcaseNewsArgs.class)) {
        __outBundle.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ShowcaseNewsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ShowcaseNewsArgs args = (ShowcaseNewsArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ShowcaseNewsArgs.class) || args == null) {
        __outSavedStateHandle.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ShowcaseNewsArgs.class)) {
        __outSavedStateHandle.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ShowcaseNewsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ShowcaseNewsFragmentArgs that = (ShowcaseNewsFragmentArgs) object;
    // Two instances differ if only one of them holds the key, even when getArgs returns null for
    // both.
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
    // Uses the 31-based scheme of a one-element List hash: an args whose hashCode is 7 gives 31 *
    // 1 + 7 = 38, and a null gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ShowcaseNewsFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Used to create the arguments in code; the value is required up front, so build never yields
     * an instance without the key.
     */
    public Builder(ShowcaseNewsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Copies the other instance's entries, so this builder can replace "args" without touching the
     * original.
     */
    public Builder(@NonNull ShowcaseNewsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ShowcaseNewsFragmentArgs build() {
      // build may be called more than once; each call copies the current map into a new instance.
      ShowcaseNewsFragmentArgs result = new ShowcaseNewsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ShowcaseNewsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowcaseNewsArgs getArgs() {
      return (ShowcaseNewsArgs) arguments.get("args");
    }
  }
}
