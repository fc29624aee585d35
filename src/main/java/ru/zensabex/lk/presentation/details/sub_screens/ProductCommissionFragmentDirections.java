/*
 * Describes the single navigation action from the product commission screen to the commission
 * detail screen. toCommissionDetail wraps a non-null CommissionDetailArgs in a ToCommissionDetail,
 * whose getActionId gives the action's resource id and whose getArguments packs the value under
 * "args" into a new Bundle, as a Parcelable when its type implements Parcelable and as a
 * Serializable otherwise. equals and hashCode take both the value and the action id into account.
 */
package ru.zensabex.lk.presentation.details.sub_screens;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.R;
import ru.zensabex.lk.presentation.commission_detail.CommissionDetailArgs;

public class ProductCommissionFragmentDirections {
  /**
   * Holds only static factories and is never instantiated.
   */
  private ProductCommissionFragmentDirections() {
  }

  @NonNull
  public static ToCommissionDetail toCommissionDetail(@NonNull CommissionDetailArgs args) {
    return new ToCommissionDetail(args);
  }

  @SuppressWarnings("ClassNameDiffersFromFileName")
  public static class ToCommissionDetail implements NavDirections {
    /**
     * Holds the "args" entry, a CommissionDetailArgs.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToCommissionDetail(@NonNull CommissionDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToCommissionDetail setArgs(@NonNull CommissionDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so a later setArgs does not alter a Bundle already
      // returned.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        CommissionDetailArgs args = (CommissionDetailArgs) arguments.get("args");
        // A null value passes through Parcelable.class.cast, which accepts null; Parcelable is
        // chosen first when both interfaces apply.
        if (Parcelable.class.isAssignableFrom(CommissionDetailArgs.class) || args == null) {
          __outBundle.putParcelable("args", Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(CommissionDetailArgs.class)) {
          __outBundle.putSerializable("args", Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(CommissionDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toCommissionDetail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommissionDetailArgs getArgs() {
      return (CommissionDetailArgs) arguments.get("args");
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
      ToCommissionDetail that = (ToCommissionDetail) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // The action id is compared as well as the value, matching hashCode.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // With a value hash h the result is 31 * (31 + h) + the action id, so both parts affect the
      // hash.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToCommissionDetail(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
