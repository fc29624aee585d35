/*
 * Builds the navigation request that takes the main screen to the final subscription screen, with
 * one required ProNoticeFinalArgs value stored under the key "args". The static factory returns a
 * ToProNoticeFinalFragment, setArgs can swap the value afterwards, and the navigation library
 * consumes the object through getActionId and getArguments. All members read the value from one
 * private map, so the Bundle, equals, hashCode and toString stay consistent with each other.
 */
package ru.zensabex.pro_notice.presentation.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.feature.pro_notice.R;
import ru.zensabex.pro_notice.presentation.subscription_final.ProNoticeFinalArgs;

public class ProNoticeMainFragmentDirections {
  private ProNoticeMainFragmentDirections() {
  }

  @NonNull
  public static ToProNoticeFinalFragment toProNoticeFinalFragment(ProNoticeFinalArgs args) {
    return new ToProNoticeFinalFragment(args);
  }

  public static class ToProNoticeFinalFragment implements NavDirections {
    /**
     * Backing store for the single "args" entry; null is refused on every write path, so getArgs
     * never returns null for an instance created through the factory.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToProNoticeFinalFragment(ProNoticeFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToProNoticeFinalFragment setArgs(ProNoticeFinalArgs args) {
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
        ProNoticeFinalArgs args = (ProNoticeFinalArgs) arguments.get("args");
        // Only the declared type decides the branch, so for a given ProNoticeFinalArgs class the
        // result is always written the same way: as a Parcelable if it implements Parcelable, else
        // as a Serializable, else an UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ProNoticeFinalArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ProNoticeFinalArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ProNoticeFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toProNoticeFinalFragment;
    }

    @SuppressWarnings("unchecked")
    public ProNoticeFinalArgs getArgs() {
      return (ProNoticeFinalArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToProNoticeFinalFragment that = (ToProNoticeFinalFragment) object;
      // Equality needs matching presence of the entry, equal values and the same action id, so the
      // same args sent through a different action would not be equal.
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
      // Folds in the args hash and then the action id: with an args hash of 3 and an action id of
      // 10, 31 * 34 + 10 = 1064.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ToProNoticeFinalFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
