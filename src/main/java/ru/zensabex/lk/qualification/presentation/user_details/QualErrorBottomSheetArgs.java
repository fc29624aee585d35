/*
 * Carries one required navigation argument, a QualificationByAssetsErrorType stored under the key
 * "args". Instances come from fromBundle, fromSavedStateHandle or Builder, and go back out through
 * toBundle or toSavedStateHandle under the same key. All of these paths share one raw HashMap
 * keyed by argument name. Every way of creating an instance throws IllegalArgumentException on a
 * missing key or a null value, so an instance obtained through them holds a non-null value.
 */
package ru.zensabex.lk.qualification.presentation.user_details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.data.qualification.domain.model.QualificationByAssetsErrorType;

public class QualErrorBottomSheetArgs implements NavArgs {
  /**
   * Raw map from argument name to value, which is why reads cast and unchecked warnings are
   * suppressed. The field is final, but the factories fill its contents after construction.
   */
  private final HashMap arguments = new HashMap();

  private QualErrorBottomSheetArgs() {
  }

  /**
   * Copies the entries instead of keeping the caller's map, so a Builder that keeps changing its
   * own map does not alter an instance it already built.
   */
  private QualErrorBottomSheetArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static QualErrorBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
    QualErrorBottomSheetArgs __result = new QualErrorBottomSheetArgs();
    // The class loader is set before any value is read so the bundle can unmarshal the app's own
    // Parcelable or Serializable classes.
    bundle.setClassLoader(QualErrorBottomSheetArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // Rejects a type that can be neither parcelled nor serialized before anything is read. Java
      // enums pass this check because every enum is Serializable.
      if (!Parcelable.class.isAssignableFrom(QualificationByAssetsErrorType.class) && !Serializable.class.isAssignableFrom(QualificationByAssetsErrorType.class)) {
        throw new UnsupportedOperationException(QualificationByAssetsErrorType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      QualificationByAssetsErrorType args;
      // Bundle.get returns an untyped object, so a value of another type stored under this key
      // makes the cast throw ClassCastException.
      args = (QualificationByAssetsErrorType) bundle.get("args");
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
  public static QualErrorBottomSheetArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    QualErrorBottomSheetArgs __result = new QualErrorBottomSheetArgs();
    // Unlike fromBundle, this path sets no class loader and skips the Parcelable/Serializable
    // check. It takes the object as the handle returns it.
    if (savedStateHandle.contains("args")) {
      QualificationByAssetsErrorType args;
      args = (QualificationByAssetsErrorType) savedStateHandle.get("args");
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
  public QualificationByAssetsErrorType getArgs() {
    // There is no null check here because every creation path has already validated the value, so
    // the @NonNull contract rests on them.
    return (QualificationByAssetsErrorType) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      QualificationByAssetsErrorType args = (QualificationByAssetsErrorType) arguments.get("args");
      // A Parcelable type is written with putParcelable. Otherwise a Serializable type, including
      // any enum, falls through to putSerializable. The key must stay "args" to match what
      // fromBundle reads.
      if (Parcelable.class.isAssignableFrom(QualificationByAssetsErrorType.class) || args == null) {
        __result.putParcelable("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(QualificationByAssetsErrorType.class)) {
        __result.putSerializable("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(QualificationByAssetsErrorType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      QualificationByAssetsErrorType args = (QualificationByAssetsErrorType) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(QualificationByAssetsErrorType.class) || args == null) {
        // Mirrors toBundle, so calling fromSavedStateHandle on the result yields an instance equal
        // to this one.
        __result.set("args", Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(QualificationByAssetsErrorType.class)) {
        __result.set("args", Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(QualificationByAssetsErrorType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    QualErrorBottomSheetArgs that = (QualErrorBottomSheetArgs) object;
    // Compares key presence first, so an instance lacking the key never equals one that holds it.
    // The values are then compared with equals.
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
    // Uses the same single field as equals to keep the two consistent. For a value hash h the
    // result is 31 + h; for example, h = 5 gives 36.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "QualErrorBottomSheetArgs{"
        + "args=" + getArgs()
        + "}";
  }

  /**
   * Assembles an instance in code, either from a value or by copying an existing instance, then
   * adjusts it with setArgs before build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull QualificationByAssetsErrorType args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull QualErrorBottomSheetArgs original) {
      // Copies the map entries only, so the value object itself is shared with the original.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public QualErrorBottomSheetArgs build() {
      // Each build call yields a separate instance, so one builder can produce several without
      // them affecting each other.
      QualErrorBottomSheetArgs result = new QualErrorBottomSheetArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull QualificationByAssetsErrorType args) {
      // @NonNull is only an annotation, so this runtime check is what actually stops a null passed
      // from Java.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @NonNull
    public QualificationByAssetsErrorType getArgs() {
      return (QualificationByAssetsErrorType) arguments.get("args");
    }
  }
}
