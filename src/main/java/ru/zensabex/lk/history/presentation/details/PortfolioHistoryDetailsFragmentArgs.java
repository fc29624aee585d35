/*
 * Carries the single required "args" value for the portfolio history details screen between a
 * Bundle or a SavedStateHandle and typed code. The two static factories read the key, check it and
 * throw IllegalArgumentException when it is missing or null; the two writers put the value back
 * under the same key. The Builder starts from a fresh value or from an existing instance, and
 * build copies its map, so each built instance keeps its own entries.
 */
package ru.zensabex.lk.history.presentation.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class PortfolioHistoryDetailsFragmentArgs implements NavArgs {
  /**
   * Only the "args" entry is ever stored; it is set during construction and no method of this
   * class replaces it.
   */
  private final HashMap arguments = new HashMap();

  private PortfolioHistoryDetailsFragmentArgs() {
  }

  private PortfolioHistoryDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PortfolioHistoryDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PortfolioHistoryDetailsFragmentArgs __result = new PortfolioHistoryDetailsFragmentArgs();
    // The Bundle needs a class loader that can find this app's own argument type before the value
    // is unmarshalled by the get below.
    bundle.setClassLoader(PortfolioHistoryDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // This type test runs before the lookup, so an argument class that is neither Parcelable nor
      // Serializable fails with UnsupportedOperationException even when the key is present.
      if (!Parcelable.class.isAssignableFrom(PortfolioHistoryDetailsArgs.class) && !Serializable.class.isAssignableFrom(PortfolioHistoryDetailsArgs.class)) {
        throw new UnsupportedOperationException(PortfolioHistoryDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      PortfolioHistoryDetailsArgs args = (PortfolioHistoryDetailsArgs) bundle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      // With no default value for the argument, an absent key cannot be filled in and the call
      // fails.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PortfolioHistoryDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PortfolioHistoryDetailsFragmentArgs __result = new PortfolioHistoryDetailsFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The generic get infers the argument type from the assignment; this path sets no class
      // loader and makes no Parcelable or Serializable check.
      PortfolioHistoryDetailsArgs args = savedStateHandle.get("args");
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
  public PortfolioHistoryDetailsArgs getArgs() {
    return (PortfolioHistoryDetailsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("args")) {
      PortfolioHistoryDetailsArgs args = (PortfolioHistoryDetailsArgs) arguments.get("args");
      // A null value also takes the putParcelable branch; otherwise a Parcelable type is written
      // as Parcelable, a Serializable-only type as Serializable, and any other type throws.
      if (Parcelable.class.isAssignableFrom(PortfolioHistoryDetailsArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PortfolioHistoryDetailsArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PortfolioHistoryDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      PortfolioHistoryDetailsArgs args = (PortfolioHistoryDetailsArgs) arguments.get("args");
      // Mirrors toBundle, so a round trip through fromSavedStateHandle finds the value under
      // "args".
      if (Parcelable.class.isAssignableFrom(PortfolioHistoryDetailsArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PortfolioHistoryDetailsArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PortfolioHistoryDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    PortfolioHistoryDetailsFragmentArgs that = (PortfolioHistoryDetailsFragmentArgs) object;
    // Presence of the key is compared first; then the values are compared null-safely with the
    // value's own equals.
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
    // For a value with hashCode 7 the result is 31 + 7 = 38; the formula uses only the value,
    // matching what equals compares.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PortfolioHistoryDetailsFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull PortfolioHistoryDetailsFragmentArgs original) {
      // Copies the original's entries by reference into this builder's own map, so setArgs here
      // leaves the original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull PortfolioHistoryDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public PortfolioHistoryDetailsFragmentArgs build() {
      // Hands the builder's map to the private constructor, which copies it with putAll.
      PortfolioHistoryDetailsFragmentArgs result = new PortfolioHistoryDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull PortfolioHistoryDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PortfolioHistoryDetailsArgs getArgs() {
      return (PortfolioHistoryDetailsArgs) arguments.get("args");
    }
  }
}
