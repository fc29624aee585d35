/*
 * Builds the NavDirections for the four global actions of the buy graph. Each factory wraps its
 * argument object in a small class that stores it in a map under "args", turns it into a Bundle
 * for the navigation library and reports the action id. Equality, hash and text of each class are
 * built from the argument and the action id, so two directions with equal arguments for the same
 * action compare equal. The four classes differ only in argument type and action id.
 */
package ru.zensabex.lk;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.navigation.args.PaymentScreenArgs;

/**
 * Global actions of the buy graph. Every action carries one required argument under "args".
 */
public class BuyGraphDirections {
  /**
   * No instances are made; the class only carries static factories.
   */
  private BuyGraphDirections() {
  }

  /**
   * Each factory forwards to the private constructor, which rejects null.
   */
  @NonNull
  public static ToShowcaseCollectionPurchaseFragment toShowcaseCollectionPurchaseFragment(@NonNull CollectionSumPickerArgs args) {
    return new ToShowcaseCollectionPurchaseFragment(args);
  }

  @NonNull
  public static ToPaymentMethod toPaymentMethod(@NonNull PaymentScreenArgs args) {
    return new ToPaymentMethod(args);
  }

  @NonNull
  public static ToFinalEasyBuy toFinalEasyBuy(@NonNull FinalEasyBuyArgs args) {
    return new ToFinalEasyBuy(args);
  }

  @NonNull
  public static ToSuccess toSuccess(@NonNull OperationsFinalArgs args) {
    return new ToSuccess(args);
  }

  public static class ToShowcaseCollectionPurchaseFragment implements NavDirections {
    /**
     * The raw map holds one entry, "args", from construction on. setArgs replaces that entry and
     * nothing removes it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToShowcaseCollectionPurchaseFragment(@NonNull CollectionSumPickerArgs args) {
      // @NonNull is not enforced at run time, so this check throws IllegalArgumentException when a
      // Java caller passes null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Stored under "args", the same key that getArguments and getArgs use.
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToShowcaseCollectionPurchaseFragment setArgs(@NonNull CollectionSumPickerArgs args) {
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
      // A new Bundle is built on every call, so a later setArgs does not show up in a Bundle
      // already returned.
      Bundle __result = new Bundle();
      // Tests for the key rather than the value, so the Bundle has "args" whenever the map does.
      if (arguments.containsKey("args")) {
        CollectionSumPickerArgs args = (CollectionSumPickerArgs) arguments.get("args");
        // The branch depends only on the declared class, so every call for this type takes the
        // same one. If CollectionSumPickerArgs is neither Parcelable nor Serializable, the failure
        // shows up here, when arguments are asked for, not at construction.
        if (Parcelable.class.isAssignableFrom(CollectionSumPickerArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(CollectionSumPickerArgs.class)) {
          // The key must match what the destination reads back, as IpoDetailFragment does with
          // getSerializable("args").
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(CollectionSumPickerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toShowcaseCollectionPurchaseFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CollectionSumPickerArgs getArgs() {
      // Cast from the raw map. The entry holds the type the constructor and setArgs accept.
      return (CollectionSumPickerArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToShowcaseCollectionPurchaseFragment that = (ToShowcaseCollectionPurchaseFragment) object;
      // Compares key presence, then argument equality, then action id. hashCode uses the same two
      // values, so equal objects hash alike.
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
      // Worked example: an argument hash of 2 and action id a give 31 * (31 * 1 + 2) + a = 1023 +
      // a.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Gives text of the form ToShowcaseCollectionPurchaseFragment(actionId=<id>){args=<argument
      // text>}.
      return "ToShowcaseCollectionPurchaseFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Same layout as ToShowcaseCollectionPurchaseFragment, carrying PaymentScreenArgs to
   * R.id.toPaymentMethod.
   */
  public static class ToPaymentMethod implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToPaymentMethod(@NonNull PaymentScreenArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToPaymentMethod setArgs(@NonNull PaymentScreenArgs args) {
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
        PaymentScreenArgs args = (PaymentScreenArgs) arguments.get("args");
        // The class alone decides whether PaymentScreenArgs travels as Parcelable or as
        // Serializable. Parcelable is checked first, so it wins when the class is both.
        if (Parcelable.class.isAssignableFrom(PaymentScreenArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(PaymentScreenArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(PaymentScreenArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toPaymentMethod;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentScreenArgs getArgs() {
      // Returns the stored argument object itself, so changing it changes what later bundles
      // carry.
      return (PaymentScreenArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Compares getClass rather than using instanceof, so only another ToPaymentMethod can be
      // equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPaymentMethod that = (ToPaymentMethod) object;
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
      result = 31 * result + getActionId();
      // Like equals, the hash depends only on the argument hash and the action id. With equal
      // argument hashes, directions for different actions still hash differently.
      return result;
    }

    @Override
    public String toString() {
      return "ToPaymentMethod(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Same layout, carrying FinalEasyBuyArgs to R.id.toFinalEasyBuy.
   */
  public static class ToFinalEasyBuy implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToFinalEasyBuy(@NonNull FinalEasyBuyArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToFinalEasyBuy setArgs(@NonNull FinalEasyBuyArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the single entry. A Bundle from getArguments gets the new value only on its
      // next call.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        FinalEasyBuyArgs args = (FinalEasyBuyArgs) arguments.get("args");
        if (Parcelable.class.isAssignableFrom(FinalEasyBuyArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(FinalEasyBuyArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(FinalEasyBuyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toFinalEasyBuy;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FinalEasyBuyArgs getArgs() {
      return (FinalEasyBuyArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToFinalEasyBuy that = (ToFinalEasyBuy) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Construction rejects null, so both sides hold an argument here and the test comes down to
      // FinalEasyBuyArgs.equals.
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
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToFinalEasyBuy(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Same layout, carrying OperationsFinalArgs to R.id.toSuccess.
   */
  public static class ToSuccess implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToSuccess(@NonNull OperationsFinalArgs args) {
      // Same null guard as the other actions. It runs before the map is touched, so a rejected
      // call stores nothing.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToSuccess setArgs(@NonNull OperationsFinalArgs args) {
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
        OperationsFinalArgs args = (OperationsFinalArgs) arguments.get("args");
        // OperationsFinalArgs must be Parcelable or Serializable; otherwise getArguments throws
        // UnsupportedOperationException each time it is called.
        if (Parcelable.class.isAssignableFrom(OperationsFinalArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(OperationsFinalArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(OperationsFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The action id handed to the NavController. equals and hashCode use it too, so directions
      // for different actions differ even with equal arguments.
      return R.id.toSuccess;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OperationsFinalArgs getArgs() {
      return (OperationsFinalArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSuccess that = (ToSuccess) object;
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
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToSuccess(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
