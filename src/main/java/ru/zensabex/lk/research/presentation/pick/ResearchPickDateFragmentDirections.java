/*
 * Builds the one navigation action out of the date-picking screen, which carries a required
 * ResearchFinalArgs to the final screen. toFinal wraps the value in a ToFinal that rejects null
 * both at construction and in setArgs. getArguments writes the value under the key "args",
 * choosing Parcelable or Serializable storage by the declared class. The receiving screen reads
 * the same key back through ResearchFinalFragmentArgs.fromBundle. Equality uses
 * ResearchFinalArgs.equals together with the action id.
 */
package ru.zensabex.lk.research.presentation.pick;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.research.R;
import ru.zensabex.lk.research.presentation.success.ResearchFinalArgs;

public class ResearchPickDateFragmentDirections {
  private ResearchPickDateFragmentDirections() {
  }

  @NonNull
  public static ToFinal toFinal(@NonNull ResearchFinalArgs args) {
    return new ToFinal(args);
  }

  public static class ToFinal implements NavDirections {
    /**
     * Holds the single "args" entry; it is filled in the constructor and replaced by setArgs.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToFinal(@NonNull ResearchFinalArgs args) {
      // Runtime guard behind the @NonNull annotation, since Java callers can still pass null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToFinal setArgs(@NonNull ResearchFinalArgs args) {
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
        ResearchFinalArgs args = (ResearchFinalArgs) this.arguments.get("args");
        // The Parcelable test is made on the declared class, not on the instance, so the branch
        // chosen is the same for every call. A null value would also take the Parcelable branch.
        if (Parcelable.class.isAssignableFrom(ResearchFinalArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ResearchFinalArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          // Reached only if ResearchFinalArgs implements neither interface; the throw happens when
          // getArguments is called, not when the action is built.
          throw new UnsupportedOperationException(ResearchFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toFinal;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ResearchFinalArgs getArgs() {
      return (ResearchFinalArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToFinal that = (ToFinal) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Null-safe comparison that delegates to ResearchFinalArgs.equals, so two actions match only
      // as far as that class defines equality.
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
      // Worked example: if args hashes to h, this gives 31 + h, and the next line gives (31 + h) *
      // 31 plus the toFinal id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToFinal(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
