/*
 * Builds the navigation actions available from the client showcase screen, each pairing a
 * destination action id with the arguments it carries. toClientOfferDetail wraps a
 * ClientOfferDetailArgs in a ToClientOfferDetail, whose getArguments turns the stored value into a
 * Bundle only when navigation reads it. toIpoAboutFragment returns an action that has an id and an
 * empty argument set. The outer class has a private constructor and exists only for its static
 * factories.
 */
package ru.zensabex.lk.presentation.showcase;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.R;
import ru.zensabex.lk.presentation.offer.ClientOfferDetailArgs;

public class ClientShowcaseFragmentDirections {
  private ClientShowcaseFragmentDirections() {
  }

  @NonNull
  public static ToClientOfferDetail toClientOfferDetail(@NonNull ClientOfferDetailArgs args) {
    return new ToClientOfferDetail(args);
  }

  @NonNull
  public static NavDirections toIpoAboutFragment() {
    // ActionOnlyNavDirections carries just the action id, so this route passes no arguments to its
    // destination.
    return new ActionOnlyNavDirections(R.id.toIpoAboutFragment);
  }

  public static class ToClientOfferDetail implements NavDirections {
    /**
     * Maps each argument name to its value. The constructor and setArgs are the only writers, and
     * both refuse null, so after construction the "args" key is always present and non-null.
     */
    private final HashMap arguments = new HashMap();

    private ToClientOfferDetail(@NonNull ClientOfferDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToClientOfferDetail setArgs(@NonNull ClientOfferDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      // Returns this so the setter can be chained on the object the factory returned.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        ClientOfferDetailArgs argsValue = (ClientOfferDetailArgs) arguments.get("args");
        // The type checks choose the Bundle method: putParcelable if ClientOfferDetailArgs
        // implements Parcelable, otherwise putSerializable if it implements Serializable.
        if (Parcelable.class.isAssignableFrom(ClientOfferDetailArgs.class) || argsValue == null) {
          __result.putParcelable("args", Parcelable.class.cast(argsValue));
        } else if (Serializable.class.isAssignableFrom(ClientOfferDetailArgs.class)) {
          __result.putSerializable("args", Serializable.class.cast(argsValue));
        } else {
          // Reached only when the type implements neither interface, so the failure shows up when
          // navigation asks for the arguments, not when the action is built.
          throw new UnsupportedOperationException(ClientOfferDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toClientOfferDetail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientOfferDetailArgs getArgs() {
      return (ClientOfferDetailArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToClientOfferDetail that = (ToClientOfferDetail) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // The args are compared with their own equals, so two actions built from equal but distinct
      // ClientOfferDetailArgs objects are equal.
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
      // Starts from 1 and folds in each field with the factor 31. For args hashing to 5 and action
      // id A, the result is 31 * (31 + 5) + A = 1116 + A.
      result = 31 * result + ((getArgs() != null ? getArgs().hashCode() : 0));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToClientOfferDetail(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
