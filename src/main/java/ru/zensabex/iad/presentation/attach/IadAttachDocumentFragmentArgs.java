/*
 * Carries the single "args" value of type IadArgs for the attach-document screen, stored under the
 * key "args" in a private map. fromBundle and fromSavedStateHandle read it in, and each throws
 * IllegalArgumentException when the key is absent. toBundle and toSavedStateHandle write it back
 * under the same key, choosing the Parcelable or Serializable form by the declared type. Builder
 * starts from an existing instance or from a value, and build copies its map, so later builder
 * changes leave built instances unchanged. Unlike ChangePersonalDataFinalFragmentArgs, this type
 * accepts null as a value at every entry point.
 */
package ru.zensabex.iad.presentation.attach;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.IadArgs;

public class IadAttachDocumentFragmentArgs implements NavArgs {
  /**
   * Holds at most one entry, "args"; a key that is present with a null value still counts as
   * present in equals.
   */
  private final HashMap arguments = new HashMap();

  private IadAttachDocumentFragmentArgs() {
  }

  private IadAttachDocumentFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IadAttachDocumentFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IadAttachDocumentFragmentArgs __result = new IadAttachDocumentFragmentArgs();
    // Sets the class loader so the app's own parcelable classes can be rebuilt when the bundle is
    // read.
    bundle.setClassLoader(IadAttachDocumentFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      IadArgs args;
      // Tests the declared type rather than the stored value, so the result is the same on every
      // call; a type that is neither Parcelable nor Serializable falls through to the exception.
      if (Parcelable.class.isAssignableFrom(IadArgs.class) || Serializable.class.isAssignableFrom(IadArgs.class)) {
        args = (IadArgs) bundle.get("args");
      } else {
        throw new UnsupportedOperationException(IadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IadAttachDocumentFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    IadAttachDocumentFragmentArgs __result = new IadAttachDocumentFragmentArgs();
    if (savedStateHandle.contains("args")) {
      IadArgs args;
      args = savedStateHandle.get("args");
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public IadArgs getArgs() {
    return (IadArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      IadArgs args = (IadArgs) arguments.get("args");
      // A null value takes the Parcelable branch whatever the type, since casting null always
      // succeeds; the bundle then holds the key with a null value, which fromBundle reads back as
      // null.
      if (Parcelable.class.isAssignableFrom(IadArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(IadArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(IadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      IadArgs args = (IadArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(IadArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(IadArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(IadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    IadAttachDocumentFragmentArgs that = (IadAttachDocumentFragmentArgs) object;
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    // Compares values in a null-safe way: two null values are equal, and otherwise IadArgs.equals
    // decides.
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null value: 31 * 1 + 0 = 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IadAttachDocumentFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull IadAttachDocumentFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(IadArgs args) {
      this.arguments.put("args", args);
    }

    @NonNull
    public IadAttachDocumentFragmentArgs build() {
      // The private constructor copies the map with putAll, so the returned instance is detached
      // from this builder.
      IadAttachDocumentFragmentArgs result = new IadAttachDocumentFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(IadArgs args) {
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    public IadArgs getArgs() {
      return (IadArgs) arguments.get("args");
    }
  }
}
