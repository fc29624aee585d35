/*
 * Carries the one required "args" value, a SettingsCardsArgs, for the cards screen through Bundles
 * and SavedStateHandles and back to typed code. The two static readers check that the key exists
 * and holds a non-null value, then keep it in a private map. toBundle and toSavedStateHandle put
 * it back under the same key. The storage form is chosen from the class: Parcelable first, then
 * Serializable, otherwise UnsupportedOperationException. The Builder either starts from a non-null
 * SettingsCardsArgs or copies an existing instance, and build() passes its map to the private
 * constructor.
 */
package ru.zensabex.feature.settings.presentation.sub.cards;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SettingsCardsFragmentArgs implements NavArgs {
  /**
   * Holds at most the single "args" entry; every accessor looks it up by that literal.
   */
  private final HashMap arguments = new HashMap();

  private SettingsCardsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SettingsCardsFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries, so changing the Builder after build() leaves this instance as
    // it was.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SettingsCardsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SettingsCardsFragmentArgs __result = new SettingsCardsFragmentArgs();
    // Sets the class loader first so bundle.get can rebuild the stored SettingsCardsArgs object.
    bundle.setClassLoader(SettingsCardsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // A class-level test, the same on every call: if SettingsCardsArgs implements neither
      // interface, this always throws.
      if (Parcelable.class.isAssignableFrom(SettingsCardsArgs.class)
          || Serializable.class.isAssignableFrom(SettingsCardsArgs.class)) {
        // The cast throws ClassCastException if the value under "args" is not a SettingsCardsArgs.
        SettingsCardsArgs args = (SettingsCardsArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(SettingsCardsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static SettingsCardsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SettingsCardsFragmentArgs __result = new SettingsCardsFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The generic get infers SettingsCardsArgs from the assignment. The null check follows so a
      // stored null is rejected like a missing key.
      SettingsCardsArgs args = savedStateHandle.get("args");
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
  public SettingsCardsArgs getArgs() {
    // Non-null for instances built by the readers or Builders here, since each rejects null before
    // storing.
    return (SettingsCardsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      SettingsCardsArgs args = (SettingsCardsArgs) arguments.get("args");
      // Parcelable wins when the class implements both interfaces. A null value also lands here,
      // because casting null does not throw.
      if (Parcelable.class.isAssignableFrom(SettingsCardsArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SettingsCardsArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SettingsCardsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      SettingsCardsArgs args = (SettingsCardsArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(SettingsCardsArgs.class) || args == null) {
        // Follows toBundle's order, so both containers store the value in the same form.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(SettingsCardsArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(SettingsCardsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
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
    SettingsCardsFragmentArgs that = (SettingsCardsFragmentArgs) object;
    // Presence is compared before the value because getArgs cannot distinguish an absent key from
    // a null entry.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Depends only on args: 31 * 1 + args.hashCode(), or 31 when it is null.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "SettingsCardsFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SettingsCardsFragmentArgs original) {
      // Takes a copy of the original's entries, so setArgs here does not reach the original.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Requires the value up front and rejects null, so build() always has an "args" entry to pass
     * on.
     */
    public Builder(@NonNull SettingsCardsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public SettingsCardsFragmentArgs build() {
      SettingsCardsFragmentArgs result = new SettingsCardsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull SettingsCardsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SettingsCardsArgs getArgs() {
      return (SettingsCardsArgs) arguments.get("args");
    }
  }
}
