/*
 * Builds the navigation request that leads from the benefits screen to the final subscription
 * screen, carrying one required ProNoticeFinalArgs value under the key "args". A caller gets a
 * ToProNoticeFinalFragment from the static factory, may replace the value with setArgs, and passes
 * the object to the navigation library, which reads getActionId and getArguments. The value is
 * kept in a private map so that equality, hashing and the Bundle handed to the destination all
 * read the same entry.
 */
package ru.zensabex.pro_notice.presentation.benefits;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.feature.pro_notice.R;
import ru.zensabex.pro_notice.presentation.subscription_final.ProNoticeFinalArgs;

public class ProNoticeBenefitsFragmentDirections {
  private ProNoticeBenefitsFragmentDirections() {
  }

  @NonNull
  public static ToProNoticeFinalFragment toProNoticeFinalFragment(ProNoticeFinalArgs args) {
    return new ToProNoticeFinalFragment(args);
  }

  public static class ToProNoticeFinalFragment implements NavDirections {
    /**
     * Holds at most the single "args" entry; the constructor and setArgs both reject null, so
     * after construction the entry is present and non-null.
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
        // The type tests look at the declared class, not at the value, so the same branch is taken
        // on every call: putParcelable when ProNoticeFinalArgs implements Parcelable, otherwise
        // putSerializable if it is Serializable, otherwise an exception.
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
      // Two requests are equal only when both hold or both lack the entry, their values are equal,
      // and their action ids match.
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
      // Yields 31 * (31 + argsHash) + actionId; for example an args hash of 2 and an action id of
      // 5 give 31 * 33 + 5 = 1028.
      int result = 1;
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
