/*
 * Builds the navigation actions that lead out of the autopayment screen. toAddCardFragment yields
 * an action carrying only its id, while toFinal wraps a required AutopaymentSuccessArgs in a
 * ToFinal object. ToFinal keeps the value in a private map under "args", writes it into a Bundle
 * when navigation asks for its arguments, and bases equality and hashing on both the value and its
 * action id.
 */
package ru.zensabex.lk.presentation.autopayment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.autopayments.R;
import ru.zensabex.lk.presentation.success.AutopaymentSuccessArgs;

public class AutoPaymentFragmentDirections {
  private AutoPaymentFragmentDirections() {
  }

  @NonNull
  public static NavDirections toAddCardFragment() {
    // ActionOnlyNavDirections carries just the action id and an empty argument Bundle, so this
    // destination receives nothing.
    return new ActionOnlyNavDirections(R.id.toAddCardFragment);
  }

  @NonNull
  public static ToFinal toFinal(@NonNull AutopaymentSuccessArgs args) {
    return new ToFinal(args);
  }

  public static class ToFinal implements NavDirections {
    /**
     * Holds only the "args" entry, set by the constructor and replaced by setArgs.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToFinal(@NonNull AutopaymentSuccessArgs args) {
      // Rejects null here so that every ToFinal ever created holds a value.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToFinal setArgs(@NonNull AutopaymentSuccessArgs args) {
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
        AutopaymentSuccessArgs args = (AutopaymentSuccessArgs) arguments.get("args");
        // Parcelable is tried before Serializable, and a null value also takes the putParcelable
        // path because casting null succeeds.
        if (Parcelable.class.isAssignableFrom(AutopaymentSuccessArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(AutopaymentSuccessArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(AutopaymentSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed for every instance, so equals and hashCode effectively differ only by args, but it
      // is still included in both.
      return R.id.toFinal;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AutopaymentSuccessArgs getArgs() {
      return (AutopaymentSuccessArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToFinal that = (ToFinal) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // Compared last; two ToFinal objects with equal args always pass this check, since the id is
      // a constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // For an args hash of 7 and an action id of 100 this gives (31 * 1 + 7) * 31 + 100 = 38 * 31
      // + 100 = 1278.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Puts the action id before the argument list, so log output shows which action the
      // arguments belong to.
      return "ToFinal(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
