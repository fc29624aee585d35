/*
 * Holds the one required navigation argument, a PortfolioAnalyticsArgs stored under the key
 * "args", and converts it to and from the two containers that Navigation and Lifecycle use, Bundle
 * and SavedStateHandle. The static factories read that key and reject a missing key or a null
 * value with IllegalArgumentException, then store the value in a private map. toBundle and
 * toSavedStateHandle write the value back under the same key, so reading the result back yields an
 * equal instance. Builder fills its own map, and build passes that map to the private constructor,
 * which copies it, so later setArgs calls do not change an instance already built.
 */
package ru.zensabex.lk.presentation.portfolio_analytics;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class PortfolioAnalyticsFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. Only "args" is ever stored, and every path that stores it has first
   * checked that the value is non-null.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the factories, which either fill the map or throw before returning.
   */
  private PortfolioAnalyticsFragmentArgs() {
  }

  private PortfolioAnalyticsFragmentArgs(HashMap argumentsMap) {
    // Copies the entries rather than keeping the Builder's map, so the built instance and the
    // Builder do not share one map.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PortfolioAnalyticsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PortfolioAnalyticsFragmentArgs __result = new PortfolioAnalyticsFragmentArgs();
    // Points the bundle at this app's class loader so it can rebuild a PortfolioAnalyticsArgs from
    // its stored form; the default loader may not find app classes.
    bundle.setClassLoader(PortfolioAnalyticsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // A run-time check that the type can live in a Bundle at all. If it is neither Parcelable
      // nor Serializable, no value is read and UnsupportedOperationException is thrown instead.
      if (Parcelable.class.isAssignableFrom(PortfolioAnalyticsArgs.class) || Serializable.class.isAssignableFrom(PortfolioAnalyticsArgs.class)) {
        // Bundle.get returns Object, so a value of another type stored under "args" fails here
        // with ClassCastException.
        PortfolioAnalyticsArgs args = (PortfolioAnalyticsArgs) bundle.get("args");
        // A key that is present but holds null is rejected too, so getArgs on a built instance
        // returns a non-null value.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(PortfolioAnalyticsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PortfolioAnalyticsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PortfolioAnalyticsFragmentArgs __result = new PortfolioAnalyticsFragmentArgs();
    // Unlike fromBundle, no class loader is set and no Parcelable or Serializable check is made;
    // the typed get assumes the handle holds a PortfolioAnalyticsArgs under this key.
    if (savedStateHandle.contains("args")) {
      PortfolioAnalyticsArgs args = savedStateHandle.get("args");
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
  public PortfolioAnalyticsArgs getArgs() {
    // The cast relies on only PortfolioAnalyticsArgs values ever being put under "args".
    return (PortfolioAnalyticsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Instances from the factories or Builder always contain the key, so the returned bundle
    // carries "args" and fromBundle can read it back.
    if (arguments.containsKey("args")) {
      PortfolioAnalyticsArgs args = (PortfolioAnalyticsArgs) arguments.get("args");
      // The branch is chosen by the declared type, not the runtime value. A null value also takes
      // the Parcelable branch, because the cast and putParcelable both accept null.
      if (Parcelable.class.isAssignableFrom(PortfolioAnalyticsArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PortfolioAnalyticsArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PortfolioAnalyticsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      PortfolioAnalyticsArgs args = (PortfolioAnalyticsArgs) arguments.get("args");
      // Same branch order as toBundle, so both containers store the value in the same form.
      if (Parcelable.class.isAssignableFrom(PortfolioAnalyticsArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PortfolioAnalyticsArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PortfolioAnalyticsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    PortfolioAnalyticsFragmentArgs that = (PortfolioAnalyticsFragmentArgs) object;
    // Key presence is compared before the values. An empty map and a map that holds null both make
    // getArgs return null, but they are still not equal.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    // Null-tolerant comparison that defers to PortfolioAnalyticsArgs.equals.
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hashes only the argument, starting from 1 with the multiplier 31, so equal args give equal
    // hashes as long as PortfolioAnalyticsArgs keeps its equals and hashCode consistent.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PortfolioAnalyticsFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Mutable staging area. build can be called repeatedly, and each call makes an independent
   * instance from the current map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PortfolioAnalyticsFragmentArgs original) {
      // Copies the entries, so setArgs on this Builder leaves the source instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PortfolioAnalyticsArgs args) {
      // @NonNull is only an annotation and is not enforced at run time, hence the explicit check.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public PortfolioAnalyticsFragmentArgs build() {
      PortfolioAnalyticsFragmentArgs result = new PortfolioAnalyticsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull PortfolioAnalyticsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PortfolioAnalyticsArgs getArgs() {
      return (PortfolioAnalyticsArgs) arguments.get("args");
    }
  }
}
