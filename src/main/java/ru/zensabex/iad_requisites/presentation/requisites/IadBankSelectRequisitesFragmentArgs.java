/*
 * Wraps the single required IadBankSelectRequisitesArgs argument for the bank-select requisites
 * screen, kept in a private map under "args". fromBundle and fromSavedStateHandle read and
 * validate that entry, and throw when it is absent or null. The nested Builder assembles instances
 * directly. toBundle and toSavedStateHandle write the value back under the same key. Equality and
 * hashing look only at the stored value.
 */
package ru.zensabex.iad_requisites.presentation.requisites;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class IadBankSelectRequisitesFragmentArgs implements NavArgs {
  /**
   * Single-entry raw map. The literal key "args" must match the key written by
   * IadRequisitesConfirmFragmentDirections.ToChangeRequisites for values to be found.
   */
  private final HashMap arguments = new HashMap();

  private IadBankSelectRequisitesFragmentArgs() {
  }

  /**
   * The passed map's entries are copied, so the Builder stays reusable after build().
   */
  private IadBankSelectRequisitesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static IadBankSelectRequisitesFragmentArgs fromBundle(Bundle bundle) {
    IadBankSelectRequisitesFragmentArgs __result = new IadBankSelectRequisitesFragmentArgs();
    // Sets the loader first, so a custom Parcelable stored in the bundle can be rebuilt with this
    // app's classes.
    bundle.setClassLoader(IadBankSelectRequisitesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Decided from the class type alone. An argument type that is neither Parcelable nor
      // Serializable fails here with UnsupportedOperationException, regardless of the bundle's
      // contents.
      if (Parcelable.class.isAssignableFrom(IadBankSelectRequisitesArgs.class) || Serializable.class.isAssignableFrom(IadBankSelectRequisitesArgs.class)) {
        IadBankSelectRequisitesArgs args = (IadBankSelectRequisitesArgs) bundle.get("args");
        // A present but null entry is refused, because the argument has no default to fall back
        // on.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(IadBankSelectRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is also an error, since the argument declares no default value.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static IadBankSelectRequisitesFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    IadBankSelectRequisitesFragmentArgs __result = new IadBankSelectRequisitesFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // Casts without the Parcelable/Serializable check that fromBundle makes. A wrong stored type
      // surfaces as ClassCastException instead.
      IadBankSelectRequisitesArgs args = (IadBankSelectRequisitesArgs) savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "ConstantConditions"})
  public IadBankSelectRequisitesArgs getArgs() {
    // The factories and the Builder constructor all store a non-null value before an instance
    // escapes, so this does not return null.
    return (IadBankSelectRequisitesArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      IadBankSelectRequisitesArgs args = (IadBankSelectRequisitesArgs) arguments.get("args");
      // A type implementing both interfaces is written with putParcelable, because that branch is
      // checked first.
      if (Parcelable.class.isAssignableFrom(IadBankSelectRequisitesArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(IadBankSelectRequisitesArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(IadBankSelectRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      IadBankSelectRequisitesArgs args = (IadBankSelectRequisitesArgs) arguments.get("args");
      // Mirrors toBundle's branch order, so a value read back with fromSavedStateHandle arrives in
      // the same form.
      if (Parcelable.class.isAssignableFrom(IadBankSelectRequisitesArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(IadBankSelectRequisitesArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(IadBankSelectRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    IadBankSelectRequisitesFragmentArgs that = (IadBankSelectRequisitesFragmentArgs) object;
    // Compares whether each side holds the key before comparing values. Without this, a missing
    // key and a null value would look equal.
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
    // Example: with a value hashing to 12, the result is 31 + 12 = 43. Equal values give equal
    // hashes, as equals requires.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IadBankSelectRequisitesFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Collects the argument before building. Each build() copies the current map, so changing the
   * Builder afterwards does not touch built instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(IadBankSelectRequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    public Builder(IadBankSelectRequisitesFragmentArgs original) {
      // Seeds this Builder with a copy of an existing instance's entries, letting a caller change
      // one value without mutating the source.
      this.arguments.putAll(original.arguments);
    }

    public IadBankSelectRequisitesFragmentArgs build() {
      IadBankSelectRequisitesFragmentArgs result = new IadBankSelectRequisitesFragmentArgs(arguments);
      return result;
    }

    /**
     * Null is refused here too, keeping the rule that every built instance carries a value.
     */
    @SuppressWarnings("unchecked")
    public Builder setArgs(IadBankSelectRequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public IadBankSelectRequisitesArgs getArgs() {
      return (IadBankSelectRequisitesArgs) arguments.get("args");
    }
  }
}
