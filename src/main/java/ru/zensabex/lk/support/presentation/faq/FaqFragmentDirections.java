/*
 * Builds the navigation direction for the toFaqFragment action, which carries one required
 * FaqAnswerArgs under the key "args". toFaqFragment creates a ToFaqFragment, setArgs can replace
 * the value, and getActionId with getArguments give the action id and the bundle to navigate with.
 * FaqFragmentArgs.fromBundle reads the same key, so the two classes must keep the key string in
 * step.
 */
package ru.zensabex.lk.support.presentation.faq;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.FaqAnswerArgs;
import ru.zensabex.lk.support.R;

public class FaqFragmentDirections {
  private FaqFragmentDirections() {
  }

  @NonNull
  public static ToFaqFragment toFaqFragment(@NonNull FaqAnswerArgs args) {
    return new ToFaqFragment(args);
  }

  public static class ToFaqFragment implements NavDirections {
    /**
     * Holds the single argument; the private constructor and setArgs both refuse null, so getArgs
     * returns a non-null value.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToFaqFragment(@NonNull FaqAnswerArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToFaqFragment setArgs(@NonNull FaqAnswerArgs args) {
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
        FaqAnswerArgs args = (FaqAnswerArgs) arguments.get("args");
        // Parcelable storage is chosen when FaqAnswerArgs implements it, and Serializable
        // otherwise; this is the same rule FaqFragmentArgs.toBundle follows.
        if (Parcelable.class.isAssignableFrom(FaqAnswerArgs.class) || args == null) {
          __result.putParcelable("args", Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(FaqAnswerArgs.class)) {
          __result.putSerializable("args", Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(FaqAnswerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toFaqFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FaqAnswerArgs getArgs() {
      return (FaqAnswerArgs) arguments.get("args");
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
      ToFaqFragment that = (ToFaqFragment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // Two directions match only when both the argument and the action id are equal.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // The action id is folded in after the argument hash; e.g. argument hash 5 and action id A
      // give 31*(31*1+5)+A = 1116+A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToFaqFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
