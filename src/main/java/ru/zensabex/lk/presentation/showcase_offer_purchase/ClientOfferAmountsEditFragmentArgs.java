/*
 * Holds the one required navigation argument "args", a ClientOfferAmountsEditArgs, for the
 * amounts-edit screen, and moves it between a Bundle, a SavedStateHandle and code. The static
 * readers and the Builder store the value in a private map only after rejecting a missing key or a
 * null value. The two writers put it back under the same "args" key, choosing putParcelable or
 * putSerializable by the declared type, so fromBundle(toBundle()) gives an instance equal to the
 * first.
 */
package ru.zensabex.lk.presentation.showcase_offer_purchase;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ClientOfferAmountsEditFragmentArgs implements NavArgs {
  /**
   * Untyped map with the single key "args"; the getters cast the stored object back to
   * ClientOfferAmountsEditArgs on every read.
   */
  private final HashMap arguments = new HashMap();

  private ClientOfferAmountsEditFragmentArgs() {
  }

  private ClientOfferAmountsEditFragmentArgs(HashMap argumentsMap) {
    // Takes a copy of the given map, so this instance does not share state with the Builder that
    // created it.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ClientOfferAmountsEditFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ClientOfferAmountsEditFragmentArgs __result = new ClientOfferAmountsEditFragmentArgs();
    // Sets the class loader before the lookup so that a ClientOfferAmountsEditArgs stored as a
    // Parcelable can be rebuilt from the bundle.
    bundle.setClassLoader(ClientOfferAmountsEditFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Decided by the declared class alone: a type that is neither Parcelable nor Serializable
      // cannot travel in a bundle, so the read is refused with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(ClientOfferAmountsEditArgs.class) || Serializable.class.isAssignableFrom(ClientOfferAmountsEditArgs.class)) {
        ClientOfferAmountsEditArgs args = (ClientOfferAmountsEditArgs) bundle.get("args");
        // A present key with a null value still counts as a failure, because the argument is
        // declared non-null.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(ClientOfferAmountsEditArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ClientOfferAmountsEditFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ClientOfferAmountsEditFragmentArgs __result = new ClientOfferAmountsEditFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The handle gives back the stored object directly, so only the cast and the null check
      // guard the value here.
      ClientOfferAmountsEditArgs args = (ClientOfferAmountsEditArgs) savedStateHandle.get("args");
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
  public ClientOfferAmountsEditArgs getArgs() {
    // Never null on a built instance, since every creating path stores a non-null value under
    // "args" or throws.
    return (ClientOfferAmountsEditArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("args")) {
      ClientOfferAmountsEditArgs args = (ClientOfferAmountsEditArgs) arguments.get("args");
      // The Parcelable path is taken either when the type is Parcelable or when the value is null,
      // where Parcelable.class.cast(null) simply yields null; a Serializable type goes to the next
      // branch.
      if (Parcelable.class.isAssignableFrom(ClientOfferAmountsEditArgs.class) || args == null) {
        __outBundle.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ClientOfferAmountsEditArgs.class)) {
        __outBundle.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ClientOfferAmountsEditArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ClientOfferAmountsEditArgs args = (ClientOfferAmountsEditArgs) arguments.get("args");
      // Follows the same branch order as toBundle, so both writers store the value in the same
      // form.
      if (Parcelable.class.isAssignableFrom(ClientOfferAmountsEditArgs.class) || args == null) {
        __outSavedStateHandle.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ClientOfferAmountsEditArgs.class)) {
        __outSavedStateHandle.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ClientOfferAmountsEditArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ClientOfferAmountsEditFragmentArgs that = (ClientOfferAmountsEditFragmentArgs) object;
    // Presence of the key is compared before the values, so an instance holding "args" never
    // equals one that lacks it.
    if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
      return false;
    }
    // Values are compared with ClientOfferAmountsEditArgs.equals; two nulls count as equal.
    if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1 and folds in the value's hash: a hashCode of 10 gives 31 * 1 + 10 = 41, and a
    // null gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ClientOfferAmountsEditFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null at once, so the map built from here always has "args" set when build is called.
     */
    public Builder(ClientOfferAmountsEditArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Starts from the entries of an existing instance, which makes it possible to derive a changed
     * copy with setArgs and build.
     */
    public Builder(@NonNull ClientOfferAmountsEditFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ClientOfferAmountsEditFragmentArgs build() {
      // The constructor copies this map, so later calls to setArgs on this builder leave instances
      // already built unchanged.
      ClientOfferAmountsEditFragmentArgs result = new ClientOfferAmountsEditFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ClientOfferAmountsEditArgs args) {
      // The same non-null rule as the constructor; setArgs returns this, so calls can be chained
      // before build.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientOfferAmountsEditArgs getArgs() {
      return (ClientOfferAmountsEditArgs) arguments.get("args");
    }
  }
}
