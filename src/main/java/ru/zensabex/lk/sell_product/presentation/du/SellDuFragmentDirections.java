/*
 * Builds the navigation action that takes the DU sale screen to bank selection, carrying one
 * ContractSource under the key "data". Both constructors are private, so callers get a
 * ToSelectBank through the static toSelectBank factory and hand it to the navigation controller.
 * The controller reads getActionId for the action and getArguments for the payload. The value
 * waits in a private map until getArguments copies it into a new Bundle, so each call returns a
 * separate Bundle.
 */
package ru.zensabex.lk.sell_product.presentation.du;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.core.domain.model.client_operations.ContractSource;
import ru.zensabex.lk.sell_product.R;

/**
 * Actions of the DU sale screen.
 */
public class SellDuFragmentDirections {
  /**
   * Private constructor: the class is reached through its static factory and holds no state of its
   * own.
   */
  private SellDuFragmentDirections() {
  }

  @NonNull
  public static ToSelectBank toSelectBank(@NonNull ContractSource data) {
    return new ToSelectBank(data);
  }

  public static class ToSelectBank implements NavDirections {
    /**
     * Argument store keyed by name; the constructor puts "data" right away and setData replaces
     * it, both after rejecting null.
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
        // The test runs on the declared class, so the branch is the same on every call: a
        // Parcelable ContractSource goes through putParcelable, a Serializable-only one through
        // putSerializable, and any other type throws UnsupportedOperationException when navigation
        // asks for the arguments.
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
      // A missing entry on one side and a present one on the other is a mismatch even before the
      // values are compared.
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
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
      // Combines the data hash and action id with multiplier 31, matching the fields equals
      // compares; e.g. a data hash of 5 and action id 7 give 31*1+5 = 36, then 31*36+7 = 1123.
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
}
