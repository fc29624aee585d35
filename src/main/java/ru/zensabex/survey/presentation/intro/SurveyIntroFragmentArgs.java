/*
 * Carries the one required navigation argument "args", a SurveyIntro, for the survey intro screen,
 * kept in a private HashMap under that key. An instance is read from a Bundle or SavedStateHandle,
 * or put together with the nested Builder, and toBundle or toSavedStateHandle write the value out
 * again. Each way of creating an instance throws when the value is missing or null, so getArgs on
 * such an instance returns what was stored. Equality, hashing and the string form depend only on
 * that value.
 */
package ru.zensabex.survey.presentation.intro;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.core.domain.model.survey.SurveyIntro;

public class SurveyIntroFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. "args" is the only key used, and getArgs and both writers cast
   * its value to SurveyIntro.
   */
  private final HashMap arguments = new HashMap();

  private SurveyIntroFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SurveyIntroFragmentArgs(HashMap argumentsMap) {
    // Copies entries into this instance's own map instead of sharing the Builder's, so later
    // setArgs calls on that Builder do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SurveyIntroFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SurveyIntroFragmentArgs __result = new SurveyIntroFragmentArgs();
    // The class loader is set before reading so the Bundle can unmarshal the app's SurveyIntro
    // class.
    bundle.setClassLoader(SurveyIntroFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Depends only on the declared type, so every call takes the same branch. A type
      // implementing neither interface makes every read throw.
      if (Parcelable.class.isAssignableFrom(SurveyIntro.class) || Serializable.class.isAssignableFrom(SurveyIntro.class)) {
        SurveyIntro args;
        args = (SurveyIntro) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(SurveyIntro.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SurveyIntroFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SurveyIntroFragmentArgs __result = new SurveyIntroFragmentArgs();
    if (savedStateHandle.contains("args")) {
      SurveyIntro args;
      // No Parcelable or Serializable check is made on this path. The value is taken as
      // SurveyIntro through the generic get.
      args = savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SurveyIntro getArgs() {
    return (SurveyIntro) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      SurveyIntro args = (SurveyIntro) arguments.get("args");
      // When both interfaces apply, Parcelable is used. A null value also enters this branch,
      // where casting null succeeds and null is stored under "args".
      if (Parcelable.class.isAssignableFrom(SurveyIntro.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SurveyIntro.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SurveyIntro.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      SurveyIntro args = (SurveyIntro) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(SurveyIntro.class) || args == null) {
        // Follows the same branch order as toBundle, so fromSavedStateHandle reads back the same
        // form of value.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SurveyIntro.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SurveyIntro.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SurveyIntroFragmentArgs that = (SurveyIntroFragmentArgs) object;
    // Key presence is checked before the values, so a null stored under "args" is not equal to an
    // absent key, even though getArgs returns null in both cases.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is 31 plus the value's hash. For example, a value hashing to 10 gives 41, and no
    // value gives 31, matching what equals compares.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SurveyIntroFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SurveyIntro args) {
      // Rejecting null here means an instance built from this constructor always holds a non-null
      // value.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SurveyIntroFragmentArgs original) {
      // Copies the other instance's map, so setArgs on this Builder does not alter the original.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SurveyIntroFragmentArgs build() {
      // Each call returns a new instance with its own map copy, so repeated builds from one
      // Builder are independent.
      SurveyIntroFragmentArgs result = new SurveyIntroFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull SurveyIntro args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SurveyIntro getArgs() {
      return (SurveyIntro) arguments.get("args");
    }
  }
}
