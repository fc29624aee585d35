/*
 * Carries the one required IisNewsArgs value of a navigation destination between a Bundle or
 * SavedStateHandle and typed code. fromBundle and fromSavedStateHandle read the "args" key and
 * throw when it is absent or null. The Builder also rejects null, so every instance holds a
 * non-null value. toBundle and toSavedStateHandle write the value back under the same key. equals,
 * hashCode and toString all read that value through getArgs.
 */
package ru.zensabex.lk.presentation.iis_documents.other;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the required "args" of the IIS news screen.
 */
public class IisNewsFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; "args" is the only key, and each constructing path stores a non-null
   * value under it before the instance is returned.
   */
  private final HashMap arguments = new HashMap();

  private IisNewsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private IisNewsFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later setArgs calls on the Builder that owned this map do not change
    // an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IisNewsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IisNewsFragmentArgs __result = new IisNewsFragmentArgs();
    // Unparceling needs a class loader that can see the app's classes, so it is set before
    // bundle.get has to resolve IisNewsArgs.
    bundle.setClassLoader(IisNewsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // This check depends only on the type, not the bundle: if IisNewsArgs were neither
      // Parcelable nor Serializable, every call would throw even with the key present.
      if (Parcelable.class.isAssignableFrom(IisNewsArgs.class) || Serializable.class.isAssignableFrom(IisNewsArgs.class)) {
        IisNewsArgs args = (IisNewsArgs) bundle.get("args");
        // A key that is present but null is refused just like a missing one, only with a different
        // message.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(IisNewsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IisNewsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    IisNewsFragmentArgs __result = new IisNewsFragmentArgs();
    if (savedStateHandle.contains("args")) {
      IisNewsArgs args;
      // Unlike fromBundle, there is no Parcelable or Serializable check; the stored value is taken
      // as it is.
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
  public IisNewsArgs getArgs() {
    return (IisNewsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      IisNewsArgs args = (IisNewsArgs) arguments.get("args");
      // Parcelable is tried first, so a type that implements both interfaces is parceled rather
      // than serialized; a null value would also take this branch.
      if (Parcelable.class.isAssignableFrom(IisNewsArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(IisNewsArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(IisNewsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      IisNewsArgs args = (IisNewsArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(IisNewsArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(IisNewsArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(IisNewsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    IisNewsFragmentArgs that = (IisNewsFragmentArgs) object;
    // Key presence is compared before the values, so an instance without the key never equals one
    // that holds a value.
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
    // Seeded with 1 and multiplied by 31: an args whose hashCode is 5 gives 31 * 1 + 5 = 36.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IisNewsFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull IisNewsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull IisNewsFragmentArgs original) {
      // A shallow copy: the map is new, but the IisNewsArgs object is shared with the original.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public IisNewsFragmentArgs build() {
      IisNewsFragmentArgs result = new IisNewsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull IisNewsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public IisNewsArgs getArgs() {
      return (IisNewsArgs) arguments.get("args");
    }
  }
}
