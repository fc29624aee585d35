/*
 * Describes the single navigation action out of the reason-selection bottom sheet. toSellDu wraps
 * a required SellDuArgs in a ToSellDu object, which reports the action's resource id and packs the
 * argument into a Bundle under the key "args" for the navigation library. Because the constructors
 * are private, the factory method is the only entry point, and both the constructor and setArgs
 * reject null.
 */
package ru.zensabex.lk.sell_product.presentation.du_reasons;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.SellDuArgs;
import ru.zensabex.lk.sell_product.R;

public class SelectDuReasonBottomSheetDirections {
  /**
   * The constructor is private, so the class is never instantiated and serves only as a holder for
   * the static factory.
   */
  private SelectDuReasonBottomSheetDirections() {
  }

  @NonNull
  public static ToSellDu toSellDu(@NonNull SellDuArgs args) {
    return new ToSellDu(args);
  }

  public static class ToSellDu implements NavDirections {
    /**
     * Holds only the "args" key. setArgs replaces its value, and getArguments and getArgs read it
     * back with a cast.
     */
    private final HashMap arguments = new HashMap();

    private ToSellDu(@NonNull SellDuArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToSellDu setArgs(@NonNull SellDuArgs args) {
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
      // A new Bundle is built on every call, so a value changed through setArgs shows up the next
      // time the arguments are read.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        SellDuArgs args = (SellDuArgs) arguments.get("args");
        // The check is on the declared class, so the branch taken does not depend on the value. A
        // null value would still go through the Parcelable branch.
        if (Parcelable.class.isAssignableFrom(SellDuArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SellDuArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(SellDuArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // This id identifies the navigation action in the module's resources. equals and hashCode
      // use it along with the argument.
      return R.id.toSellDu;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SellDuArgs getArgs() {
      return (SellDuArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSellDu that = (ToSellDu) object;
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
      // With an args hash of 5 and action id A, this gives 31 * (31 * 1 + 5) + A = 1116 + A.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToSellDu(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
