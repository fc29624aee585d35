/*
 * Holds the one required navigation argument, an IadArgs stored under the key "args", for the
 * requisites-confirm destination. Instances come from fromBundle or fromSavedStateHandle, which
 * both throw when the entry is missing or null, or from the nested Builder. toBundle and
 * toSavedStateHandle write the value back under the same key, so a round trip keeps it. equals and
 * hashCode depend only on that one value.
 */
package ru.zensabex.iad_requisites.presentation.iad_requisite_confirm;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.IadArgs;

public class IadRequisitesConfirmFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by the literal "args". Every reader and writer in this class uses that exact
   * string, so changing it in one place breaks the round trip through Bundle and SavedStateHandle.
   */
  private final HashMap arguments = new HashMap();

  private IadRequisitesConfirmFragmentArgs() {
  }

  /**
   * Copies the entries instead of keeping the Builder's map, so a later setArgs on the Builder
   * does not change an instance that was already built.
   */
  private IadRequisitesConfirmFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static IadRequisitesConfirmFragmentArgs fromBundle(Bundle bundle) {
    IadRequisitesConfirmFragmentArgs __result = new IadRequisitesConfirmFragmentArgs();
    // Sets the class loader before reading so that unparcelling can resolve IadArgs from this
    // app's classes.
    bundle.setClassLoader(IadRequisitesConfirmFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The check is made on the declared class, not the stored value. If IadArgs were neither
      // Parcelable nor Serializable, this would throw even though the key is present.
      if (Parcelable.class.isAssignableFrom(IadArgs.class) || Serializable.class.isAssignableFrom(IadArgs.class)) {
        IadArgs args = (IadArgs) bundle.get("args");
        // A key that is present but holds null is rejected just like a missing key, so callers
        // never get an instance without a value.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(IadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static IadRequisitesConfirmFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    IadRequisitesConfirmFragmentArgs __result = new IadRequisitesConfirmFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // No Parcelable/Serializable check is made here. The stored object is cast directly, so an
      // object of another type fails with ClassCastException.
      IadArgs args = (IadArgs) savedStateHandle.get("args");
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
  public IadArgs getArgs() {
    // Each public way to create an instance stores a non-null value first, so this does not return
    // null.
    return (IadArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      IadArgs args = (IadArgs) arguments.get("args");
      // Parcelable is tried first, and a null value also takes this branch. A type that is both
      // Parcelable and Serializable is therefore always written as Parcelable.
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
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      IadArgs args = (IadArgs) arguments.get("args");
      // Uses the same branch order as toBundle, so both targets store the value in the same form.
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
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    IadRequisitesConfirmFragmentArgs that = (IadRequisitesConfirmFragmentArgs) object;
    // Key presence is compared first, because a missing key and a stored null would both read as
    // null through getArgs.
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
    // Example: if args hashes to 7, the result is 31 * 1 + 7 = 38. With no args it is 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IadRequisitesConfirmFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable staging area for the argument. build() copies its map, so one Builder can produce
   * several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(IadRequisitesConfirmFragmentArgs original) {
      // Starts from a copy of the original's entries, so setArgs here leaves the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(IadArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public IadRequisitesConfirmFragmentArgs build() {
      IadRequisitesConfirmFragmentArgs result = new IadRequisitesConfirmFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setArgs(IadArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public IadArgs getArgs() {
      return (IadArgs) arguments.get("args");
    }
  }
}
