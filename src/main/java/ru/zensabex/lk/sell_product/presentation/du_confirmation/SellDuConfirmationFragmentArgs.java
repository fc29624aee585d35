/*
 * Holds the single required argument of the DU sale confirmation screen, a SellDuConfirmationArgs
 * under the key "args", and converts it to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle throw IllegalArgumentException when the key is absent or maps to null, so
 * an instance they return carries a non-null value that getArgs can cast and return. toBundle and
 * toSavedStateHandle write it back under the same key, picking Parcelable or Serializable storage
 * from the declared type. The nested Builder stages a map of its own and copies it into a new
 * instance on build.
 */
package ru.zensabex.lk.sell_product.presentation.du_confirmation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the required "args" of the DU sale confirmation screen.
 */
public class SellDuConfirmationFragmentArgs implements NavArgs {
  /**
   * Single backing map read by getArgs, equals, hashCode and both writers; the only key used in
   * this class is "args".
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two static readers, which fill the map immediately after construction.
   */
  private SellDuConfirmationFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SellDuConfirmationFragmentArgs(HashMap argumentsMap) {
    // putAll copies the Builder's entries, so setters called on the Builder afterwards leave an
    // instance already built unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SellDuConfirmationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SellDuConfirmationFragmentArgs __result = new SellDuConfirmationFragmentArgs();
    // The class loader is set before any read so that a Parcelable value of an app class can be
    // unmarshalled when bundle.get runs.
    bundle.setClassLoader(SellDuConfirmationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Checked on the declared type: a class that is neither Parcelable nor Serializable could
      // not have been stored in a Bundle, so the read is refused with
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(SellDuConfirmationArgs.class) || Serializable.class.isAssignableFrom(SellDuConfirmationArgs.class)) {
        SellDuConfirmationArgs args = (SellDuConfirmationArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(SellDuConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // No default is declared for "args", so an absent key is treated as a caller error rather
      // than an empty argument.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SellDuConfirmationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SellDuConfirmationFragmentArgs __result = new SellDuConfirmationFragmentArgs();
    if (savedStateHandle.contains("args")) {
      SellDuConfirmationArgs args;
      // SavedStateHandle.get is generic, so the declared variable fixes the expected type; no
      // class-loader step is needed on this path, unlike fromBundle.
      args = savedStateHandle.get("args");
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
  public SellDuConfirmationArgs getArgs() {
    return (SellDuConfirmationArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      SellDuConfirmationArgs args = (SellDuConfirmationArgs) arguments.get("args");
      // Parcelable storage is preferred whenever the declared type implements it; Serializable is
      // the fallback and any other type throws.
      if (Parcelable.class.isAssignableFrom(SellDuConfirmationArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellDuConfirmationArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellDuConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Writes under the same "args" key that fromSavedStateHandle reads, so an instance survives a
    // round trip through the handle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      SellDuConfirmationArgs args = (SellDuConfirmationArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(SellDuConfirmationArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellDuConfirmationArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellDuConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    SellDuConfirmationFragmentArgs that = (SellDuConfirmationFragmentArgs) object;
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
    // Depends on the args hash alone, as equals does; e.g. an args hash of 10 yields 31*1+10 = 41.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SellDuConfirmationFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable staging area for a new instance; the constructor and setArgs both reject null, keeping
   * the rule fromBundle enforces.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SellDuConfirmationArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Copies the existing instance's entries so a changed copy can be built; the
     * SellDuConfirmationArgs object itself is shared, not cloned.
     */
    public Builder(@NonNull SellDuConfirmationFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SellDuConfirmationFragmentArgs build() {
      SellDuConfirmationFragmentArgs result = new SellDuConfirmationFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull SellDuConfirmationArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public SellDuConfirmationArgs getArgs() {
      return (SellDuConfirmationArgs) arguments.get("args");
    }
  }
}
