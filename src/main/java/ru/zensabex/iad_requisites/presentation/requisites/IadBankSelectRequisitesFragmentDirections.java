/*
 * Supplies the one navigation action from the bank-select requisites screen to the
 * requisites-confirm screen. The action carries an IadArgs under the key "args", the key and type
 * that IadRequisitesConfirmFragmentArgs.fromBundle reads. The static factory builds the action,
 * and a NavController reads getActionId and getArguments from it.
 */
package ru.zensabex.iad_requisites.presentation.requisites;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.iad_requisites.R;
import ru.zensabex.lk.navigation.args.IadArgs;

public class IadBankSelectRequisitesFragmentDirections {
  private IadBankSelectRequisitesFragmentDirections() {
  }

  @NonNull
  public static ToIadRequisitesConfirmFragment toIadRequisitesConfirmFragment(IadArgs args) {
    return new ToIadRequisitesConfirmFragment(args);
  }

  /**
   * Action bound to R.id.toIadRequisitesConfirmFragment. Its constructor is private, so the static
   * factory above is the only way to create it.
   */
  public static class ToIadRequisitesConfirmFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToIadRequisitesConfirmFragment(IadArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToIadRequisitesConfirmFragment setArgs(IadArgs args) {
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
        IadArgs args = (IadArgs) arguments.get("args");
        // Writes IadArgs as a Parcelable when that interface is implemented, otherwise as a
        // Serializable. A type with neither throws at this point.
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
      return R.id.toIadRequisitesConfirmFragment;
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
      // Reached only when both objects have the same class. From here, key presence, value and
      // action id must all match.
      ToIadRequisitesConfirmFragment that = (ToIadRequisitesConfirmFragment) object;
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
      // Example: with args hashing to 5 and action id A, the result is 31 * (31 + 5) + A = 1116 +
      // A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToIadRequisitesConfirmFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
