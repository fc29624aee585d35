/*
 * Converts one required DeductionPickYearArgs value, under the key "args", between typed code and
 * a Bundle or SavedStateHandle. Reading goes through fromBundle or fromSavedStateHandle, which
 * throw on a missing key or a null value. Writing goes through toBundle or toSavedStateHandle,
 * which pick Parcelable storage before Serializable. The private map is filled once, by a factory
 * or by Builder.build, and read by getArgs, which equals, hashCode and toString all use.
 */
package ru.zensabex.lk.presentation.deduction;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class DeductionPickYearFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private DeductionPickYearFragmentArgs() {
  }

  private DeductionPickYearFragmentArgs(@NonNull HashMap argumentsMap) {
    // Used by Builder.build. putAll copies the entries, so the new instance does not share the
    // Builder's map, and later setArgs calls can't reach it.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static DeductionPickYearFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DeductionPickYearFragmentArgs __result = new DeductionPickYearFragmentArgs();
    bundle.setClassLoader(DeductionPickYearFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      if (!Parcelable.class.isAssignableFrom(DeductionPickYearArgs.class) && !Serializable.class.isAssignableFrom(DeductionPickYearArgs.class)) {
        throw new UnsupportedOperationException(DeductionPickYearArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      DeductionPickYearArgs args = (DeductionPickYearArgs) bundle.get("args");
      // A present key holding null is rejected as well, so an instance from here always holds a
      // non-null value.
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
  public static DeductionPickYearFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    DeductionPickYearFragmentArgs __result = new DeductionPickYearFragmentArgs();
    // Unlike fromBundle, there is no class-loader setup or type check; the typed get relies on the
    // assignment to DeductionPickYearArgs. The missing-key and null rules are the same.
    if (savedStateHandle.contains("args")) {
      DeductionPickYearArgs args = savedStateHandle.get("args");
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
  public DeductionPickYearArgs getArgs() {
    return (DeductionPickYearArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      DeductionPickYearArgs args = (DeductionPickYearArgs) arguments.get("args");
      // Parcelable wins when the type implements both interfaces, and a null value also takes this
      // branch.
      if (Parcelable.class.isAssignableFrom(DeductionPickYearArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(DeductionPickYearArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(DeductionPickYearArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      DeductionPickYearArgs args = (DeductionPickYearArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(DeductionPickYearArgs.class) || args == null) {
        // Stores under the same "args" key that fromSavedStateHandle reads, so converting out and
        // back yields an instance equal to this one.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(DeductionPickYearArgs.class)) {
        __result.set("args", (java.io.Serializable) java.io.Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(DeductionPickYearArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Uses getClass rather than instanceof, so only another DeductionPickYearFragmentArgs can be
    // equal, never an object of a subclass.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DeductionPickYearFragmentArgs that = (DeductionPickYearFragmentArgs) object;
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    // Values are compared with DeductionPickYearArgs.equals, so two instances holding distinct but
    // equal values are equal.
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // With a value hashing to 10 the result is 31 * 1 + 10 = 41. This agrees with equals, since
    // equal values give equal hashes.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "DeductionPickYearFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Collects the value before an instance exists: the constructor demands it, setArgs may replace
   * it, and build returns a new instance each time.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull DeductionPickYearArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Copies the original's entries, so changes made through this Builder leave the original
     * unchanged.
     */
    public Builder(@NonNull DeductionPickYearFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DeductionPickYearFragmentArgs build() {
      DeductionPickYearFragmentArgs result = new DeductionPickYearFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull DeductionPickYearArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DeductionPickYearArgs getArgs() {
      return (DeductionPickYearArgs) arguments.get("args");
    }
  }
}
