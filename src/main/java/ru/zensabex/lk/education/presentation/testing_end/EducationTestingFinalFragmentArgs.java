/*
 * Holds the one required argument, an EducationTestingFinalArgs value, for the testing end screen,
 * kept in a private HashMap under "args". It can be rebuilt with fromBundle from the Bundle that
 * EducationTestingFragmentDirections.ToEducationTestingEnd.getArguments produces, since both use
 * that key. fromSavedStateHandle and Builder are the other ways to create it. toBundle and
 * toSavedStateHandle write the value back under the same key, and equals, hashCode and toString
 * consider only that entry.
 */
package ru.zensabex.lk.education.presentation.testing_end;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class EducationTestingFinalFragmentArgs implements NavArgs {
  /**
   * The only key stored is "args". Each insertion path rejects null, so a built instance always
   * carries a non-null value.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty. It is used only inside the from methods, which throw rather than return
   * an instance without "args".
   */
  private EducationTestingFinalFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private EducationTestingFinalFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's mappings, so later setArgs calls on that Builder cannot change an
    // instance that is already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EducationTestingFinalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EducationTestingFinalFragmentArgs __result = new EducationTestingFinalFragmentArgs();
    // Sets the class loader before reading; without it the Bundle may fail to rebuild the
    // EducationTestingFinalArgs object.
    bundle.setClassLoader(EducationTestingFinalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // A class-level test: if EducationTestingFinalArgs is neither Parcelable nor Serializable,
      // it cannot come from a Bundle, and UnsupportedOperationException is thrown instead.
      if (Parcelable.class.isAssignableFrom(EducationTestingFinalArgs.class) || Serializable.class.isAssignableFrom(EducationTestingFinalArgs.class)) {
        EducationTestingFinalArgs args = (EducationTestingFinalArgs) bundle.get("args");
        // A key that is present but maps to null is refused the same way as a missing key, keeping
        // the non-null rule of the map.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(EducationTestingFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EducationTestingFinalFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    EducationTestingFinalFragmentArgs __result = new EducationTestingFinalFragmentArgs();
    // The handle holds live objects, so the entry is cast directly with no class loader or type
    // test. A missing or null value still throws IllegalArgumentException.
    if (savedStateHandle.contains("args")) {
      EducationTestingFinalArgs args = (EducationTestingFinalArgs) savedStateHandle.get("args");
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
  public EducationTestingFinalArgs getArgs() {
    // Needs no null check, since no construction path lets a null value in.
    return (EducationTestingFinalArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      EducationTestingFinalArgs args = (EducationTestingFinalArgs) arguments.get("args");
      // Parcelable is chosen when the class implements it, and Serializable otherwise. The "args"
      // key is the one fromBundle reads back.
      if (Parcelable.class.isAssignableFrom(EducationTestingFinalArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(EducationTestingFinalArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(EducationTestingFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      EducationTestingFinalArgs args = (EducationTestingFinalArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(EducationTestingFinalArgs.class) || args == null) {
        // Uses the same type choice as toBundle, so fromSavedStateHandle finds the entry under
        // "args".
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(EducationTestingFinalArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(EducationTestingFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    EducationTestingFinalFragmentArgs that = (EducationTestingFinalFragmentArgs) object;
    // Comparing presence first separates a missing key from a stored null, which get alone would
    // report the same way.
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
    // An args hash of 7 gives 31 * 1 + 7 = 38, and a null args gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EducationTestingFinalFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Collects the argument before creating an instance. build copies the map, so one Builder can
   * produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@SuppressWarnings("unused") @NonNull EducationTestingFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull EducationTestingFinalFragmentArgs original) {
      // Takes over the existing instance's entry, so a caller only has to overwrite what changes
      // through setArgs.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public EducationTestingFinalFragmentArgs build() {
      EducationTestingFinalFragmentArgs result = new EducationTestingFinalFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull EducationTestingFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwrites any previous value and returns this for chaining before build.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EducationTestingFinalArgs getArgs() {
      return (EducationTestingFinalArgs) arguments.get("args");
    }
  }
}
