/*
 * Carries the single required InfoRequisitesArgs argument of the info requisites screen under the
 * key "args". fromBundle or fromSavedStateHandle rebuilds it when the screen opens, and the
 * Builder creates or changes it in code. toBundle and toSavedStateHandle write it out again. Both
 * factories throw IllegalArgumentException when the key is absent or its value is null, so a
 * created instance always holds a value.
 */
package ru.zensabex.lk.presentation.registration.requisites;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class InfoRequisitesFragmentArgs implements NavArgs {
  @SuppressWarnings("MismatchedReadAndWriteOfArray")
  private final HashMap arguments = new HashMap();

  private InfoRequisitesFragmentArgs() {
  }

  private InfoRequisitesFragmentArgs(HashMap argumentsMap) {
    // Only build() calls this. It copies the Builder's entries so later Builder changes stay out
    // of this instance, but the InfoRequisitesArgs object is not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static InfoRequisitesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    InfoRequisitesFragmentArgs result = new InfoRequisitesFragmentArgs();
    // Must run before the bundle's contents are read, so the app's InfoRequisitesArgs class can be
    // found when the value is rebuilt.
    bundle.setClassLoader(InfoRequisitesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Rejects the read when the class supports neither Parcelable nor Serializable, since the
      // Bundle could not hold it.
      if (!Parcelable.class.isAssignableFrom(InfoRequisitesArgs.class) && !Serializable.class.isAssignableFrom(InfoRequisitesArgs.class)) {
        throw new UnsupportedOperationException(InfoRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      InfoRequisitesArgs args = (InfoRequisitesArgs) bundle.get("args");
      // A present key does not guarantee a value, so null is checked separately.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @NonNull
  public static InfoRequisitesFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    InfoRequisitesFragmentArgs result = new InfoRequisitesFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The generic get is cast to InfoRequisitesArgs on assignment. A wrong stored type shows up
      // as ClassCastException, and there is no UnsupportedOperationException check as in
      // fromBundle.
      InfoRequisitesArgs args = savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public InfoRequisitesArgs getArgs() {
    // Hands back the stored instance directly, so changes to it are visible through this object.
    return (InfoRequisitesArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      InfoRequisitesArgs args = (InfoRequisitesArgs) arguments.get("args");
      // Parcelable takes priority. Serializable is used only when the class is not Parcelable. A
      // null value falls into the first branch.
      if (Parcelable.class.isAssignableFrom(InfoRequisitesArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(InfoRequisitesArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(InfoRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      InfoRequisitesArgs args = (InfoRequisitesArgs) arguments.get("args");
      // Uses the same choice as toBundle, so both outputs store the value in the same form.
      if (Parcelable.class.isAssignableFrom(InfoRequisitesArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(InfoRequisitesArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(InfoRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    InfoRequisitesFragmentArgs that = (InfoRequisitesFragmentArgs) object;
    // Key presence is compared before the values, so an instance without the key never equals one
    // that holds a null.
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
    // Example: a value whose hashCode is 10 gives 31 * 1 + 10 = 41, and a null value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InfoRequisitesFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull InfoRequisitesFragmentArgs original) {
      // Starts from a copy of an existing instance's map, so setArgs followed by build makes a
      // changed copy and leaves the source as it was.
      this.arguments.putAll(original.arguments);
    }

    @SuppressLint("UnknownNullness")
    public Builder(@NonNull InfoRequisitesArgs args) {
      // The @NonNull annotation is not checked at run time, so a null is rejected here.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public InfoRequisitesFragmentArgs build() {
      // Copies the map on each call, so one Builder can produce several independent instances.
      InfoRequisitesFragmentArgs result = new InfoRequisitesFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setArgs(@NonNull InfoRequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Replaces the previous value and returns this, so calls can be chained before build.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public InfoRequisitesArgs getArgs() {
      return (InfoRequisitesArgs) arguments.get("args");
    }
  }
}
