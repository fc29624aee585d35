/*
 * Carries the one required AgreementArgs value for the agreement screen between a navigation
 * Bundle or SavedStateHandle and a typed holder. fromBundle and fromSavedStateHandle read the
 * value under the key "args", reject a missing or null entry, and store it in a private map.
 * toBundle and toSavedStateHandle write it back under that same key, trying Parcelable before
 * Serializable. The Builder fills its own map, from an existing instance or a new value, and hands
 * it to the private constructor, so every path uses the one key string.
 */
package ru.zensabex.lk.presentation.agreement;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class AgreementFragmentArgs implements NavArgs {
  /**
   * Holds at most the single "args" entry; the map is raw, so every read casts the value back to
   * AgreementArgs.
   */
  private final HashMap arguments = new HashMap();

  private AgreementFragmentArgs() {
  }

  /**
   * Copies the entries rather than keeping the map, so later setArgs calls on the Builder that
   * supplied it leave this instance unchanged.
   */
  private AgreementFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static AgreementFragmentArgs fromBundle(Bundle bundle) {
    AgreementFragmentArgs __result = new AgreementFragmentArgs();
    // The Bundle must unparcel an app-defined type, so it is given this class's loader; the
    // platform default loader may not find AgreementArgs and unmarshalling would fail.
    bundle.setClassLoader(AgreementFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The check is on the class, not the value, so it gives the same answer on every call; if
      // AgreementArgs were neither Parcelable nor Serializable, even a present key would throw
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(AgreementArgs.class) || Serializable.class.isAssignableFrom(AgreementArgs.class)) {
        AgreementArgs args = (AgreementArgs) bundle.get("args");
        // A key that is present but maps to null is rejected just like a missing key, because the
        // argument has no default to fall back on.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(AgreementArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AgreementFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AgreementFragmentArgs __result = new AgreementFragmentArgs();
    // Unlike fromBundle, no class loader or type check is needed here; a stored value of another
    // type fails at the cast with ClassCastException.
    if (savedStateHandle.contains("args")) {
      AgreementArgs args = (AgreementArgs) savedStateHandle.get("args");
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
  public AgreementArgs getArgs() {
    // Each public way to obtain an instance stores a non-null value under "args" or throws first,
    // so this returns that value.
    return (AgreementArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      AgreementArgs args = (AgreementArgs) arguments.get("args");
      // Parcelable is tried first, so a type implementing both interfaces is written with
      // putParcelable; a null value also takes this branch, since casting null always succeeds.
      if (Parcelable.class.isAssignableFrom(AgreementArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AgreementArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AgreementArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      AgreementArgs args = (AgreementArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(AgreementArgs.class) || args == null) {
        // SavedStateHandle.set takes any supported value, so the two branches differ only in the
        // static cast applied.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AgreementArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AgreementArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    AgreementFragmentArgs that = (AgreementFragmentArgs) object;
    // Key presence is compared before the values, so two instances are equal only when both hold
    // or both lack "args" and the values are equal.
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
    // Starting from 1, an args hash of 5 gives 31 * 1 + 5 = 36; a null value contributes 0, giving
    // 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AgreementFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so setArgs on this Builder never changes the instance it was
     * made from.
     */
    public Builder(AgreementFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(AgreementArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public AgreementFragmentArgs build() {
      // The constructor copies this map, so calling build twice yields two independent instances,
      // and setArgs afterwards affects neither.
      AgreementFragmentArgs result = new AgreementFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull AgreementArgs args) {
      // The @NonNull annotation only warns callers, so the explicit check is what keeps a null
      // value out of the map.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AgreementArgs getArgs() {
      return (AgreementArgs) arguments.get("args");
    }
  }
}
