/*
 * Carries one required navigation argument of type QualFaqArgs, stored under the key "args", and
 * converts it between a Bundle or SavedStateHandle and a typed object. fromBundle and
 * fromSavedStateHandle read and check the value, and throw when the key is absent or holds null.
 * toBundle and toSavedStateHandle write it back under the same key. The nested Builder fills its
 * own map, and build copies that map into a new instance. equals, hashCode and toString all read
 * the value through getArgs.
 */
package ru.zensabex.lk.presentation.qualification.qual_faq;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class QualFaqFragmentArgs implements NavArgs {
  /**
   * Argument map keyed by name, and only "args" is ever put in it. Instances from fromBundle,
   * fromSavedStateHandle or a Builder started with a non-null value always hold that key.
   */
  private final HashMap arguments = new HashMap();

  private QualFaqFragmentArgs() {
  }

  /**
   * Copies the entries instead of keeping the Builder's map, so a later setArgs on the Builder
   * does not change an instance that was already built.
   */
  private QualFaqFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static QualFaqFragmentArgs fromBundle(@NonNull Bundle bundle) {
    QualFaqFragmentArgs __result = new QualFaqFragmentArgs();
    // The class loader is set before reading so that a parcelled value can be rebuilt as this
    // app's class; without it, unparcelling a custom type can fail with ClassNotFoundException.
    bundle.setClassLoader(QualFaqFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Checks that the argument type can live in a Bundle before reading. The type is fixed, so
      // every call gets the same result.
      if (!Parcelable.class.isAssignableFrom(QualFaqArgs.class) && !Serializable.class.isAssignableFrom(QualFaqArgs.class)) {
        throw new UnsupportedOperationException(QualFaqArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      QualFaqArgs args;
      // Bundle.get returns Object, so this cast throws ClassCastException if a value of another
      // type was stored under "args".
      args = (QualFaqArgs) bundle.get("args");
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
  @RequiresApi(api = Build.VERSION_CODES.O)
  @SuppressWarnings("unchecked")
  public static QualFaqFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    QualFaqFragmentArgs __result = new QualFaqFragmentArgs();
    if (savedStateHandle.contains("args")) {
      QualFaqArgs args;
      // Unlike fromBundle, this path sets no class loader and makes no Parcelable or Serializable
      // check; the value is cast as the handle holds it.
      args = (QualFaqArgs) savedStateHandle.get("args");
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
  public QualFaqArgs getArgs() {
    return (QualFaqArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      QualFaqArgs args = (QualFaqArgs) arguments.get("args");
      // A null value always takes the Parcelable branch, even for a type that is only
      // Serializable, because putParcelable accepts null and a null needs no type to be written.
      if (Parcelable.class.isAssignableFrom(QualFaqArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(QualFaqArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(QualFaqArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  @NonNull
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, but the value goes into a fresh SavedStateHandle, so the result can feed
    // fromSavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      QualFaqArgs args = (QualFaqArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(QualFaqArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(QualFaqArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(QualFaqArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    QualFaqFragmentArgs that = (QualFaqFragmentArgs) object;
    // Key presence is compared first, so an instance that holds "args" differs from one that lacks
    // it, even though getArgs returns null for a missing key.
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
    // Only the argument's hash is mixed in. A value with hash 5 gives 31 * 1 + 5 = 36, and null
    // gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "QualFaqFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Accumulates the argument before build. A new Builder can start either from a required value or
   * from a copy of an existing instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(QualFaqArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Copies the entries of an existing instance, so changing args here and building leaves the
     * original unchanged.
     */
    public Builder(@NonNull QualFaqFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public QualFaqFragmentArgs build() {
      QualFaqFragmentArgs result = new QualFaqFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull QualFaqArgs args) {
      // The check runs at runtime because @NonNull is only an annotation and does not stop a null
      // from being passed.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QualFaqArgs getArgs() {
      return (QualFaqArgs) arguments.get("args");
    }
  }
}
