/*
 * Supplies the two navigation requests that leave the promotion detail screen: one to a task
 * detail screen carrying TaskDetailArgs and one to a prize detail screen carrying a
 * PromotionPrize. Each static factory wraps its required, non-null value in its own NavDirections
 * object, which keeps the value under the key "args" in a private map. The navigation library then
 * reads getActionId to choose the action and getArguments to build the Bundle the destination
 * receives. The two request types share no state; they differ only in argument type and action id.
 */
package ru.zensabex.promotion.presentation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.promotion.R;
import ru.zensabex.promotion.domain.model.PromotionPrize;
import ru.zensabex.promotion.presentation.task_detail.TaskDetailArgs;

/**
 * A class contains NavDirections for navigation via {@link NavController}.
 *
 */
public class PromotionDetailFragmentDirections {
  private PromotionDetailFragmentDirections() {
  }

  /**
   * Throws IllegalArgumentException at once when args is null, so a request always starts with a
   * value present.
   */
  @NonNull
  public static ToTaskDetail toTaskDetail(TaskDetailArgs args) {
    return new ToTaskDetail(args);
  }

  @NonNull
  public static ToPrizeDetail toPrizeDetail(PromotionPrize args) {
    return new ToPrizeDetail(args);
  }

  public static class ToTaskDetail implements NavDirections {
    /**
     * Holds the single "args" entry for the task detail request; every write path refuses null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToTaskDetail(TaskDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToTaskDetail setArgs(TaskDetailArgs args) {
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
      if (arguments.containsKey("args")) {
        TaskDetailArgs args = (TaskDetailArgs) arguments.get("args");
        // The branch depends on TaskDetailArgs as a class, not on the instance, so a given type is
        // always written the same way: putParcelable if it implements Parcelable, otherwise
        // putSerializable if it is Serializable, otherwise an exception.
        if (Parcelable.class.isAssignableFrom(TaskDetailArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(TaskDetailArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(TaskDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The action id from the module's resources; it is also compared in equals and folded into
      // hashCode.
      return R.id.toTaskDetail;
    }

    @SuppressWarnings("unchecked")
    public TaskDetailArgs getArgs() {
      return (TaskDetailArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToTaskDetail that = (ToTaskDetail) object;
      // Equal only when the entry's presence, the values and the action ids all match.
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
      // Yields 31 * (31 + argsHash) + actionId; an args hash of 4 with an action id of 20 gives 31
      // * 35 + 20 = 1105.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ToTaskDetail(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  public static class ToPrizeDetail implements NavDirections {
    /**
     * Separate store for the prize request, so setting this value never affects a task request
     * built alongside it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToPrizeDetail(PromotionPrize args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToPrizeDetail setArgs(PromotionPrize args) {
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
      if (arguments.containsKey("args")) {
        PromotionPrize args = (PromotionPrize) arguments.get("args");
        // Decided by the PromotionPrize class alone: Parcelable goes through putParcelable, a
        // Serializable-only type through putSerializable, and anything else throws
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(PromotionPrize.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(PromotionPrize.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(PromotionPrize.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toPrizeDetail;
    }

    @SuppressWarnings("unchecked")
    public PromotionPrize getArgs() {
      return (PromotionPrize) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToPrizeDetail that = (ToPrizeDetail) object;
      // Needs the same presence of the entry, equal prize values and the same action id; a prize
      // request never equals a task request because the classes differ.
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
      // Same formula as the task request: an args hash of 1 with an action id of 8 gives 31 * 32 +
      // 8 = 1000.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ToPrizeDetail(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
