/*
 * Lists the navigation actions reachable from the payment screen. ToClientAcquiring and
 * ToClientRequisites are defined here: each is a NavDirections that pairs an R.id action with one
 * required "args" value. The other four static methods only delegate to BuyGraphDirections and
 * return its objects unchanged. A caller takes a directions object from a static method and may
 * replace its value with setArgs; navigation then reads getActionId and getArguments.
 */
package ru.zensabex.lk.presentation.payment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.BuyGraphDirections;
import ru.zensabex.lk.R;
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.navigation.args.PaymentScreenArgs;
import ru.zensabex.lk.presentation.acquiring.ClientAcquiringArgs;
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesArgs;

public class PaymentScreenFragmentDirections {
  /**
   * Cannot be instantiated; only the static factories are used.
   */
  private PaymentScreenFragmentDirections() {
  }

  @NonNull
  public static ToClientAcquiring toClientAcquiring(@NonNull ClientAcquiringArgs args) {
    // A null args throws IllegalArgumentException from the private constructor.
    return new ToClientAcquiring(args);
  }

  @NonNull
  public static ToClientRequisites toClientRequisites(@NonNull ClientRequisitesArgs args) {
    return new ToClientRequisites(args);
  }

  @NonNull
  public static BuyGraphDirections.ToShowcaseCollectionPurchaseFragment toShowcaseCollectionPurchaseFragment(
      @NonNull CollectionSumPickerArgs args) {
    // Action ids and argument handling for these four routes live in BuyGraphDirections, so
    // changing them there changes what this screen navigates with.
    return BuyGraphDirections.toShowcaseCollectionPurchaseFragment(args);
  }

  @NonNull
  public static BuyGraphDirections.ToPaymentMethod toPaymentMethod(@NonNull
      PaymentScreenArgs args) {
    return BuyGraphDirections.toPaymentMethod(args);
  }

  @NonNull
  public static BuyGraphDirections.ToFinalEasyBuy toFinalEasyBuy(
      @NonNull FinalEasyBuyArgs args) {
    return BuyGraphDirections.toFinalEasyBuy(args);
  }

  @NonNull
  public static BuyGraphDirections.ToSuccess toSuccess(@NonNull OperationsFinalArgs args) {
    return BuyGraphDirections.toSuccess(args);
  }

  public static class ToClientAcquiring implements NavDirections {
    /**
     * Holds exactly one "args" entry from construction on, because the constructor puts it and
     * setArgs only replaces it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToClientAcquiring(@NonNull ClientAcquiringArgs args) {
      // Enforces @NonNull at runtime, since the annotation alone does not.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToClientAcquiring setArgs(@NonNull ClientAcquiringArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      // Returning this allows chaining: toClientAcquiring(a).setArgs(b) ends up carrying b.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on every call, so changes to the returned Bundle do not affect
      // this object.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        ClientAcquiringArgs args = (ClientAcquiringArgs) arguments.get("args");
        // Parcelable is tested first, so a type that implements both interfaces is stored as
        // Parcelable. The test is on the class, so an unsupported type throws on every call here,
        // not at construction.
        if (Parcelable.class.isAssignableFrom(ClientAcquiringArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ClientAcquiringArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ClientAcquiringArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // The action id is part of equals, hashCode and toString.
      return R.id.toClientAcquiring;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientAcquiringArgs getArgs() {
      return (ClientAcquiringArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToClientAcquiring that = (ToClientAcquiring) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Value equality delegates to ClientAcquiringArgs.equals.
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
      // If the args hash is 7, result becomes (31*1+7)*31 = 1178 before the action id is added.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text such as "ToClientAcquiring(actionId=<id>){args=<value>}".
      return "ToClientAcquiring(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Mirrors ToClientAcquiring, but carries ClientRequisitesArgs and uses the action
   * R.id.toClientRequisites.
   */
  public static class ToClientRequisites implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToClientRequisites(@NonNull ClientRequisitesArgs args) {
      // Runtime null check, because @NonNull is not enforced.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToClientRequisites setArgs(@NonNull ClientRequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      // Returns this so further calls can be chained.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Built anew on each call; it is empty only if the key were absent, which construction rules
      // out.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        ClientRequisitesArgs args = (ClientRequisitesArgs) arguments.get("args");
        // Parcelable wins over Serializable when the type implements both.
        if (Parcelable.class.isAssignableFrom(ClientRequisitesArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ClientRequisitesArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ClientRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toClientRequisites;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientRequisitesArgs getArgs() {
      return (ClientRequisitesArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToClientRequisites that = (ToClientRequisites) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // A null value on either side matches only when both sides are null.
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
      // Mixes the action id into the hash after the value, matching the order of checks in equals.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The action id appears in the text, so two directions to different actions can be told
      // apart in logs.
      return "ToClientRequisites(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
