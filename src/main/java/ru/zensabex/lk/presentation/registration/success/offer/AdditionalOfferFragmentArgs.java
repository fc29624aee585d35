/*
 * Reads and rebuilds the navigation argument of the additional-offer screen: one required
 * AdditionalOfferArgs under the key "args". fromBundle and fromSavedStateHandle reject a missing
 * key or a null value with IllegalArgumentException. toBundle and toSavedStateHandle write the
 * value back under the same key, and Builder creates new instances or edited copies. The key and
 * type match what GuestFinalFragmentDirections.ToAdditionalOffer.getArguments writes, so that
 * bundle parses here. No path creates an instance without a non-null value under "args".
 */
package ru.zensabex.lk.presentation.registration.success.offer;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class AdditionalOfferFragmentArgs implements NavArgs {
  /**
   * Only "args" is ever stored here, always non-null, which is why getArgs can be marked NonNull.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two static factories, and each of them puts "args" or throws before
   * returning.
   */
  @SuppressWarnings("unchecked")
  private AdditionalOfferFragmentArgs() {
  }

  /**
   * Copies the builder's map rather than keeping it, so a Builder reused after build cannot alter
   * the result.
   */
  @SuppressWarnings("unchecked")
  private AdditionalOfferFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static AdditionalOfferFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AdditionalOfferFragmentArgs __result = new AdditionalOfferFragmentArgs();
    // Set before reading, so that unparceling the stored AdditionalOfferArgs can find application
    // classes.
    bundle.setClassLoader(AdditionalOfferFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // This check precedes the read: a type that is neither Parcelable nor Serializable gives
      // UnsupportedOperationException even when the key is present.
      if (Parcelable.class.isAssignableFrom(AdditionalOfferArgs.class) || Serializable.class.isAssignableFrom(AdditionalOfferArgs.class)) {
        // A value of the wrong type throws ClassCastException at this cast, while a stored null
        // reaches the explicit check below.
        AdditionalOfferArgs args = (AdditionalOfferArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(AdditionalOfferArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // There is no default to fall back on, so a bundle without "args" is rejected outright.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AdditionalOfferFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AdditionalOfferFragmentArgs __result = new AdditionalOfferFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The unchecked generic result is cast on assignment, so a stored value of another type
      // throws ClassCastException. Unlike fromBundle, no class loader or serializability check is
      // involved.
      AdditionalOfferArgs args = savedStateHandle.get("args");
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
  public AdditionalOfferArgs getArgs() {
    // Gives back the stored object, not a copy.
    return (AdditionalOfferArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      AdditionalOfferArgs args = (AdditionalOfferArgs) arguments.get("args");
      // Parcelable wins when both interfaces apply, which is the same order
      // ToAdditionalOffer.getArguments uses.
      if (Parcelable.class.isAssignableFrom(AdditionalOfferArgs.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AdditionalOfferArgs.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AdditionalOfferArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // A new handle each time; changes to it do not flow back into this instance.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      AdditionalOfferArgs args = (AdditionalOfferArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(AdditionalOfferArgs.class) || args == null) {
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(AdditionalOfferArgs.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(AdditionalOfferArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    AdditionalOfferFragmentArgs that = (AdditionalOfferFragmentArgs) object;
    // Differing key presence makes instances unequal before their values are compared.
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
    // With args hashing to 7, this gives 31 * 1 + 7 = 38.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AdditionalOfferFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * build copies this builder's map, so one Builder can produce several separate instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null here and in setArgs, so every built instance satisfies the non-null rule.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull AdditionalOfferArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Copies the original's entries to edit a copy of it. The AdditionalOfferArgs object itself is
     * shared.
     */
    public Builder(AdditionalOfferFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AdditionalOfferFragmentArgs build() {
      AdditionalOfferFragmentArgs result = new AdditionalOfferFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull AdditionalOfferArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public AdditionalOfferArgs getArgs() {
      return (AdditionalOfferArgs) arguments.get("args");
    }
  }
}
