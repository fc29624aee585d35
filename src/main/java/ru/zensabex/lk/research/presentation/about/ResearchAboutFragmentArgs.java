/*
 * Carries the required hasBooking flag of the research about screen and converts it between a
 * Bundle, a SavedStateHandle and this typed object. fromBundle and fromSavedStateHandle throw
 * IllegalArgumentException when the key is missing. Both Builder constructors always set the key,
 * so every instance holds a boolean under "hasBooking". The flag is stored boxed in a map and
 * unboxed by getHasBooking, equals, hashCode and both to-methods.
 */
package ru.zensabex.lk.research.presentation.about;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ResearchAboutFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ResearchAboutFragmentArgs() {
  }

  private ResearchAboutFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ResearchAboutFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ResearchAboutFragmentArgs __result = new ResearchAboutFragmentArgs();
    bundle.setClassLoader(ResearchAboutFragmentArgs.class.getClassLoader());
    // The key's presence is checked first because Bundle.getBoolean returns false for a missing
    // key, which would hide the omission.
    if (bundle.containsKey("hasBooking")) {
      boolean hasBooking;
      hasBooking = bundle.getBoolean("hasBooking");
      __result.arguments.put("hasBooking", hasBooking);
    } else {
      throw new IllegalArgumentException("Required argument \"hasBooking\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ResearchAboutFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ResearchAboutFragmentArgs __result = new ResearchAboutFragmentArgs();
    if (savedStateHandle.contains("hasBooking")) {
      boolean hasBooking;
      // Assigning to the primitive unboxes the stored Boolean.
      hasBooking = savedStateHandle.get("hasBooking");
      __result.arguments.put("hasBooking", hasBooking);
    } else {
      throw new IllegalArgumentException("Required argument \"hasBooking\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public boolean getHasBooking() {
    // The cast unboxes the stored Boolean, and the key is always present by the construction rule
    // above.
    return (boolean) arguments.get("hasBooking");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("hasBooking")) {
      boolean hasBooking = (boolean) arguments.get("hasBooking");
      // Written as a primitive boolean, so fromBundle reads it back with getBoolean under the same
      // key.
      __result.putBoolean("hasBooking", hasBooking);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("hasBooking")) {
      boolean hasBooking = (boolean) arguments.get("hasBooking");
      __result.set("hasBooking", hasBooking);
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
    ResearchAboutFragmentArgs that = (ResearchAboutFragmentArgs) object;
    if (arguments.containsKey("hasBooking") != that.arguments.containsKey("hasBooking")) {
      return false;
    }
    // The key is present in every instance, so the flag values alone decide equality.
    if (getHasBooking() != that.getHasBooking()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // true gives 31*1+1 = 32 and false gives 31, so the two states hash to different values.
    result = 31 * result + (getHasBooking() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ResearchAboutFragmentArgs{"
        + "hasBooking=" + getHasBooking()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ResearchAboutFragmentArgs original) {
      // Copies the map so that changes made through the builder leave the original untouched.
      this.arguments.putAll(original.arguments);
    }

    public Builder(boolean hasBooking) {
      this.arguments.put("hasBooking", hasBooking);
    }

    @NonNull
    public ResearchAboutFragmentArgs build() {
      // The private constructor copies the map again, so later setHasBooking calls do not change
      // this result.
      ResearchAboutFragmentArgs result = new ResearchAboutFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setHasBooking(boolean hasBooking) {
      this.arguments.put("hasBooking", hasBooking);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getHasBooking() {
      return (boolean) arguments.get("hasBooking");
    }
  }
}
