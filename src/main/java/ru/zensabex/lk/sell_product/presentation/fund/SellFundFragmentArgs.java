/*
 * Carries the required SellFundArgs for the fund-selling screen under the key "args" and converts
 * it between that in-memory map, a Bundle and a SavedStateHandle. The two static readers and
 * Builder.build are the only ways to get an instance. Each refuses an absent key or a null value
 * with IllegalArgumentException, so getArgs never returns null. The writer methods store the value
 * back under the same key, so converting out and reading back yields an instance equal to the
 * first.
 */
package ru.zensabex.lk.sell_product.presentation.fund;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.SellFundArgs;

public class SellFundFragmentArgs implements NavArgs {
  /**
   * Untyped map with the single key "args". Every accessor casts the stored value to SellFundArgs.
   */
  private final HashMap arguments = new HashMap();

  private SellFundFragmentArgs() {
  }

  /**
   * Only the Builder calls this constructor. The entries are copied into this instance's own map,
   * so the builder's later edits stay separate.
   */
  private SellFundFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SellFundFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SellFundFragmentArgs __result = new SellFundFragmentArgs();
    // Setting this class's loader first lets the Bundle find the app's SellFundArgs class when it
    // unparcels the value on get.
    bundle.setClassLoader(SellFundFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The condition depends only on the SellFundArgs class, so it is either always true or
      // always false. When it is false, every read fails with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(SellFundArgs.class) || Serializable.class.isAssignableFrom(SellFundArgs.class)) {
        SellFundArgs args = (SellFundArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(SellFundArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  @SuppressWarnings("unchecked")
  public static SellFundFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SellFundFragmentArgs __result = new SellFundFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The value is returned as stored and cast at assignment, so an entry of another type fails
      // here with a ClassCastException rather than with the null check.
      SellFundArgs args = savedStateHandle.get("args");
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
  public SellFundArgs getArgs() {
    return (SellFundArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      SellFundArgs args = (SellFundArgs) arguments.get("args");
      // The Parcelable branch is tried first and also takes a null value, so the Serializable
      // branch is reached only for a non-null value whose class is not Parcelable.
      if (Parcelable.class.isAssignableFrom(SellFundArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellFundArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellFundArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      SellFundArgs args = (SellFundArgs) arguments.get("args");
      // Follows the same branch order as toBundle, so fromSavedStateHandle finds the value under
      // "args" either way.
      if (Parcelable.class.isAssignableFrom(SellFundArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SellFundArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SellFundArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    SellFundFragmentArgs that = (SellFundFragmentArgs) object;
    // Instances differ if only one holds the key. Otherwise their values are compared with
    // SellFundArgs.equals, and a null on both sides counts as equal.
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
    // For a value hash of 7 the result is 31 * 1 + 7 = 38. A null value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SellFundFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull SellFundArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Starts from a copy of another instance's entries, so changing the builder does not alter
     * that instance. The SellFundArgs object is the same reference in both.
     */
    public Builder(@NonNull SellFundFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public SellFundFragmentArgs build() {
      // Each build copies the current map into a fresh instance, so several calls give independent
      // objects.
      SellFundFragmentArgs result = new SellFundFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull SellFundArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SellFundArgs getArgs() {
      return (SellFundArgs) arguments.get("args");
    }
  }
}
