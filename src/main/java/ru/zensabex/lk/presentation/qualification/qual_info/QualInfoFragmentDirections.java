/*
 * Lists the three navigation actions available here. toQualification needs no argument, so it
 * returns a plain ActionOnlyNavDirections with R.id.toQualification. toQualFaq and toConsultFinal
 * wrap a required argument in ToQualFaq or ToConsultFinal. Each of these reports its own action id
 * and packs the argument into a Bundle under "args" when getArguments is called. The key and type
 * written by ToQualFaq match what QualFaqFragmentArgs.fromBundle reads, so the receiving side can
 * rebuild the value.
 */
package ru.zensabex.lk.presentation.qualification.qual_info;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.R;
import ru.zensabex.lk.navigation.args.ConsultFinalArgs;
import ru.zensabex.lk.presentation.qualification.qual_faq.QualFaqArgs;

public class QualInfoFragmentDirections {
  /**
   * The private constructor leaves only the static factory methods for getting actions.
   */
  private QualInfoFragmentDirections() {
  }

  @NonNull
  public static ToQualFaq toQualFaq(@NonNull QualFaqArgs args) {
    return new ToQualFaq(args);
  }

  @NonNull
  public static ToConsultFinal toConsultFinal(@NonNull ConsultFinalArgs args) {
    return new ToConsultFinal(args);
  }

  @NonNull
  public static NavDirections toQualification() {
    // With no arguments, the action carries only its id, and its argument Bundle holds no "args"
    // entry.
    return new ActionOnlyNavDirections(R.id.toQualification);
  }

  public static class ToQualFaq implements NavDirections {
    /**
     * Holds the QualFaqArgs under "args". It is never null, because both the constructor and
     * setArgs reject null.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private so that toQualFaq is the entry point; rejecting null here keeps getArguments from
     * writing an empty entry.
     */
    private ToQualFaq(QualFaqArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToQualFaq setArgs(@NonNull QualFaqArgs args) {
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
        QualFaqArgs args = (QualFaqArgs) arguments.get("args");
        // The null case would fall into the Parcelable branch, but the null checks above keep it
        // from being reached; a non-null value goes in as Parcelable when the type allows it, else
        // as Serializable.
        if (Parcelable.class.isAssignableFrom(QualFaqArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(QualFaqArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(QualFaqArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toQualFaq;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QualFaqArgs getArgs() {
      return (QualFaqArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToQualFaq that = (ToQualFaq) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // The id is fixed per class, so this check never splits two ToQualFaq objects, but it keeps
      // equality based on both the value and the action.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // Example: an argument hashing to 3 gives 31 * (31 + 3) + id = 1054 + id, where id is the
      // resource integer R.id.toQualFaq.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToQualFaq(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  public static class ToConsultFinal implements NavDirections {
    /**
     * Holds the ConsultFinalArgs under "args", always present and non-null because of the checks
     * below.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private so that toConsultFinal is the way in; a null value throws at once instead of inside
     * getArguments.
     */
    private ToConsultFinal(ConsultFinalArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToConsultFinal setArgs(@NonNull ConsultFinalArgs args) {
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
        ConsultFinalArgs args = (ConsultFinalArgs) arguments.get("args");
        // The same storage choice as ToQualFaq: the null branch is unreachable given the
        // constructor and setArgs checks, and a non-null value is stored as Parcelable if its type
        // allows, else as Serializable.
        if (Parcelable.class.isAssignableFrom(ConsultFinalArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ConsultFinalArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ConsultFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toConsultFinal;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ConsultFinalArgs getArgs() {
      return (ConsultFinalArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToConsultFinal that = (ToConsultFinal) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // The action id also takes part in equality, matching how hashCode mixes it in below.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // The argument hash is mixed first and the id last, so two actions with equal values and the
      // same id hash alike.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToConsultFinal(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
