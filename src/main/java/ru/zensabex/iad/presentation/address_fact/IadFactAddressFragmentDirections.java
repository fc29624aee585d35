/*
 * Builds the navigation action R.id.toChangePersonalDataFinal, which needs one
 * ChangePersonalDataFinalArgs value. The static factory wraps that value in
 * ToChangePersonalDataFinal, which rejects null both at construction and in setArgs and keeps the
 * value in a HashMap under "args". The navigator receives the action id from getActionId and the
 * value from getArguments as a Parcelable or Serializable Bundle entry. equals, hashCode and
 * toString cover both the value and the action id.
 */
package ru.zensabex.iad.presentation.address_fact;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.iad.R;
import ru.zensabex.iad.presentation.email.ChangePersonalDataFinalArgs;

public class IadFactAddressFragmentDirections {
  private IadFactAddressFragmentDirections() {
  }

  @NonNull
  public static ToChangePersonalDataFinal toChangePersonalDataFinal(
      @NonNull ChangePersonalDataFinalArgs args) {
    return new ToChangePersonalDataFinal(args);
  }

  public static class ToChangePersonalDataFinal implements NavDirections {
    /**
     * Raw map keyed by "args". The constructor always fills it, so getArgs returns non-null on
     * every instance.
     */
    private final HashMap arguments = new HashMap();

    private ToChangePersonalDataFinal(@NonNull ChangePersonalDataFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToChangePersonalDataFinal setArgs(@NonNull ChangePersonalDataFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      // Returns this so that calls can be chained before the directions are passed to navigate.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The branch is chosen from the declared class ChangePersonalDataFinalArgs, with Parcelable
      // tried before Serializable. If the type is neither, UnsupportedOperationException is
      // thrown. A new Bundle is built on each call.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        ChangePersonalDataFinalArgs args = (ChangePersonalDataFinalArgs) arguments.get("args");
        if (Parcelable.class.isAssignableFrom(ChangePersonalDataFinalArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ChangePersonalDataFinalArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ChangePersonalDataFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed id, so two instances differ only by their args value, yet equals and hashCode still
      // include it.
      return R.id.toChangePersonalDataFinal;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChangePersonalDataFinalArgs getArgs() {
      return (ChangePersonalDataFinalArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToChangePersonalDataFinal that = (ToChangePersonalDataFinal) object;
      // Key presence is compared first, then args via ChangePersonalDataFinalArgs.equals, then the
      // action id.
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
      // With an args hash h, the result is (31 + h) * 31 + actionId, and a null args contributes 0
      // in place of h.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToChangePersonalDataFinal(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
