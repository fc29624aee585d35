/*
 * Carries one required ShowcaseFaqArgs value under the key "args" between navigation and a
 * destination. fromBundle or fromSavedStateHandle reads the value in, and toBundle or
 * toSavedStateHandle writes it back out. Every creation path either stores a non-null value or
 * throws IllegalArgumentException, so instances made here return a value from getArgs. Builder
 * starts from a bare value or copies an existing instance, and build copies the builder's map, so
 * setter calls after build do not alter instances already built.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.faq;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class ShowcaseFaqFragmentArgs implements NavArgs {
  @SuppressWarnings("UnusedDeclaration")
  private final HashMap arguments = new HashMap();

  private ShowcaseFaqFragmentArgs() {
  }

  @SuppressWarnings("SameParameterValue")
  private ShowcaseFaqFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the entries instead of keeping the caller's map, so a Builder reused after build
    // cannot change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ShowcaseFaqFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShowcaseFaqFragmentArgs __result = new ShowcaseFaqFragmentArgs();
    // Pointing the Bundle at this class's loader lets it resolve app-defined classes when it
    // unparcels the stored value; otherwise reading a custom Parcelable may fail to find its
    // class.
    bundle.setClassLoader(ShowcaseFaqFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Refuses the type before reading if it is neither Parcelable nor Serializable, since a
      // Bundle can hold such a value in no other way.
      if (!Parcelable.class.isAssignableFrom(ShowcaseFaqArgs.class) && !Serializable.class.isAssignableFrom(ShowcaseFaqArgs.class)) {
        throw new UnsupportedOperationException(ShowcaseFaqArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // The cast throws ClassCastException if a value of another type was stored under "args".
      ShowcaseFaqArgs args = (ShowcaseFaqArgs) bundle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      // A missing key is an error, not a fallback, because this argument has no default value.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public static ShowcaseFaqFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ShowcaseFaqFragmentArgs __result = new ShowcaseFaqFragmentArgs();
    // No class loader or Parcelable/Serializable check is applied here; the handle returns the
    // stored object and only the cast checks its type.
    if (savedStateHandle.contains("args")) {
      ShowcaseFaqArgs args = (ShowcaseFaqArgs) savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("WeakerAccess")
  @NonNull
  public ShowcaseFaqArgs getArgs() {
    return (ShowcaseFaqArgs) arguments.get("args");
  }

  @NonNull
  @SuppressWarnings({"WeakerAccess", "deprecation"})
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is tested first, so an instance without it yields an empty Bundle rather than an
    // entry holding null.
    if (arguments.containsKey("args")) {
      ShowcaseFaqArgs args = (ShowcaseFaqArgs) arguments.get("args");
      // Parcelable takes priority when the type implements both interfaces; a null value also
      // lands here, because casting null succeeds and stores a null Parcelable.
      if (Parcelable.class.isAssignableFrom(ShowcaseFaqArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ShowcaseFaqArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ShowcaseFaqArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  @NonNull
  @SuppressWarnings("deprecation")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ShowcaseFaqArgs args = (ShowcaseFaqArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ShowcaseFaqArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ShowcaseFaqArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ShowcaseFaqArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("CovariantEquals")
  @Override
  public boolean equals(@SuppressWarnings("ComparatorGetClass") Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ShowcaseFaqFragmentArgs that = (ShowcaseFaqFragmentArgs) object;
    // Key presence is compared before the values, so an instance with no "args" key never equals
    // one whose key holds null, although getArgs returns null for both.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    return getArgs() == null ? that.getArgs() == null : getArgs().equals(that.getArgs());
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the usual 31-multiplier fold, so a value with hash h gives 31 + h, and a null value
    // gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ShowcaseFaqFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@SuppressWarnings("UnusedParameters") @NonNull ShowcaseFaqArgs args) {
      // The check runs at runtime because @NonNull alone does not stop a caller from passing null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ShowcaseFaqFragmentArgs original) {
      // Copies the original's entries so this builder can change them without touching the
      // original instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public ShowcaseFaqFragmentArgs build() {
      // The constructor copies this map, so a setArgs call after build affects only instances
      // built later.
      ShowcaseFaqFragmentArgs result = new ShowcaseFaqFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ShowcaseFaqArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowcaseFaqArgs getArgs() {
      return (ShowcaseFaqArgs) arguments.get("args");
    }
  }
}
