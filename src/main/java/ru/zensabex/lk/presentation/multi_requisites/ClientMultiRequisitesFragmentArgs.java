/*
 * Carries the one required navigation argument of the client multi-requisites screen, a
 * ClientMultiRequisitesArgs stored under the key "args", and converts it between a Bundle, a
 * SavedStateHandle and a typed object. Both factories read that key and throw
 * IllegalArgumentException when it is missing or null, so an instance built by them always holds a
 * value. The nested Builder keeps its own map and passes it to the private copying constructor
 * when build is called.
 */
package ru.zensabex.lk.presentation.multi_requisites;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ClientMultiRequisitesFragmentArgs implements NavArgs {
  @SuppressWarnings("CanBeFinal")
  private final HashMap arguments = new HashMap();

  private ClientMultiRequisitesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ClientMultiRequisitesFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries into this object's own map, so later setArgs calls on the Builder
    // that supplied it do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ClientMultiRequisitesFragmentArgs fromBundle(
      @NonNull Bundle bundle) {
    ClientMultiRequisitesFragmentArgs __result = new ClientMultiRequisitesFragmentArgs();
    // Set before any read so the Bundle can unmarshal the app's own Parcelable class; otherwise
    // reading "args" may fail to find that class.
    bundle.setClassLoader(ClientMultiRequisitesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Every Java enum is Serializable, so this single check also admits enums; any other type
      // fails here before the Bundle is read.
      if (!Parcelable.class.isAssignableFrom(ClientMultiRequisitesArgs.class) && !Serializable.class.isAssignableFrom(ClientMultiRequisitesArgs.class)) {
        throw new UnsupportedOperationException(ClientMultiRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      ClientMultiRequisitesArgs args;
      args = (ClientMultiRequisitesArgs) bundle.get("args");
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("args", args);
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ClientMultiRequisitesFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ClientMultiRequisitesFragmentArgs __result = new ClientMultiRequisitesFragmentArgs();
    // Unlike fromBundle, no class loader or type check is applied; a stored value of another type
    // fails with ClassCastException at the assignment below, where the generic result is cast.
    if (savedStateHandle.contains("args")) {
      ClientMultiRequisitesArgs args;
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
  public ClientMultiRequisitesArgs getArgs() {
    return (ClientMultiRequisitesArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("args")) {
      ClientMultiRequisitesArgs args = (ClientMultiRequisitesArgs) arguments.get("args");
      // A null value also takes the Parcelable branch, since casting null always succeeds; a type
      // that is only Serializable goes through putSerializable instead.
      if (Parcelable.class.isAssignableFrom(ClientMultiRequisitesArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ClientMultiRequisitesArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ClientMultiRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      ClientMultiRequisitesArgs args = (ClientMultiRequisitesArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(ClientMultiRequisitesArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(ClientMultiRequisitesArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(ClientMultiRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ClientMultiRequisitesFragmentArgs that = (ClientMultiRequisitesFragmentArgs) object;
    // Equal only when both or neither hold "args" and the values match by equals, with two null
    // values counting as equal.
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
    // For example, an args hash of 5 gives 31 * 1 + 5 = 36; a null value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ClientMultiRequisitesFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("CanBeFinal")
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ClientMultiRequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull ClientMultiRequisitesFragmentArgs original) {
      // Copies the map entries only; the ClientMultiRequisitesArgs object itself is shared with
      // original.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ClientMultiRequisitesFragmentArgs build() {
      ClientMultiRequisitesFragmentArgs result = new ClientMultiRequisitesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull ClientMultiRequisitesArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientMultiRequisitesArgs getArgs() {
      return (ClientMultiRequisitesArgs) arguments.get("args");
    }
  }
}
