/*
 * Builds the two navigation actions out of the risk-profile about screen. ToResult and ToQuests
 * each carry one required argument under the key "args": a RiskProfileResultArgs and a
 * RiskProfileQuestsArgs. Both classes follow the same shape. A null argument is rejected at
 * construction and in setArgs, getArguments writes it to a Bundle as Parcelable or Serializable,
 * and equality combines the argument's own equals with the action id. Because the ids differ, a
 * ToResult and a ToQuests are never equal, and the class check in equals already separates them.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.about;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileQuestsArgs;
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileResultArgs;
import ru.zensabex.lk.risk_profile.R;

public class RiskProfileAboutFragmentDirections {
  private RiskProfileAboutFragmentDirections() {
  }

  @NonNull
  public static ToResult toResult(@NonNull RiskProfileResultArgs args) {
    return new ToResult(args);
  }

  @NonNull
  public static ToQuests toQuests(@NonNull RiskProfileQuestsArgs args) {
    return new ToQuests(args);
  }

  /**
   * Direction to the result screen; its one argument is kept in the map below until getArguments
   * builds the Bundle.
   */
  public static class ToResult implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToResult(@NonNull RiskProfileResultArgs args) {
      // Runtime null guard behind the @NonNull annotation; setArgs repeats it, so the map never
      // holds null through these methods.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToResult setArgs(@NonNull RiskProfileResultArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (this.arguments.containsKey("args")) {
        RiskProfileResultArgs args = (RiskProfileResultArgs) this.arguments.get("args");
        // The storage type is decided from the declared class, so every call takes the same
        // branch; the UnsupportedOperationException below fires only if the class is neither
        // Parcelable nor Serializable.
        if (Parcelable.class.isAssignableFrom(RiskProfileResultArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(RiskProfileResultArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(RiskProfileResultArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action; NavController uses it to look up the destination in
      // the graph.
      return R.id.toResult;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RiskProfileResultArgs getArgs() {
      return (RiskProfileResultArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToResult that = (ToResult) object;
      // Compares whether the key is present before comparing the values, matching the other equals
      // implementations in this set.
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Null-safe delegation to RiskProfileResultArgs.equals, so the result depends on how that
      // class defines equality.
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
      // Worked example: if args hashes to h, this yields 31 + h, and the next line gives (31 + h)
      // * 31 plus the toResult id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToResult(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Same structure as ToResult, but it carries RiskProfileQuestsArgs and reports the toQuests
   * action id.
   */
  public static class ToQuests implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToQuests(@NonNull RiskProfileQuestsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Stored under the same "args" key as in ToResult; the receiving screen tells the two apart
      // by destination, not by key.
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToQuests setArgs(@NonNull RiskProfileQuestsArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (this.arguments.containsKey("args")) {
        RiskProfileQuestsArgs args = (RiskProfileQuestsArgs) this.arguments.get("args");
        // A null value would also take the Parcelable branch; for a non-null value the choice
        // depends only on the RiskProfileQuestsArgs class.
        if (Parcelable.class.isAssignableFrom(RiskProfileQuestsArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(RiskProfileQuestsArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(RiskProfileQuestsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Differs from ToResult's id, which makes hashCode and toString distinguish the two actions
      // even when their argument hashes are equal.
      return R.id.toQuests;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RiskProfileQuestsArgs getArgs() {
      return (RiskProfileQuestsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToQuests that = (ToQuests) object;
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
      // Worked example: if args hashes to h, this step gives 31 + h before the toQuests id is
      // mixed in on the next line.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToQuests(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
