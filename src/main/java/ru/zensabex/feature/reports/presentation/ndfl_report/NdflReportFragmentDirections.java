/*
 * Builds the navigation action R.id.toSuccess together with its required NdflSuccessArgs value.
 * toSuccess wraps the value in a ToSuccess. getActionId supplies the action, and getArguments
 * packs the value into a fresh Bundle under the key "args" on each call. setArgs can replace the
 * value before navigating, and equals and hashCode cover both the value and the action id.
 */
package ru.zensabex.feature.reports.presentation.ndfl_report;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.feature.reports.R;
import ru.zensabex.feature.reports.presentation.ndfl_report.success.NdflSuccessArgs;

public class NdflReportFragmentDirections {
  private NdflReportFragmentDirections() {
  }

  @NonNull
  public static ToSuccess toSuccess(@NonNull NdflSuccessArgs args) {
    return new ToSuccess(args);
  }

  public static class ToSuccess implements NavDirections {
    /**
     * Holds only the "args" entry. The constructor and setArgs both refuse null, so the entry is
     * always present and non-null.
     */
    private final HashMap arguments = new HashMap();

    private ToSuccess(@NonNull NdflSuccessArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToSuccess setArgs(@NonNull NdflSuccessArgs args) {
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
        NdflSuccessArgs args = (NdflSuccessArgs) arguments.get("args");
        // Parcelable is tried before Serializable, so a type implementing both is stored as
        // Parcelable. A type implementing neither raises UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(NdflSuccessArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(NdflSuccessArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(NdflSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    public NdflSuccessArgs getArgs() {
      return (NdflSuccessArgs) arguments.get("args");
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
      // Comparing action ids as well keeps directions with equal arguments but different targets
      // apart. Here the id is fixed as R.id.toSuccess.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // The action id is mixed in after the value. With a value hash of 2 and action id A, the
      // result is 31 * (31 * 1 + 2) + A = 1023 + A.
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
