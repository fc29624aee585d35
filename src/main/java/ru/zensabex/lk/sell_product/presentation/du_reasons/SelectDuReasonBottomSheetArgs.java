/*
 * Holds the one required navigation argument of the reason-selection bottom sheet, a
 * DuSelectReasonArgs stored under the key "args", and converts it to and from a Bundle or a
 * SavedStateHandle. Instances come only from fromBundle, fromSavedStateHandle or Builder.build,
 * and each of these rejects a missing or null value, so getArgs returns a non-null value on any
 * instance. toBundle and toSavedStateHandle write the value back under the same key, so a round
 * trip through either gives back an equal object. equals, hashCode and toString all read the value
 * through getArgs.
 */
package ru.zensabex.lk.sell_product.presentation.du_reasons;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.DuSelectReasonArgs;

public class SelectDuReasonBottomSheetArgs implements NavArgs {
  /**
   * Untyped map keyed by argument name. The only key used is "args", and every reader casts its
   * value back to DuSelectReasonArgs.
   */
  private final HashMap arguments = new HashMap();

  private SelectDuReasonBottomSheetArgs() {
  }

  /**
   * Only Builder.build uses this constructor. putAll copies the entries, so later changes to the
   * builder's map do not reach this instance.
   */
  private SelectDuReasonBottomSheetArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectDuReasonBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
    SelectDuReasonBottomSheetArgs __result = new SelectDuReasonBottomSheetArgs();
    // The class loader is set before reading so that the Bundle can rebuild the app's own
    // parcelled type when get is called.
    bundle.setClassLoader(SelectDuReasonBottomSheetArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // This checks the declared class, not the stored value, so every call takes the same branch.
      if (Parcelable.class.isAssignableFrom(DuSelectReasonArgs.class) || Serializable.class.isAssignableFrom(DuSelectReasonArgs.class)) {
        DuSelectReasonArgs args = (DuSelectReasonArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(DuSelectReasonArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  @SuppressWarnings("unchecked")
  public static SelectDuReasonBottomSheetArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SelectDuReasonBottomSheetArgs __result = new SelectDuReasonBottomSheetArgs();
    // Unlike fromBundle, there is no class loader or type check here. The handle returns the
    // stored object, and a value of the wrong type fails with a ClassCastException at the
    // assignment.
    if (savedStateHandle.contains("args")) {
      DuSelectReasonArgs args = savedStateHandle.get("args");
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
  public DuSelectReasonArgs getArgs() {
    return (DuSelectReasonArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      DuSelectReasonArgs args = (DuSelectReasonArgs) arguments.get("args");
      // A null value also takes this branch and would be stored as a null parcelable. Instances
      // built by the factories and the Builder never hold null, though.
      if (Parcelable.class.isAssignableFrom(DuSelectReasonArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(DuSelectReasonArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(DuSelectReasonArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
      DuSelectReasonArgs args = (DuSelectReasonArgs) arguments.get("args");
      // The branch order matches toBundle, so both outputs hold the value under the "args" key
      // that fromSavedStateHandle reads.
      if (Parcelable.class.isAssignableFrom(DuSelectReasonArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(DuSelectReasonArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(DuSelectReasonArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    SelectDuReasonBottomSheetArgs that = (SelectDuReasonBottomSheetArgs) object;
    // First compares whether the key is present, then compares the values with
    // DuSelectReasonArgs.equals, treating two nulls as equal.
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
    // Starts from 1 and mixes in the value's hash. A value with hash 5 gives 31 * 1 + 5 = 36, and
    // a null value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectDuReasonBottomSheetArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull DuSelectReasonArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Copies the original's map entries, so setArgs on this builder leaves the original unchanged.
     * The DuSelectReasonArgs object itself is shared, not copied.
     */
    public Builder(@NonNull SelectDuReasonBottomSheetArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public SelectDuReasonBottomSheetArgs build() {
      // Each call creates a new instance with its own copy of the map, so the builder can still be
      // changed and reused afterwards.
      SelectDuReasonBottomSheetArgs result = new SelectDuReasonBottomSheetArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull DuSelectReasonArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DuSelectReasonArgs getArgs() {
      return (DuSelectReasonArgs) arguments.get("args");
    }
  }
}
