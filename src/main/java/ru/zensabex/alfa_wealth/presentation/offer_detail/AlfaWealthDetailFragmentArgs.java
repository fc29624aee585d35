/*
 * Wraps one required AlfaWealthDetailArgs value under the key "args" and moves it between a
 * Bundle, a SavedStateHandle and a typed instance. The two static factories read the key, throw
 * IllegalArgumentException when it is absent or null, and put the value into the private map. The
 * two export methods write that map entry back under the same key, choosing Parcelable or
 * Serializable storage from the declared type. The nested Builder fills a separate map that build
 * copies, and equals, hashCode and toString all go through getArgs on this map.
 */
package ru.zensabex.alfa_wealth.presentation.offer_detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs;

public class AlfaWealthDetailFragmentArgs implements NavArgs {
  /**
   * Holds at most the "args" entry; factories fill it after the empty constructor, and the Builder
   * fills it through the map constructor.
   */
  @NotNull
  private final HashMap arguments = new HashMap();

  private AlfaWealthDetailFragmentArgs() {
  }

  private AlfaWealthDetailFragmentArgs(@NotNull HashMap argumentsMap) {
    // A shallow copy: the new instance gets its own map, but the AlfaWealthDetailArgs object is
    // the same reference the Builder holds.
    this.arguments.putAll(argumentsMap);
  }

  @NotNull
  @SuppressWarnings("unchecked")
  public static AlfaWealthDetailFragmentArgs fromBundle(@NotNull Bundle bundle) {
    AlfaWealthDetailFragmentArgs __result = new AlfaWealthDetailFragmentArgs();
    // Setting the class loader first lets the Bundle unparcel the app's own class when get is
    // called below; otherwise a custom Parcelable may not be found.
    bundle.setClassLoader(AlfaWealthDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Checked against the class itself, so the result is fixed for this type and does not depend
      // on the Bundle's contents.
      if (!Parcelable.class.isAssignableFrom(AlfaWealthDetailArgs.class) && !Serializable.class.isAssignableFrom(AlfaWealthDetailArgs.class)) {
        throw new UnsupportedOperationException(AlfaWealthDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      @SuppressWarnings("unchecked")
      AlfaWealthDetailArgs args = (AlfaWealthDetailArgs) bundle.get("args");
      // Stops a stored null from producing an instance whose getArgs returns null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NotNull
  @SuppressWarnings("unchecked")
  public static AlfaWealthDetailFragmentArgs fromSavedStateHandle(
      @NotNull SavedStateHandle savedStateHandle) {
    AlfaWealthDetailFragmentArgs __result = new AlfaWealthDetailFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // No class loader or type check is needed on this path; the raw value is cast, and a wrong
      // type fails here with ClassCastException.
      AlfaWealthDetailArgs args = (AlfaWealthDetailArgs) savedStateHandle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NotNull
  public AlfaWealthDetailArgs getArgs() {
    // Unchecked cast from the raw map; every instance built by the factories holds a non-null
    // value under this key.
    return (AlfaWealthDetailArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NotNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // When the map lacks the key, the Bundle comes back empty.
    if (arguments.containsKey("args")) {
      AlfaWealthDetailArgs args = (AlfaWealthDetailArgs) arguments.get("args");
      // A null value passes this test and is stored as a null Parcelable; otherwise Parcelable is
      // preferred whenever the declared type implements it, and Serializable is used only when it
      // does not.
      if (Parcelable.class.isAssignableFrom(AlfaWealthDetailArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AlfaWealthDetailArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AlfaWealthDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NotNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      AlfaWealthDetailArgs args = (AlfaWealthDetailArgs) arguments.get("args");
      // Mirrors toBundle's order of checks, so a value written here round-trips through
      // fromSavedStateHandle.
      if (Parcelable.class.isAssignableFrom(AlfaWealthDetailArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AlfaWealthDetailArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AlfaWealthDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    AlfaWealthDetailFragmentArgs that = (AlfaWealthDetailFragmentArgs) object;
    // An instance without the key must differ from one holding it, which the value comparison
    // alone cannot tell because both would yield null from getArgs.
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
    // Example: a value hash of 100 gives 31*1+100 = 131; with no value the result is 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AlfaWealthDetailFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Keeps a private map separate from any built instance, so the Builder can be reused after
   * build.
   */
  public static final class Builder {
    @NotNull
    private final HashMap arguments = new HashMap();

    public Builder(@NotNull AlfaWealthDetailFragmentArgs original) {
      // Copies the entries, not the map, so setArgs here never changes the original.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NotNull AlfaWealthDetailArgs args) {
      // Rejects null at runtime, since the annotation does not enforce it, keeping the built
      // instance's value non-null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NotNull
    public AlfaWealthDetailFragmentArgs build() {
      AlfaWealthDetailFragmentArgs result = new AlfaWealthDetailFragmentArgs(arguments);
      return result;
    }

    @NotNull
    public Builder setArgs(@NotNull AlfaWealthDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the previous value; returning this allows chaining before build.
      this.arguments.put("args", args);
      return this;
    }

    @NotNull
    @SuppressWarnings("unchecked")
    public AlfaWealthDetailArgs getArgs() {
      // Returns whatever the Builder currently holds, including changes made after an earlier
      // build.
      return (AlfaWealthDetailArgs) arguments.get("args");
    }
  }
}
