/*
 * Describes the one navigation step out of the attach-document screen, to the passport screen, as
 * a NavDirections object that pairs the action id R.id.toPassport with a required IadPassportArgs.
 * toPassport is the only shown way to get a ToPassport, and both it and setArgs reject null with
 * IllegalArgumentException. getArguments packs the value into a new Bundle under "args" each time
 * it is called.
 */
package ru.zensabex.iad.presentation.attach;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.iad.R;
import ru.zensabex.iad.presentation.passport.IadPassportArgs;

public class IadAttachDocumentFragmentDirections {
  /**
   * The private constructor means the class only serves as a holder for the static factory.
   */
  private IadAttachDocumentFragmentDirections() {
  }

  @NonNull
  public static ToPassport toPassport(@NonNull IadPassportArgs args) {
    return new ToPassport(args);
  }

  public static class ToPassport implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToPassport(@NonNull IadPassportArgs args) {
      // Checked at run time because @NonNull is only an annotation and does not stop a null
      // argument.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToPassport setArgs(@NonNull IadPassportArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        IadPassportArgs args = (IadPassportArgs) arguments.get("args");
        // Picks putParcelable when IadPassportArgs is Parcelable, otherwise putSerializable if it
        // is Serializable, otherwise throws UnsupportedOperationException; the test is on the
        // class, so it resolves the same way on every call.
        if (Parcelable.class.isAssignableFrom(IadPassportArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(IadPassportArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(IadPassportArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toPassport;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IadPassportArgs getArgs() {
      return (IadPassportArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPassport that = (ToPassport) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // Two directions with equal args still differ if their action ids differ.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // For example, with args hashing to 0: (31 * 1 + 0) * 31 + actionId = 961 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToPassport(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
