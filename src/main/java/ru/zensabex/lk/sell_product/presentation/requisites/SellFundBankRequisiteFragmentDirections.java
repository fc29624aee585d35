/*
 * Builds the navigation action that leads from the bank requisites screen to the confirmation
 * screen, carrying one SellFundConfirmationArgs value under the key "args". toConfirmation creates
 * a ToConfirmation that keeps the value in a map. The Navigation library then takes the
 * destination from getActionId and the Bundle it hands over from getArguments. setArgs replaces
 * the stored value and returns the same object, so calls can be chained.
 */
package ru.zensabex.lk.sell_product.presentation.requisites;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.sell_product.R;
import ru.zensabex.lk.sell_product.presentation.confirmation.SellFundConfirmationArgs;

/**
 * Actions of the fund sale bank requisites screen.
 */
public class SellFundBankRequisiteFragmentDirections {
  /**
   * Private, so instances come only from the static factory.
   */
  private SellFundBankRequisiteFragmentDirections() {
  }

  @NonNull
  public static ToConfirmation toConfirmation(@NonNull SellFundConfirmationArgs args) {
    return new ToConfirmation(args);
  }

  public static class ToConfirmation implements NavDirections {
    /**
     * Shared by the constructor, setArgs, getArguments and getArgs through the one key "args".
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToConfirmation(@NonNull SellFundConfirmationArgs args) {
      // @NonNull is only an annotation, so a Java caller can still pass null, and this check
      // rejects it at once.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToConfirmation setArgs(@NonNull SellFundConfirmationArgs args) {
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
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        SellFundConfirmationArgs args = (SellFundConfirmationArgs) arguments.get("args");
        // The branch depends on the declared class, not on the instance, so it is the same for
        // every call. A null value goes through the Parcelable branch and is stored as a null
        // Parcelable.
        if (Parcelable.class.isAssignableFrom(SellFundConfirmationArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SellFundConfirmationArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          // Reached only when the args type implements neither interface. The type is not an enum,
          // so it cannot be stored.
          throw new UnsupportedOperationException(SellFundConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toConfirmation;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SellFundConfirmationArgs getArgs() {
      return (SellFundConfirmationArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToConfirmation that = (ToConfirmation) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // The args are compared with equals, so two actions built from equal args are equal.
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
      // With null args the first step gives 31 * 1 + 0 = 31, and the next line gives 961 + action
      // id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToConfirmation(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
