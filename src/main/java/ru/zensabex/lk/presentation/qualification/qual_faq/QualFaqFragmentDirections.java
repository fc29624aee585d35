/*
 * Describes the one navigation action offered here, toward the consult final destination, carrying
 * a required ConsultFinalArgs. The static toConsultFinal wraps the value in a ToConsultFinal,
 * whose getActionId returns R.id.toConsultFinal. Its getArguments packs the value into a Bundle
 * under the key "args". The value can be replaced with setArgs before the object is handed to
 * navigation.
 */
package ru.zensabex.lk.presentation.qualification.qual_faq;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.R;
import ru.zensabex.lk.navigation.args.ConsultFinalArgs;

public class QualFaqFragmentDirections {
  /**
   * The private constructor leaves the static factory as the only way to obtain an action.
   */
  private QualFaqFragmentDirections() {
  }

  @NonNull
  public static ToConsultFinal toConsultFinal(@NonNull ConsultFinalArgs args) {
    return new ToConsultFinal(args);
  }

  public static class ToConsultFinal implements NavDirections {
    /**
     * Holds the value under "args". The constructor and setArgs reject null, so the key is always
     * present and non-null.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so callers go through toConsultFinal; a null value throws here rather than failing
     * later inside getArguments.
     */
    private ToConsultFinal(ConsultFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToConsultFinal setArgs(@NonNull ConsultFinalArgs args) {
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
        ConsultFinalArgs args = (ConsultFinalArgs) arguments.get("args");
        // A null value would take the Parcelable branch because putParcelable accepts null, but
        // the constructor and setArgs already rule that out.
        if (Parcelable.class.isAssignableFrom(ConsultFinalArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ConsultFinalArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ConsultFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toConsultFinal;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ConsultFinalArgs getArgs() {
      return (ConsultFinalArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToConsultFinal that = (ToConsultFinal) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // The action id is part of equality even though it is fixed for this class, so the
      // comparison stays keyed on both the value and the action.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // Example: a value with hash 5 gives 31 * (31 + 5) + id = 1116 + id, with id being the
      // resource integer R.id.toConsultFinal.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToConsultFinal(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
