/*
 * Carries the one required navigation argument of the requisites input screen, a
 * RequisitesInputArgs kept under the key "args" in a private map. It is read from a Bundle or a
 * SavedStateHandle when the screen opens, or assembled with Builder. toBundle and
 * toSavedStateHandle write the same key back, so either output can be turned into an instance
 * again. Both readers throw IllegalArgumentException when the key is absent or holds null, so an
 * instance read from input always has a value.
 */
package ru.zensabex.lk.presentation.zpif.requisites;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.RequisitesInputArgs;

public class RequisitesInputFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values, and "args" is the only name ever stored. equals checks both the
   * presence of the key and its value.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private RequisitesInputFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RequisitesInputFragmentArgs(HashMap argumentsMap) {
    // Called only from Builder.build. The entries are copied so that editing the builder
    // afterwards leaves the built object unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static RequisitesInputFragmentArgs fromBundle(Bundle bundle) {
    RequisitesInputFragmentArgs __result = new RequisitesInputFragmentArgs();
    // Sets the class loader before reading so that app-defined Parcelable or Serializable classes
    // can be restored from the bundle.
    bundle.setClassLoader(RequisitesInputFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Tests the declared type before reading and throws UnsupportedOperationException if
      // RequisitesInputArgs implements neither Parcelable nor Serializable.
      if (!Parcelable.class.isAssignableFrom(RequisitesInputArgs.class) && !Serializable.class.isAssignableFrom(RequisitesInputArgs.class)) {
        throw new UnsupportedOperationException(RequisitesInputArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      RequisitesInputArgs args;
      args = (RequisitesInputArgs) bundle.get("args");
      // A present key holding null is refused with its own message, separate from the missing-key
      // case below.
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
  public static RequisitesInputFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    RequisitesInputFragmentArgs __result = new RequisitesInputFragmentArgs();
    // This path makes no type check and sets no class loader. A value of the wrong type surfaces
    // as ClassCastException from the cast.
    if (savedStateHandle.contains("args")) {
      RequisitesInputArgs args;
      args = (RequisitesInputArgs) savedStateHandle.get("args");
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
  public RequisitesInputArgs getArgs() {
    // Returns null only when the key is absent, which the readers and the argument-taking Builder
    // constructor rule out.
    return (RequisitesInputArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // With no "args" entry the result is simply an empty bundle.
    if (arguments.containsKey("args")) {
      RequisitesInputArgs args = (RequisitesInputArgs) arguments.get("args");
      // Prefers Parcelable when RequisitesInputArgs implements it, falls back to Serializable, and
      // throws otherwise. A null value still takes the Parcelable branch, because casting null
      // cannot fail.
      if (Parcelable.class.isAssignableFrom(RequisitesInputArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RequisitesInputArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RequisitesInputArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      RequisitesInputArgs args = (RequisitesInputArgs) arguments.get("args");
      // Applies the same choice of form as toBundle, so the two outputs agree on how the value is
      // stored.
      if (Parcelable.class.isAssignableFrom(RequisitesInputArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(RequisitesInputArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(RequisitesInputArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RequisitesInputFragmentArgs that = (RequisitesInputFragmentArgs) object;
    // Compares key presence before values, so an object with "args" never equals one lacking it.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Begins at 1 and adds the hash of args after multiplying by 31. For example, a hash of 7
    // gives 38, and a missing value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "RequisitesInputFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Builds new instances or edits copies of existing ones. Every build call copies the map, so the
   * objects it returns are independent of each other and of the builder.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(RequisitesInputFragmentArgs original) {
      // Copies the entries of another instance; the RequisitesInputArgs object is shared by
      // reference, not duplicated.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RequisitesInputArgs args) {
      // Checks for null at run time, since the @NonNull annotation alone does not prevent one.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public RequisitesInputFragmentArgs build() {
      // Repeated calls give distinct objects that are equal while the builder is unchanged.
      RequisitesInputFragmentArgs result = new RequisitesInputFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull RequisitesInputArgs args) {
      // Refuses null so that the builder never holds a null value, keeping getArgs non-null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RequisitesInputArgs getArgs() {
      return (RequisitesInputArgs) arguments.get("args");
    }
  }
}
