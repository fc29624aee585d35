/*
 * Holds the one required navigation argument, an EducationTestingArgs value, in a private HashMap
 * under the key "args". Instances come from fromBundle or fromSavedStateHandle, which reject a
 * missing or null entry, or from Builder, whose map is copied when build runs. toBundle and
 * toSavedStateHandle write the value back under the same key, so reading a written Bundle gives an
 * equal object. equals, hashCode and toString look only at that one entry.
 */
package ru.zensabex.lk.education.presentation.testing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class EducationTestingFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name, and "args" is the only key used. Every path that inserts into the map
   * refuses null, so a finished instance always holds a non-null value.
   */
  private final HashMap arguments = new HashMap();

  private EducationTestingFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private EducationTestingFragmentArgs(HashMap argumentsMap) {
    // putAll copies the mappings, so later setArgs calls on the Builder that supplied this map do
    // not change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EducationTestingFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EducationTestingFragmentArgs __result = new EducationTestingFragmentArgs();
    // The class loader must be set before reading, or the Bundle may be unable to rebuild a custom
    // class such as EducationTestingArgs from its stored form.
    bundle.setClassLoader(EducationTestingFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // This checks the class, not the value. The entry is read only if EducationTestingArgs can
      // live in a Bundle as Parcelable or Serializable; otherwise decoding stops with
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(EducationTestingArgs.class) || Serializable.class.isAssignableFrom(EducationTestingArgs.class)) {
        EducationTestingArgs args = (EducationTestingArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(EducationTestingArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EducationTestingFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    EducationTestingFragmentArgs __result = new EducationTestingFragmentArgs();
    // Unlike fromBundle, no class loader or type check is needed here because the handle already
    // holds the object. A missing key and a null value both end in IllegalArgumentException.
    if (savedStateHandle.contains("args")) {
      EducationTestingArgs args = (EducationTestingArgs) savedStateHandle.get("args");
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
  public EducationTestingArgs getArgs() {
    // There is no null check here: every way of building an instance rejects null, so the cast
    // result is non-null.
    return (EducationTestingArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      EducationTestingArgs args = (EducationTestingArgs) arguments.get("args");
      // Parcelable is used when EducationTestingArgs implements it, and Serializable otherwise. A
      // class that is neither makes the call throw. The "args" key matches what fromBundle reads.
      if (Parcelable.class.isAssignableFrom(EducationTestingArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(EducationTestingArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(EducationTestingArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      EducationTestingArgs args = (EducationTestingArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(EducationTestingArgs.class) || args == null) {
        // Makes the same Parcelable-then-Serializable choice as toBundle, so fromSavedStateHandle
        // can read the entry back under the same key.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(EducationTestingArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(EducationTestingArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("RedundantIfStatement")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EducationTestingFragmentArgs that = (EducationTestingFragmentArgs) object;
    // Key presence is compared first because get returns null both for a missing key and for a
    // stored null, so the value test alone could not tell them apart.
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
    // For an args hash of 5 the result is 31 * 1 + 5 = 36. A null args would add 0, giving 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EducationTestingFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Assembles an instance step by step. Because build copies the map, the same Builder can be
   * changed and built again without altering earlier results.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@SuppressWarnings("unused") @NonNull EducationTestingArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull EducationTestingFragmentArgs original) {
      // Starts from an existing instance's entry, so only values passed to setArgs need replacing.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public EducationTestingFragmentArgs build() {
      EducationTestingFragmentArgs result = new EducationTestingFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull EducationTestingArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwrites any earlier value and returns this, so calls can be chained before build.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EducationTestingArgs getArgs() {
      return (EducationTestingArgs) arguments.get("args");
    }
  }
}
