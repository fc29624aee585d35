/*
 * Holds the passport screen's one required navigation argument, an IadPassportArgs stored under
 * the key "args", and converts it between a Bundle or SavedStateHandle and a typed object.
 * fromBundle and fromSavedStateHandle read the key and reject a missing or null value. toBundle
 * and toSavedStateHandle write it back under the same key, storing it as Parcelable or
 * Serializable depending on which interface the class implements. The Builder fills its own map
 * and hands it to the private constructor, so the key string must stay identical across every
 * method here. equals and hashCode look only at that one value.
 */
package ru.zensabex.iad.presentation.passport;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class IadPassportFragmentArgs implements NavArgs {
  @NonNull
  private final HashMap arguments = new HashMap();

  private IadPassportFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private IadPassportFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the entries into this instance's own map, so later changes to the Builder's map do
    // not reach an instance that was already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IadPassportFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IadPassportFragmentArgs __result = new IadPassportFragmentArgs();
    // The bundle needs this class loader to unmarshal a custom class such as IadPassportArgs.
    bundle.setClassLoader(IadPassportFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // The type is checked before the value is read, so an unstorable class fails with a clear
      // message rather than a cast error.
      if (!Parcelable.class.isAssignableFrom(IadPassportArgs.class) && !Serializable.class.isAssignableFrom(IadPassportArgs.class)) {
        throw new UnsupportedOperationException(IadPassportArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      IadPassportArgs args = (IadPassportArgs) bundle.get("args");
      // A key that is present but holds null is rejected just like a missing key, so getArgs on
      // the result is never null.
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
  @RequiresApi(Build.VERSION_CODES.M)
  @SuppressWarnings("unchecked")
  public static IadPassportFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    IadPassportFragmentArgs __result = new IadPassportFragmentArgs();
    // Unlike fromBundle, there is no class loader step or type check here; a value of the wrong
    // type fails at the cast with ClassCastException.
    if (savedStateHandle.contains("args")) {
      IadPassportArgs args = (IadPassportArgs) savedStateHandle.get("args");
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
  public IadPassportArgs getArgs() {
    return (IadPassportArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // With no "args" entry the bundle comes back empty, and passing it to fromBundle would then
    // throw.
    if (arguments.containsKey("args")) {
      IadPassportArgs args = (IadPassportArgs) arguments.get("args");
      // Parcelable wins when the class implements both interfaces; a null value also takes this
      // branch, because the cast passes null through.
      if (Parcelable.class.isAssignableFrom(IadPassportArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(IadPassportArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(IadPassportArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @RequiresApi(Build.VERSION_CODES.M)
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      IadPassportArgs args = (IadPassportArgs) arguments.get("args");
      // Uses the same Parcelable-first rule as toBundle, so either saved form reads back the same
      // way.
      if (Parcelable.class.isAssignableFrom(IadPassportArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(IadPassportArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(IadPassportArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    IadPassportFragmentArgs that = (IadPassportFragmentArgs) object;
    // Two instances are equal only if both hold the key, or both lack it, and the values match by
    // IadPassportArgs.equals.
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
    // Hashes the value alone, which keeps it consistent with equals; an absent or null value
    // contributes 0, giving 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IadPassportFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull IadPassportFragmentArgs original) {
      // Copies the original's entries, so setArgs on this Builder leaves the original instance
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull IadPassportArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public IadPassportFragmentArgs build() {
      // The constructor copies this map, so the Builder can keep being changed and reused without
      // affecting instances built earlier.
      IadPassportFragmentArgs result = new IadPassportFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setArgs(@NonNull IadPassportArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IadPassportArgs getArgs() {
      return (IadPassportArgs) arguments.get("args");
    }
  }
}
