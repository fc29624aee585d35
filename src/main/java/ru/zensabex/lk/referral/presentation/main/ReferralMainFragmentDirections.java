/*
 * Builds the navigation requests that leave the referral main screen, either for the about screen
 * or for the final screen, and each request carries one required argument object. toAbout and
 * toFinal create a ToAbout or a ToFinal. A NavController reads getActionId and getArguments from
 * that object to choose the action and the bundle handed to the destination. Each request keeps
 * its argument in a private map under the key "args", which is the key
 * ReferralFinalFragmentArgs.fromBundle looks up, so the key must match on both sides.
 */
package ru.zensabex.lk.referral.presentation.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.referral.R;
import ru.zensabex.lk.referral.presentation.about.ReferralAboutArgs;
import ru.zensabex.lk.referral.presentation.success.ReferralFinalArgs;

/**
 * Holds only static factories, and the private constructor stops anyone from creating an instance.
 */
public class ReferralMainFragmentDirections {
  private ReferralMainFragmentDirections() {
  }

  @NonNull
  public static ToAbout toAbout(@NonNull ReferralAboutArgs args) {
    return new ToAbout(args);
  }

  @NonNull
  public static ToFinal toFinal(@NonNull ReferralFinalArgs args) {
    return new ToFinal(args);
  }

  public static class ToAbout implements NavDirections {
    /**
     * Maps each argument name to its value. The key "args" is filled from construction on, because
     * the only constructor and setArgs both reject null.
     */
    private final HashMap arguments = new HashMap();

    private ToAbout(@NonNull ReferralAboutArgs args) {
      // The check runs at runtime because @NonNull is only an annotation and does not stop a
      // caller from passing null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToAbout setArgs(@NonNull ReferralAboutArgs args) {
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
        ReferralAboutArgs args = (ReferralAboutArgs) arguments.get("args");
        // The interface test looks at the declared class, not at the value, so the branch is fixed
        // per class. A null value would also go through putParcelable, since null fits either put.
        if (Parcelable.class.isAssignableFrom(ReferralAboutArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ReferralAboutArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          // This is reached only if the class is neither Parcelable nor Serializable, because a
          // Bundle cannot store such an object.
          throw new UnsupportedOperationException(ReferralAboutArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The NavController resolves this ID against the navigation graph to find the destination.
      return R.id.toAbout;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ReferralAboutArgs getArgs() {
      return (ReferralAboutArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAbout that = (ToAbout) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares the argument objects with their own equals and treats two nulls as equal.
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
      // Starts from 1 and folds in the argument hash and then the action ID. With argument hash h
      // and ID a, the result is 31*(31+h)+a, which stays consistent with equals because equals
      // compares the same two values.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAbout(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Has the same structure as ToAbout, but carries ReferralFinalArgs and the toFinal action.
   */
  public static class ToFinal implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToFinal(@NonNull ReferralFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToFinal setArgs(@NonNull ReferralFinalArgs args) {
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
        ReferralFinalArgs args = (ReferralFinalArgs) arguments.get("args");
        // Parcelable wins when the class implements both interfaces, and Serializable is used only
        // as the second choice.
        if (Parcelable.class.isAssignableFrom(ReferralFinalArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ReferralFinalArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ReferralFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toFinal;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ReferralFinalArgs getArgs() {
      return (ReferralFinalArgs) arguments.get("args");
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
