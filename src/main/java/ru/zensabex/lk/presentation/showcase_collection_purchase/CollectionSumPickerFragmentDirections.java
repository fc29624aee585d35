/*
 * Builds the navigation actions that leave the collection sum picker screen. One action,
 * toClientCollectionPaymentConfirmation, is defined here, and three are passed through to
 * CollectionBuyGraphDirections. Each factory returns a NavDirections object that pairs an action
 * id with a Bundle of arguments, which navigation reads through getActionId and getArguments. The
 * local action keeps its single ClientCollectionPaymentArgs in a HashMap and rejects null both at
 * construction and in setArgs.
 */
package ru.zensabex.lk.presentation.showcase_collection_purchase;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.CollectionBuyGraphDirections;
import ru.zensabex.lk.R;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.presentation.collections_payment_confirmation.client.ClientCollectionPaymentArgs;
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesArgs;

public class CollectionSumPickerFragmentDirections {
  /**
   * Private, so the class serves only as a holder of static factories.
   */
  private CollectionSumPickerFragmentDirections() {
  }

  @NonNull
  public static ToClientCollectionPaymentConfirmation toClientCollectionPaymentConfirmation(
      @NonNull ClientCollectionPaymentArgs args) {
    return new ToClientCollectionPaymentConfirmation(args);
  }

  /**
   * Delegates to the graph-level action, so the returned type and its action id come from
   * CollectionBuyGraphDirections rather than from this class.
   */
  @NonNull
  public static CollectionBuyGraphDirections.ToFinalEasyBuy toFinalEasyBuy(@NonNull FinalEasyBuyArgs args) {
    return CollectionBuyGraphDirections.toFinalEasyBuy(args);
  }

  @NonNull
  public static CollectionBuyGraphDirections.ToSuccess toSuccess(
      @NonNull OperationsFinalArgs args) {
    return CollectionBuyGraphDirections.toSuccess(args);
  }

  @NonNull
  public static CollectionBuyGraphDirections.ActionPaymentByRequisites actionPaymentByRequisites(
      @NonNull ClientRequisitesArgs args) {
    return CollectionBuyGraphDirections.actionPaymentByRequisites(args);
  }

  public static class ToClientCollectionPaymentConfirmation implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToClientCollectionPaymentConfirmation(@NonNull ClientCollectionPaymentArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToClientCollectionPaymentConfirmation setArgs(@NonNull ClientCollectionPaymentArgs args) {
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
      // A fresh Bundle is built on every call, so a change made through setArgs shows up the next
      // time the arguments are read.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        ClientCollectionPaymentArgs args = (ClientCollectionPaymentArgs) arguments.get("args");
        // Parcelable is chosen before Serializable. If the type is neither, navigation fails here
        // with UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ClientCollectionPaymentArgs.class) || args == null) {
          __result.putParcelable("args", Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ClientCollectionPaymentArgs.class)) {
          __result.putSerializable("args", Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ClientCollectionPaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Returns the same action resource id from the navigation graph for every instance.
      return R.id.toClientCollectionPaymentConfirmation;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientCollectionPaymentArgs getArgs() {
      return (ClientCollectionPaymentArgs) arguments.get("args");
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
      ToClientCollectionPaymentConfirmation that = (ToClientCollectionPaymentConfirmation) object;
      // Key presence is compared first, so an entry holding null is not treated the same as a
      // missing key.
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
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      // An args hash h and action id a combine as 31 * (31 + h) + a; with h = 5 that gives 1116 +
      // a.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // Prints the action id before the argument, which makes log lines identify the destination
      // action.
      return "ToClientCollectionPaymentConfirmation(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
