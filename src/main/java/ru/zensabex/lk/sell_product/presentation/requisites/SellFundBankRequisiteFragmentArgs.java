/*
 * Holds the single required argument of the fund sale bank requisites screen, a
 * SellBankRequisiteArgs under the key "args". fromBundle and fromSavedStateHandle are the two ways
 * to read it. Both throw IllegalArgumentException for an absent key or a null value, so getArgs
 * can hand back the stored value directly. toBundle and toSavedStateHandle write the value back
 * under the same key, choosing Parcelable or Serializable storage by the declared type, and the
 * Builder stages a copy that build turns into a new instance.
 */
package ru.zensabex.lk.sell_product.presentation.requisites;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the required "args" of the fund sale bank requisites screen.
 */
public class SellFundBankRequisiteFragmentArgs implements NavArgs {
  /**
   * One entry, "args", read back with a cast in getArgs, equals and hashCode.
   */
  private final HashMap arguments = new HashMap();

  private SellFundBankRequisiteFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SellFundBankRequisiteFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries, so the built instance is independent of later Builder changes.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SellFundBankRequisiteFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SellFundBankRequisiteFragmentArgs __result = new SellFundBankRequisiteFragmentArgs();
    // The Bundle gets this class's loader before any read, so bundle.get can resolve the app's
    // SellBankRequisiteArgs class while unmarshalling.
    bundle.setClassLoader(SellFundBankRequisiteFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Types that are neither Parcelable nor Serializable cannot be Bundle values, so they are
      // refused here with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(SellBankRequisiteArgs.class) || Serializable.class.isAssignableFrom(SellBankRequisiteArgs.class)) {
        SellBankRequisiteArgs args = (SellBankRequisiteArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(SellBankRequisiteArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The argument has no default, so its absence is an error, not an empty state.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SellFundBankRequisiteFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SellFundBankRequisiteFragmentArgs __result = new SellFundBankRequisiteFragmentArgs();
    if (savedStateHandle.contains("args")) {
      SellBankRequisiteArgs args;
      // The declared variable fixes the type of the generic get; the rest mirrors fromBundle
      // without a class-loader step.
      args = savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SellBankRequisiteArgs getArgs() {
    return (SellBankRequisiteArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      SellBankRequisiteArgs args = (SellBankRequisiteArgs) arguments.get("args");
      // Parcelable storage when SellBankRequisiteArgs implements it, Serializable as the fallback,
      // UnsupportedOperationException otherwise.
      if (Parcelable.class.isAssignableFrom(SellBankRequisiteArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellBankRequisiteArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellBankRequisiteArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // A fresh handle is filled under "args", the same key fromSavedStateHandle reads.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      SellBankRequisiteArgs args = (SellBankRequisiteArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(SellBankRequisiteArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellBankRequisiteArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellBankRequisiteArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    SellFundBankRequisiteFragmentArgs that = (SellFundBankRequisiteFragmentArgs) object;
    // Key presence is compared before value equality, so an instance lacking "args" equals only
    // another lacking it.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // E.g. an args hash of 6 gives 31*1+6 = 37; an instance with no args gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SellFundBankRequisiteFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable staging map; the constructor taking SellBankRequisiteArgs and setArgs both reject null
   * before storing.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SellBankRequisiteArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull SellFundBankRequisiteFragmentArgs original) {
      // Copies the entries of an existing instance so a changed copy can be built; the
      // SellBankRequisiteArgs object is shared, not cloned.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SellFundBankRequisiteFragmentArgs build() {
      SellFundBankRequisiteFragmentArgs result = new SellFundBankRequisiteFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull SellBankRequisiteArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the staged value and returns the Builder, so setArgs can be chained before
      // build.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public SellBankRequisiteArgs getArgs() {
      return (SellBankRequisiteArgs) arguments.get("args");
    }
  }
}
