/*
 * Creates the two navigation actions that leave the requisites-confirm screen.
 * toIadPassportConfirmFragment carries an IadArgs, and toChangeRequisites carries an
 * IadBankSelectRequisitesArgs. Each action object pairs a fixed R.id action id with a one-entry
 * map under "args". A NavController performing the action reads getActionId and getArguments. Both
 * constructors and both setArgs methods throw on null, so every action holds a value. The private
 * constructor leaves the static factories as the only entry point.
 */
package ru.zensabex.iad_requisites.presentation.iad_requisite_confirm;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.iad_requisites.R;
import ru.zensabex.iad_requisites.presentation.requisites.IadBankSelectRequisitesArgs;
import ru.zensabex.lk.navigation.args.IadArgs;

public class IadRequisitesConfirmFragmentDirections {
  private IadRequisitesConfirmFragmentDirections() {
  }

  @NonNull
  public static ToIadPassportConfirmFragment toIadPassportConfirmFragment(IadArgs args) {
    return new ToIadPassportConfirmFragment(args);
  }

  @NonNull
  public static ToChangeRequisites toChangeRequisites(IadBankSelectRequisitesArgs args) {
    return new ToChangeRequisites(args);
  }

  /**
   * Action bound to R.id.toIadPassportConfirmFragment. Its IadArgs is checked for null when the
   * action is constructed and again on every setArgs.
   */
  public static class ToIadPassportConfirmFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToIadPassportConfirmFragment(IadArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Replaces the stored value and returns this, so a caller can adjust the argument in a chain
     * before navigating.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ToIadPassportConfirmFragment setArgs(IadArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so editing the returned Bundle does not feed back
      // into this action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        IadArgs args = (IadArgs) arguments.get("args");
        // Parcelable takes priority when IadArgs implements it. Serializable is used only
        // otherwise, and a type implementing neither makes this throw when the arguments are
        // requested.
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

    @Override
    public int getActionId() {
      return R.id.toIadPassportConfirmFragment;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public IadArgs getArgs() {
      return (IadArgs) arguments.get("args");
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
      // The class check above guarantees the cast succeeds. After it, the comparison covers key
      // presence, value and action id, in that order.
      ToIadPassportConfirmFragment that = (ToIadPassportConfirmFragment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // Example: with args hashing to 7 and action id A, the result is 31 * (31 + 7) + A = 1178 +
      // A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text such as "ToIadPassportConfirmFragment(actionId=<id>){args=<value>}", with
      // the value's own toString inside.
      return "ToIadPassportConfirmFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action bound to R.id.toChangeRequisites. It carries an IadBankSelectRequisitesArgs under
   * "args", the same type and key that IadBankSelectRequisitesFragmentArgs.fromBundle reads.
   */
  public static class ToChangeRequisites implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToChangeRequisites(IadBankSelectRequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToChangeRequisites setArgs(IadBankSelectRequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        IadBankSelectRequisitesArgs args = (IadBankSelectRequisitesArgs) arguments.get("args");
        // The same order as the other action: Parcelable first, then Serializable, otherwise
        // UnsupportedOperationException.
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

    @Override
    public int getActionId() {
      return R.id.toChangeRequisites;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public IadBankSelectRequisitesArgs getArgs() {
      return (IadBankSelectRequisitesArgs) arguments.get("args");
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
      ToChangeRequisites that = (ToChangeRequisites) object;
      // Key presence is compared before the values, matching the other action and the Args
      // classes.
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // Both fields feed the hash, so this action's hash depends on its action id as well as the
      // args value.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToChangeRequisites(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
