/*
 * Holds the arguments of the AB account showcase screen: one required, non-null ABAccount under
 * the key "account". Instances come from a Bundle through fromBundle, from a SavedStateHandle
 * through fromSavedStateHandle, or from the Builder. They go back out through toBundle and
 * toSavedStateHandle, which use the same key, so values written by one side can be read by the
 * other. Every entry point rejects a missing or null account, so getAccount on an instance returns
 * a value that was checked.
 */
package ru.zensabex.lk.presentation.showcase_ab_payment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.core.domain.model.abaccount.ABAccount;

public class ABAccountShowcaseFragmentArgs implements NavArgs {
  /**
   * Backing map from argument name to value. It is private and is filled only by the factories or
   * by copying a Builder's map.
   */
  private final HashMap arguments = new HashMap();

  private ABAccountShowcaseFragmentArgs() {
  }

  private ABAccountShowcaseFragmentArgs(HashMap argumentsMap) {
    // putAll copies the map's entries, so later changes to the Builder's map do not reach an
    // instance already built. The ABAccount objects themselves are shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ABAccountShowcaseFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ABAccountShowcaseFragmentArgs __result = new ABAccountShowcaseFragmentArgs();
    // Setting the class loader lets the Bundle rebuild app-defined classes such as ABAccount when
    // it unmarshals them.
    bundle.setClassLoader(ABAccountShowcaseFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("account")) {
      ABAccount account;
      // Whichever interface ABAccount implements, bundle.get returns the stored object and the
      // cast checks its type. A value of another type throws ClassCastException.
      if (Parcelable.class.isAssignableFrom(ABAccount.class) || Serializable.class.isAssignableFrom(ABAccount.class)) {
        account = (ABAccount) bundle.get("account");
      } else {
        throw new UnsupportedOperationException(ABAccount.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null fails here too, so the rule is non-null, not merely
      // present.
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("account", account);
    } else {
      // There is no default, so a Bundle without "account" fails instead of producing an empty
      // instance.
      throw new IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ABAccountShowcaseFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ABAccountShowcaseFragmentArgs __result = new ABAccountShowcaseFragmentArgs();
    if (savedStateHandle.contains("account")) {
      ABAccount account;
      // Unlike fromBundle, there is no interface check and no class loader step; the handle
      // returns the stored object and the cast alone checks it.
      account = (ABAccount) savedStateHandle.get("account");
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("account", account);
    } else {
      throw new IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ABAccount getAccount() {
    return (ABAccount) arguments.get("account");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("account")) {
      ABAccount account = (ABAccount) arguments.get("account");
      // putParcelable is used when ABAccount implements Parcelable, and putSerializable when it
      // implements only Serializable, matching how fromBundle reads the value back.
      if (Parcelable.class.isAssignableFrom(ABAccount.class) || account == null) {
        __result.putParcelable("account", Parcelable.class.cast(account));
      } else if (Serializable.class.isAssignableFrom(ABAccount.class)) {
        __result.putSerializable("account", Serializable.class.cast(account));
      } else {
        throw new UnsupportedOperationException(ABAccount.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("account")) {
      ABAccount account = (ABAccount) arguments.get("account");
      if (Parcelable.class.isAssignableFrom(ABAccount.class) || account == null) {
        // Writes under the same "account" key that fromSavedStateHandle reads.
        __result.set("account", Parcelable.class.cast(account));
      } else if (Serializable.class.isAssignableFrom(ABAccount.class)) {
        __result.set("account", Serializable.class.cast(account));
      } else {
        throw new UnsupportedOperationException(ABAccount.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ABAccountShowcaseFragmentArgs that = (ABAccountShowcaseFragmentArgs) object;
    // Checks key presence first, then compares the accounts with their own equals.
    if (arguments.containsKey("account") != that.arguments.containsKey("account")) {
      return false;
    }
    if (getAccount() != null ? !getAccount().equals(that.getAccount()) : that.getAccount() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With one field, this is 31 plus the account's hash, or 31 when no account is set. An account
    // hashing to 10 gives 41.
    result = 31 * result + ((getAccount() != null ? getAccount().hashCode() : 0));
    return result;
  }

  @Override
  public String toString() {
    return "ABAccountShowcaseFragmentArgs{"
        + "account=" + getAccount()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ABAccountShowcaseFragmentArgs original) {
      // Copies the entries of an existing instance, so a copy can be changed and rebuilt without
      // touching the original.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ABAccount account) {
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
    }

    @NonNull
    public ABAccountShowcaseFragmentArgs build() {
      // build can be called more than once, and each call copies the current map into a new
      // instance.
      ABAccountShowcaseFragmentArgs result = new ABAccountShowcaseFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAccount(@NonNull ABAccount account) {
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier account, because the map keeps one value per key.
      this.arguments.put("account", account);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ABAccount getAccount() {
      return (ABAccount) arguments.get("account");
    }
  }
}
