/*
 * Offers the two ways out of the DU sale confirmation screen: back to bank selection with a
 * ContractSource under "data", or on to the success screen with SellProductSuccessArgs under
 * "args". Each static factory wraps its single required value in a NavDirections object. Its
 * getActionId names the navigation action, and its getArguments packs the value into a fresh
 * Bundle when the controller navigates. Both direction types reject null in their constructor and
 * setter, and compare, hash and print by action id plus the stored value.
 */
package ru.zensabex.lk.sell_product.presentation.du_confirmation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.core.domain.model.client_operations.ContractSource;
import ru.zensabex.lk.sell_product.R;
import ru.zensabex.lk.sell_product.presentation.success.SellProductSuccessArgs;

/**
 * Actions of the DU sale confirmation screen.
 */
public class SellDuConfirmationFragmentDirections {
  private SellDuConfirmationFragmentDirections() {
  }

  /**
   * Takes the same ContractSource argument under the same "data" key as the bank-selection action
   * of the DU sale screen.
   */
  @NonNull
  public static ToSelectBank toSelectBank(@NonNull ContractSource data) {
    return new ToSelectBank(data);
  }

  /**
   * The SellProductSuccessArgs passed in is the whole payload of the success action.
   */
  @NonNull
  public static ToSuccess toSuccess(@NonNull SellProductSuccessArgs args) {
    return new ToSuccess(args);
  }

  public static class ToSelectBank implements NavDirections {
    /**
     * Holds "data" from construction on; setData replaces it in place and returns this for
     * chaining.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToSelectBank(@NonNull ContractSource data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToSelectBank setData(@NonNull ContractSource data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        ContractSource data = (ContractSource) arguments.get("data");
        // Storage is chosen from the declared ContractSource class: putParcelable if it implements
        // Parcelable, otherwise putSerializable if it implements Serializable, otherwise
        // UnsupportedOperationException when navigation requests the arguments.
        if (Parcelable.class.isAssignableFrom(ContractSource.class) || data == null) {
          __result.putParcelable("data", (Parcelable) Parcelable.class.cast(data));
        } else if (Serializable.class.isAssignableFrom(ContractSource.class)) {
          __result.putSerializable("data", (Serializable) Serializable.class.cast(data));
        } else {
          throw new UnsupportedOperationException(ContractSource.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toSelectBank;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ContractSource getData() {
      return (ContractSource) arguments.get("data");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSelectBank that = (ToSelectBank) object;
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
        return false;
      }
      // getActionId returns a constant, so two ToSelectBank objects differ by their data alone;
      // the check keeps equals in step with hashCode.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToSelectBank(actionId=" + getActionId() + "){"
          + "data=" + getData()
          + "}";
    }
  }

  public static class ToSuccess implements NavDirections {
    /**
     * Same map pattern as ToSelectBank, keyed by "args"; filled in the constructor and overwritten
     * by setArgs.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToSuccess(@NonNull SellProductSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToSuccess setArgs(@NonNull SellProductSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // The object is mutable, so an instance that is reused carries the last value set here.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        SellProductSuccessArgs args = (SellProductSuccessArgs) arguments.get("args");
        // Same type-based choice as for "data": Parcelable first, Serializable as fallback,
        // otherwise an exception.
        if (Parcelable.class.isAssignableFrom(SellProductSuccessArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SellProductSuccessArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(SellProductSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toSuccess;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SellProductSuccessArgs getArgs() {
      return (SellProductSuccessArgs) arguments.get("args");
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
      // With an args hash of 2 and action id 9: 31*1+2 = 33, then 31*33+9 = 1032.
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
