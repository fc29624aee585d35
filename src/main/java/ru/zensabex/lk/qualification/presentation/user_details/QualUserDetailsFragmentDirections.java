/*
 * Supplies the navigation actions from this screen: a plain toQualRequest action, and
 * ToErrorBottom, which carries a QualificationByAssetsErrorType under the key "args".
 * ToErrorBottom packs that value into a Bundle in getArguments. Its key and encoding match those
 * QualErrorBottomSheetArgs reads back.
 */
package ru.zensabex.lk.qualification.presentation.user_details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.data.qualification.domain.model.QualificationByAssetsErrorType;
import ru.zensabex.lk.qualification.R;

public class QualUserDetailsFragmentDirections {
  private QualUserDetailsFragmentDirections() {
  }

  @NonNull
  public static NavDirections toQualRequest() {
    return new ActionOnlyNavDirections(R.id.toQualRequest);
  }

  /**
   * @param args pass enum
   */
  @NonNull
  public static ToErrorBottom toErrorBottom(@NonNull QualificationByAssetsErrorType args) {
    // The constructor checks for null, so a null value fails at this call rather than later when
    // the arguments are packed.
    return new ToErrorBottom(args);
  }

  public static class ToErrorBottom implements NavDirections {
    /**
     * Raw map from argument name to value. setArgs can still change it after the action object has
     * been handed out.
     */
    private final HashMap arguments = new HashMap();

    private ToErrorBottom(@NonNull QualificationByAssetsErrorType args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * @param args pass enum
     */
    @NonNull
    public ToErrorBottom setArgs(@NonNull QualificationByAssetsErrorType args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Replaces the value in place and returns this same object, so calls chain and any existing
      // reference sees the change.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        QualificationByAssetsErrorType args = (QualificationByAssetsErrorType) arguments.get("args");
        // Parcelable types go through putParcelable, and other Serializable types, enums among
        // them, go through putSerializable. A new Bundle is built on every call, so callers never
        // share one.
        if (Parcelable.class.isAssignableFrom(QualificationByAssetsErrorType.class) || args == null) {
          __result.putParcelable("args", Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(QualificationByAssetsErrorType.class)) {
          __result.putSerializable("args", Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(QualificationByAssetsErrorType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // This fixed action id is resolved against the navigation graph. It also takes part in
      // equals and hashCode.
      return R.id.toErrorBottom;
    }

    /**
     * @return pass enum
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public QualificationByAssetsErrorType getArgs() {
      return (QualificationByAssetsErrorType) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToErrorBottom that = (ToErrorBottom) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // Two actions are equal only when both the carried value and the action id match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // With value hash h, the result is 31 * (31 + h) + actionId. For example, h = 2 gives 1023 +
      // actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToErrorBottom(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
