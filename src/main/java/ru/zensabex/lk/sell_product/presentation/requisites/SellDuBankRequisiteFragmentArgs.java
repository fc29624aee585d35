/*
 * Holds the single required argument of the DU sale bank requisites screen, a ContractSource under
 * the key "data". The screen rebuilds it from its argument Bundle with fromBundle or from a
 * SavedStateHandle with fromSavedStateHandle. Both reject a missing key or a null value with
 * IllegalArgumentException, which lets getData return the stored value without a null check.
 * toBundle and toSavedStateHandle are the reverse path under the same key, and the Builder
 * prepares a new or altered instance from its own map.
 */
package ru.zensabex.lk.sell_product.presentation.requisites;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.core.domain.model.client_operations.ContractSource;

/**
 * Holds the required "data" of the DU sale bank requisites screen.
 */
public class SellDuBankRequisiteFragmentArgs implements NavArgs {
  /**
   * Backing store for the "data" entry; getData casts the stored value to ContractSource, so
   * nothing else belongs under that key.
   */
  private final HashMap arguments = new HashMap();

  private SellDuBankRequisiteFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SellDuBankRequisiteFragmentArgs(HashMap argumentsMap) {
    // Entries are copied, so the instance does not follow later changes to the Builder that made
    // it.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SellDuBankRequisiteFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SellDuBankRequisiteFragmentArgs __result = new SellDuBankRequisiteFragmentArgs();
    // Setting this class's loader first lets bundle.get unmarshal a Parcelable ContractSource
    // defined in the app.
    bundle.setClassLoader(SellDuBankRequisiteFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("data")) {
      // Refuses types that could not travel in a Bundle at all; for a Parcelable or Serializable
      // ContractSource the read goes ahead.
      if (Parcelable.class.isAssignableFrom(ContractSource.class) || Serializable.class.isAssignableFrom(ContractSource.class)) {
        ContractSource data = (ContractSource) bundle.get("data");
        // A present key holding null is rejected just like an absent key, because the argument is
        // declared non-null.
        if (data == null) {
          throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("data", data);
      } else {
        throw new UnsupportedOperationException(ContractSource.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SellDuBankRequisiteFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SellDuBankRequisiteFragmentArgs __result = new SellDuBankRequisiteFragmentArgs();
    if (savedStateHandle.contains("data")) {
      ContractSource data;
      // The generic get takes its type from the declared variable; the handle needs no class
      // loader here.
      data = savedStateHandle.get("data");
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("data", data);
    } else {
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ContractSource getData() {
    return (ContractSource) arguments.get("data");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("data")) {
      ContractSource data = (ContractSource) arguments.get("data");
      // Parcelable wins when ContractSource implements it; otherwise Serializable, otherwise the
      // write fails with UnsupportedOperationException.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("data")) {
      ContractSource data = (ContractSource) arguments.get("data");
      if (Parcelable.class.isAssignableFrom(ContractSource.class) || data == null) {
        // Mirrors toBundle but targets a new SavedStateHandle, whose "data" entry
        // fromSavedStateHandle can read back.
        __result.set("data", (Parcelable) Parcelable.class.cast(data));
      } else if (Serializable.class.isAssignableFrom(ContractSource.class)) {
        __result.set("data", (Serializable) Serializable.class.cast(data));
      } else {
        throw new UnsupportedOperationException(ContractSource.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SellDuBankRequisiteFragmentArgs that = (SellDuBankRequisiteFragmentArgs) object;
    // Presence of the key is compared before the value, so an empty map never equals a filled one.
    if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
      return false;
    }
    if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the data hash only; e.g. a hash of 4 gives 31*1+4 = 35, and an instance without a value
    // gives 31.
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SellDuBankRequisiteFragmentArgs{"
        + "data=" + getData()
        + "}";
  }

  /**
   * Staging map for a new instance; the ContractSource constructor and setData both reject null.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ContractSource data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    public Builder(@NonNull SellDuBankRequisiteFragmentArgs original) {
      // Starts from the entries of an existing instance so one value can be swapped and a new
      // instance built; the ContractSource object itself is shared.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SellDuBankRequisiteFragmentArgs build() {
      SellDuBankRequisiteFragmentArgs result = new SellDuBankRequisiteFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setData(@NonNull ContractSource data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public ContractSource getData() {
      return (ContractSource) arguments.get("data");
    }
  }
}
