/*
 * Describes the navigation action from the fund-selling screen to requisite selection.
 * toSelectRequisites wraps a required SellBankRequisiteArgs in a ToSelectRequisites object, which
 * the navigation library reads through getActionId and getArguments. The argument travels in a
 * Bundle under the key "args", parcelled or serialized depending on the class. Null is refused
 * both at creation and in setArgs, so a ToSelectRequisites always holds a value.
 */
package ru.zensabex.lk.sell_product.presentation.fund;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.sell_product.R;
import ru.zensabex.lk.sell_product.presentation.requisites.SellBankRequisiteArgs;

public class SellFundFragmentDirections {
  /**
   * The constructor is private, so this class is only a namespace for the static factory.
   */
  private SellFundFragmentDirections() {
  }

  @NonNull
  public static ToSelectRequisites toSelectRequisites(@NonNull SellBankRequisiteArgs args) {
    return new ToSelectRequisites(args);
  }

  public static class ToSelectRequisites implements NavDirections {
    /**
     * Single-entry map under "args". setArgs overwrites the entry in place and returns the same
     * object, so calls can be chained.
     */
    private final HashMap arguments = new HashMap();

    private ToSelectRequisites(@NonNull SellBankRequisiteArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToSelectRequisites setArgs(@NonNull SellBankRequisiteArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Each call builds a new Bundle from the current map, so it reflects the latest setArgs
      // call, and changing the returned Bundle does not affect this object.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        SellBankRequisiteArgs args = (SellBankRequisiteArgs) arguments.get("args");
        // The check is on the declared class, not the value, so the branch is fixed for every
        // call. A null value would still take the Parcelable branch.
        if (Parcelable.class.isAssignableFrom(SellBankRequisiteArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SellBankRequisiteArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(SellBankRequisiteArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // This id names the action in the module's resources. Two directions are equal only if both
      // the argument and this id match.
      return R.id.toSelectRequisites;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SellBankRequisiteArgs getArgs() {
      return (SellBankRequisiteArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSelectRequisites that = (ToSelectRequisites) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares the arguments with SellBankRequisiteArgs.equals after checking that the key is
      // present in both, with null matching only null.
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
      // For an args hash of 2 and action id A, the result is 31 * (31 + 2) + A = 1023 + A. A null
      // value gives 961 + A.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToSelectRequisites(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
