/*
 * Defines the single navigation action leaving the AB account showcase screen. It goes to product
 * selection and carries a boolean isAbPayment. The factory stores the flag in a map under
 * "isAbPayment", and getArguments copies it into a Bundle as a plain boolean when navigation reads
 * it.
 */
package ru.zensabex.lk.presentation.showcase_ab_payment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.zensabex.lk.R;

public class ABAccountShowcaseFragmentDirections {
  private ABAccountShowcaseFragmentDirections() {
  }

  @NonNull
  public static ToProductSelect toProductSelect(boolean isAbPayment) {
    return new ToProductSelect(isAbPayment);
  }

  public static class ToProductSelect implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToProductSelect(boolean isAbPayment) {
      // The boolean is boxed into the map. Both the constructor and the setter always write this
      // key, so the unboxing in getIsAbPayment never meets a missing value.
      this.arguments.put("isAbPayment", isAbPayment);
    }

    @NonNull
    public ToProductSelect setIsAbPayment(boolean isAbPayment) {
      this.arguments.put("isAbPayment", isAbPayment);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isAbPayment")) {
        boolean isAbPayment = (boolean) arguments.get("isAbPayment");
        // A primitive boolean goes straight into the Bundle with no Parcelable or Serializable
        // check, unlike object arguments.
        __result.putBoolean("isAbPayment", isAbPayment);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toProductSelect;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAbPayment() {
      return (boolean) arguments.get("isAbPayment");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToProductSelect that = (ToProductSelect) object;
      if (arguments.containsKey("isAbPayment") != that.arguments.containsKey("isAbPayment")) {
        return false;
      }
      // The values are compared as primitives after unboxing, so equality is by value.
      if (getIsAbPayment() != that.getIsAbPayment()) {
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
      // true counts as 1 and false as 0. With action id A, this gives 31 * 32 + A = 992 + A for
      // true and 961 + A for false.
      result = 31 * result + (getIsAbPayment() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToProductSelect(actionId=" + getActionId() + "){"
          + "isAbPayment=" + getIsAbPayment()
          + "}";
    }
  }
}
