/*
 * Builds the navigation action from the reports list to report creation. toCreateReport wraps a
 * required, non-null CreateReportArgs in a ToCreateReport, which returns the action id
 * R.id.toCreateReport and packs the value into a new Bundle under the key "args". Navigation reads
 * both through the NavDirections interface, so the key has to match the one the destination reads.
 */
package ru.zensabex.feature.reports.presentation.reports_list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.feature.reports.R;
import ru.zensabex.feature.reports.presentation.create_report.CreateReportArgs;

public class ReportsListFragmentDirections {
  /**
   * The private constructor leaves the static factory as the only entry point.
   */
  private ReportsListFragmentDirections() {
  }

  @NonNull
  public static ToCreateReport toCreateReport(@NonNull CreateReportArgs args) {
    return new ToCreateReport(args);
  }

  public static class ToCreateReport implements NavDirections {
    /**
     * Holds the value under "args"; the constructor and setArgs both refuse null, so the map is
     * never empty.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings({"unchecked", "deprecation", "removal"})
    private ToCreateReport(@NonNull CreateReportArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToCreateReport setArgs(@NonNull CreateReportArgs args) {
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
      // Each call makes a new Bundle: a Parcelable type or a null value goes in through
      // putParcelable, a Serializable-only type through putSerializable, and any other type throws
      // UnsupportedOperationException.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        CreateReportArgs args = (CreateReportArgs) arguments.get("args");
        if (Parcelable.class.isAssignableFrom(CreateReportArgs.class) || args == null) {
          __result.putParcelable("args", Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(CreateReportArgs.class)) {
          __result.putSerializable("args", Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(CreateReportArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toCreateReport;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CreateReportArgs getArgs() {
      return (CreateReportArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToCreateReport that = (ToCreateReport) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // The action id is compared as well, but this class always returns the same id, so equality
      // rests on args.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // Example: a value with hash h gives 31 * (31 + h) plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToCreateReport(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
