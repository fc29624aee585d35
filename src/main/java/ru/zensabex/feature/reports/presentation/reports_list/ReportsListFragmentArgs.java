/*
 * Holds the one required navigation argument of the reports list, a ReportsListArgs value, under
 * the key "args". fromBundle and fromSavedStateHandle read it back and throw
 * IllegalArgumentException when it is absent or null, and the Builder also refuses null, so a
 * finished instance never lacks it. toBundle and toSavedStateHandle store it under the same key,
 * choosing Parcelable or Serializable storage by the value's type.
 */
package ru.zensabex.feature.reports.presentation.reports_list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.ReportsListArgs;

public class ReportsListFragmentArgs implements NavArgs {
  /**
   * Backing map keyed by "args"; it is filled once on creation and not changed afterwards.
   */
  private final HashMap arguments = new HashMap();

  private ReportsListFragmentArgs() {
  }

  /**
   * Used only by Builder.build; putAll copies the entries, so the builder's map and this one stay
   * separate.
   */
  private ReportsListFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ReportsListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ReportsListFragmentArgs __result = new ReportsListFragmentArgs();
    // Without this loader the bundle could fail to rebuild app-defined classes when it unparcels
    // the stored value.
    bundle.setClassLoader(ReportsListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Run-time guard: a type that is neither Parcelable nor Serializable cannot come out of a
      // Bundle, so the read is never tried.
      if (!Parcelable.class.isAssignableFrom(ReportsListArgs.class) && !Serializable.class.isAssignableFrom(ReportsListArgs.class)) {
        throw new UnsupportedOperationException(ReportsListArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A stored value of another type makes this cast throw ClassCastException.
      ReportsListArgs args = (ReportsListArgs) bundle.get("args");
      // A present key with a null value fails here; an absent key fails in the else branch below.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings({"unchecked","UnusedAssignment"})
  @NonNull
  public static ReportsListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ReportsListFragmentArgs __result = new ReportsListFragmentArgs();
    // A SavedStateHandle keeps objects, not parcels, so no class loader or type check is done
    // before the cast.
    if (savedStateHandle.contains("args")) {
      ReportsListArgs args = (ReportsListArgs) savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public ReportsListArgs getArgs() {
    // Returns the stored value; every creation path has already refused null.
    return (ReportsListArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      ReportsListArgs args = (ReportsListArgs) arguments.get("args");
      // Null is routed to putParcelable since casting null to Parcelable cannot fail; a
      // Serializable-only type uses putSerializable, and any other type throws
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(ReportsListArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ReportsListArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ReportsListArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ReportsListArgs args = (ReportsListArgs) arguments.get("args");
      // Same branch choice as toBundle, so the value is stored in the handle as it would be in a
      // bundle.
      if (Parcelable.class.isAssignableFrom(ReportsListArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ReportsListArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ReportsListArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ReportsListFragmentArgs that = (ReportsListFragmentArgs) object;
    // Two instances are equal only if both hold the key and their values are equal, or both values
    // are null.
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
    // Example: a value whose hash is 5 gives 31 * 1 + 5 = 36; a null value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ReportsListFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ReportsListFragmentArgs original) {
      // Copies the original's entries, so changing this builder never alters the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings({"unchecked", "deprecation", "removal"})
    public Builder(@NonNull ReportsListArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ReportsListFragmentArgs build() {
      // The constructor copies the map, so repeated calls give separate instances that share only
      // the value object.
      ReportsListFragmentArgs result = new ReportsListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull ReportsListArgs args) {
      // Rejects null, which keeps the rule that every built instance holds a non-null value.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ReportsListArgs getArgs() {
      return (ReportsListArgs) arguments.get("args");
    }
  }
}
