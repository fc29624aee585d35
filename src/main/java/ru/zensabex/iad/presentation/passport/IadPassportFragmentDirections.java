/*
 * Describes the navigation step from the passport screen to the address screen. It pairs the fixed
 * action id R.id.toAddress with one required IadAddressArgs stored under "args". toAddress is the
 * only way to create a ToAddress. getArguments packs the value into a Bundle under that key for
 * the destination to read back.
 */
package ru.zensabex.iad.presentation.passport;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.iad.R;
import ru.zensabex.iad.presentation.address_reg.IadAddressArgs;

public class IadPassportFragmentDirections {
  /**
   * Private so the class is used only through its static factory.
   */
  private IadPassportFragmentDirections() {
  }

  @NonNull
  public static ToAddress toAddress(@NonNull IadAddressArgs args) {
    return new ToAddress(args);
  }

  public static class ToAddress implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToAddress(@NonNull IadAddressArgs args) {
      // Null is rejected here and in setArgs, so the stored value is never null once the object
      // exists.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToAddress setArgs(@NonNull IadAddressArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Replaces the earlier value and returns this, so calls can be chained before navigating.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        IadAddressArgs args = (IadAddressArgs) arguments.get("args");
        // Parcelable is preferred and Serializable is the fallback; a class that implements
        // neither throws only at this point, when the navigation arguments are requested.
        if (Parcelable.class.isAssignableFrom(IadAddressArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(IadAddressArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(IadAddressArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toAddress;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IadAddressArgs getArgs() {
      return (IadAddressArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToAddress that = (ToAddress) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // The action id is a constant for this class, so in practice equality depends on the args
      // value.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // For an args hash h the result is 31 * (31 + h) + the action id; null args count as 0.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAddress(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
