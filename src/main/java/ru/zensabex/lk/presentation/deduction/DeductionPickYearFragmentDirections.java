/*
 * Creates the NavDirections object for action R.id.toSelectIisRequisiteFragment, which carries one
 * required SelectIisRequisiteArgs value under the key "args". Callers obtain it from the static
 * factory and may replace the value with setArgs. The object then supplies its target through
 * getActionId and getArguments. equals and hashCode cover both the value and the action id.
 */
package ru.zensabex.lk.presentation.deduction;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.R;
import ru.zensabex.lk.presentation.iis_requisites.SelectIisRequisiteArgs;

public class DeductionPickYearFragmentDirections {
  /**
   * No instances are made; the class only groups the factory and the action type.
   */
  private DeductionPickYearFragmentDirections() {
  }

  @NonNull
  public static ToSelectIisRequisiteFragment toSelectIisRequisiteFragment(
      @NonNull SelectIisRequisiteArgs args) {
    return new ToSelectIisRequisiteFragment(args);
  }

  public static class ToSelectIisRequisiteFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so the factory above is the way to create one. A null value is rejected here and
     * again in setArgs, keeping the stored value non-null.
     */
    private ToSelectIisRequisiteFragment(@NonNull SelectIisRequisiteArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToSelectIisRequisiteFragment setArgs(@NonNull SelectIisRequisiteArgs args) {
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
        SelectIisRequisiteArgs args = (SelectIisRequisiteArgs) arguments.get("args");
        // Parcelable is checked before Serializable, so a type implementing both is written as
        // Parcelable. Each call builds and returns a new Bundle.
        if (Parcelable.class.isAssignableFrom(SelectIisRequisiteArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SelectIisRequisiteArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(SelectIisRequisiteArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.toSelectIisRequisiteFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SelectIisRequisiteArgs getArgs() {
      return (SelectIisRequisiteArgs) arguments.get("args");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSelectIisRequisiteFragment that = (ToSelectIisRequisiteFragment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // The action id is also compared, though here it is always the same constant, so equality
      // rests on the value.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // Mixes the action id in after the value. For a value hashing to 5 and action id A, this
      // gives 31 * (31 * 1 + 5) + A = 1116 + A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ToSelectIisRequisiteFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
