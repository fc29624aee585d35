/*
 * Builds the navigation requests that lead from the history main screen to its details and filter
 * destinations. Each static factory wraps one argument object in a NavDirections value that pairs
 * a fixed action id with that object. The navigation controller later reads that id and calls
 * getArguments to get the Bundle for the target screen. Both direction types keep their argument
 * in a private map under the key "args", and every constructor and setter rejects null, so once an
 * instance exists that key always holds a non-null value.
 */
package ru.zensabex.lk.history.presentation.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.history.R;
import ru.zensabex.lk.history.presentation.details.PortfolioHistoryDetailsArgs;
import ru.zensabex.lk.history.presentation.filter.HistoryFilterArgs;

public class HistoryMainFragmentDirections {
  /**
   * Private so the class is never instantiated; callers use only the static factories.
   */
  private HistoryMainFragmentDirections() {
  }

  /**
   * Starting point for navigating to the details screen; setArgs on the result can replace the
   * argument before navigation.
   */
  @NonNull
  public static ToHistoryDetails toHistoryDetails(@NonNull PortfolioHistoryDetailsArgs args) {
    return new ToHistoryDetails(args);
  }

  @NonNull
  public static ToHistoryFilter toHistoryFilter(@NonNull HistoryFilterArgs args) {
    return new ToHistoryFilter(args);
  }

  /**
   * One navigation request to the details destination; instances are created only through
   * toHistoryDetails because the constructor is private.
   */
  public static class ToHistoryDetails implements NavDirections {
    /**
     * Raw map holding the single "args" entry; the key string must match the name the destination
     * uses to read the argument back.
     */
    private final HashMap arguments = new HashMap();

    private ToHistoryDetails(@NonNull PortfolioHistoryDetailsArgs args) {
      // The @NonNull annotation is not enforced at runtime, so this explicit check is what keeps a
      // null argument out of the map.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      arguments.put("args", args);
    }

    @NonNull
    public ToHistoryDetails setArgs(@NonNull PortfolioHistoryDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the existing entry and returns this so calls can be chained.
      arguments.put("args", args);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so a caller that changes the returned Bundle does not
      // change this object.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        PortfolioHistoryDetailsArgs args = (PortfolioHistoryDetailsArgs) arguments.get("args");
        // The test is made against the declared class, not the stored instance, so the same branch
        // is taken on every call for a given argument type; the null case never arises because
        // null is rejected on the way in.
        if (Parcelable.class.isAssignableFrom(PortfolioHistoryDetailsArgs.class) || args == null) {
          __outBundle.putParcelable("args", Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(PortfolioHistoryDetailsArgs.class)) {
          __outBundle.putSerializable("args", Serializable.class.cast(args));
        } else {
          // Reached only when the argument type implements neither Parcelable nor Serializable,
          // since such a value cannot be put into a Bundle.
          throw new UnsupportedOperationException(PortfolioHistoryDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Resource id of the matching action in the navigation graph; it takes part in equals and
      // hashCode.
      return R.id.toHistoryDetails;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PortfolioHistoryDetailsArgs getArgs() {
      return (PortfolioHistoryDetailsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToHistoryDetails that = (ToHistoryDetails) object;
      // Two requests are equal only if both have or both lack the entry, the arguments are equal,
      // and the action ids match.
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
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
      // With a null argument the result is 31 * (31 * 1 + 0) + actionId, that is 961 + actionId;
      // otherwise the argument's own hash takes the place of 0.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToHistoryDetails(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Same structure as ToHistoryDetails, but it carries HistoryFilterArgs and resolves to the
   * filter action.
   */
  public static class ToHistoryFilter implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToHistoryFilter(@NonNull HistoryFilterArgs args) {
      // Rejects null, so the stored filter argument is always present and non-null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      arguments.put("args", args);
    }

    @NonNull
    public ToHistoryFilter setArgs(@NonNull HistoryFilterArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      arguments.put("args", args);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        HistoryFilterArgs args = (HistoryFilterArgs) arguments.get("args");
        // As in the details request, the Parcelable or Serializable branch is chosen from the
        // declared type, not from the stored value.
        if (Parcelable.class.isAssignableFrom(HistoryFilterArgs.class) || args == null) {
          __outBundle.putParcelable("args", Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(HistoryFilterArgs.class)) {
          __outBundle.putSerializable("args", Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(HistoryFilterArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // The action id tells the controller which edge of the graph to follow; the filter and
      // details requests differ by this id.
      return R.id.toHistoryFilter;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public HistoryFilterArgs getArgs() {
      return (HistoryFilterArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToHistoryFilter that = (ToHistoryFilter) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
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
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToHistoryFilter(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
