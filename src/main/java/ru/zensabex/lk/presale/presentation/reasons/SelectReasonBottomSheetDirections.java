/*
 * Describes the one navigation action out of the reason-selection bottom sheet, toward the sell
 * warning screen. toWarning is the only way to create a ToWarning, and it requires a non-null
 * SellWarningArgs. A NavDirections caller takes the action id from getActionId and the argument
 * bundle from getArguments. setArgs can replace the value before navigating.
 */
package ru.zensabex.lk.presale.presentation.reasons;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.presale.R;
import ru.zensabex.lk.presale.presentation.warning.SellWarningArgs;

public class SelectReasonBottomSheetDirections {
  private SelectReasonBottomSheetDirections() {
  }

  @NonNull
  public static ToWarning toWarning(@NonNull SellWarningArgs args) {
    return new ToWarning(args);
  }

  public static class ToWarning implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from toWarning, and the null check guarantees the action
     * always carries a value.
     */
    private ToWarning(@NonNull SellWarningArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToWarning setArgs(@NonNull SellWarningArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present, because both the constructor and setArgs store "args" or throw.
      if (arguments.containsKey("args")) {
        SellWarningArgs args = (SellWarningArgs) arguments.get("args");
        // Parcelable is tried first, so a Parcelable type goes into the bundle through
        // putParcelable; putSerializable is reached only for a type that is Serializable but not
        // Parcelable.
        if (Parcelable.class.isAssignableFrom(SellWarningArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SellWarningArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(SellWarningArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Every ToWarning returns the same action id, so the destination is fixed and only the
      // argument varies.
      return R.id.toWarning;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SellWarningArgs getArgs() {
      return (SellWarningArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToWarning that = (ToWarning) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // The action id is constant for this class, so for two ToWarning objects this check always
      // passes and equality rests on the argument.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // The constant action id is mixed in after the argument. With an argument whose hashCode is
      // h, the result is 31 * (31 + h) + R.id.toWarning.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToWarning(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
