/*
 * Carries the payment screen's single required navigation value, a PaymentScreenArgs, stored in a
 * private map under the key "args". The receiving side rebuilds it with fromBundle or
 * fromSavedStateHandle, and the sending side builds it with Builder. toBundle and
 * toSavedStateHandle write the value back as Parcelable or Serializable, depending on which
 * interface PaymentScreenArgs implements. equals and hashCode compare only that one value.
 */
package ru.zensabex.lk.presentation.payment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.PaymentScreenArgs;

public class PaymentScreenFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; only "args" is ever put, so the map holds at most one entry.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the static factories, which fill the map themselves or throw before returning.
   */
  private PaymentScreenFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PaymentScreenFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries into this instance's own map, so later Builder.setArgs calls do
    // not change an instance that was already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static PaymentScreenFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PaymentScreenFragmentArgs __result = new PaymentScreenFragmentArgs();
    // PaymentScreenArgs is an app class, so the Bundle needs the app's class loader to unparcel
    // it; the framework loader can fail to find the class.
    bundle.setClassLoader(PaymentScreenFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // This is a class-level check, so an unsupported type throws even when the key is present.
      if (Parcelable.class.isAssignableFrom(PaymentScreenArgs.class) || Serializable.class.isAssignableFrom(PaymentScreenArgs.class)) {
        PaymentScreenArgs args = (PaymentScreenArgs) bundle.get("args");
        // A key that is present but holds null is rejected just like a missing key, only with a
        // different message.
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(PaymentScreenArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PaymentScreenFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PaymentScreenFragmentArgs __result = new PaymentScreenFragmentArgs();
    if (savedStateHandle.contains("args")) {
      // The typed get needs no cast and no class-loader step, unlike the Bundle path.
      PaymentScreenArgs args = savedStateHandle.get("args");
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
  public PaymentScreenArgs getArgs() {
    // Returns null only if the key is absent, and no shown creation path allows that.
    return (PaymentScreenArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("args")) {
      PaymentScreenArgs args = (PaymentScreenArgs) arguments.get("args");
      // Parcelable is tested first, so a type that implements both interfaces is written as
      // Parcelable; a null value also goes through putParcelable as a null entry.
      if (Parcelable.class.isAssignableFrom(PaymentScreenArgs.class) || args == null) {
        __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PaymentScreenArgs.class)) {
        __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PaymentScreenArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // An empty Bundle is returned when the map has no "args" entry.
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      PaymentScreenArgs args = (PaymentScreenArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(PaymentScreenArgs.class) || args == null) {
        __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PaymentScreenArgs.class)) {
        __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PaymentScreenArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    PaymentScreenFragmentArgs that = (PaymentScreenFragmentArgs) object;
    // Key presence and value must both match; hashCode uses only the value, which stays consistent
    // because equal objects have equal values.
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
    // If getArgs().hashCode() is 5, result is 31*1+5 = 36; a null value gives 31.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentScreenFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PaymentScreenArgs args) {
      // @NonNull is only an annotation, so the null check is made explicitly at runtime.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    public Builder(@NonNull PaymentScreenFragmentArgs original) {
      // Copies the original's entries, so later setArgs calls on this builder leave the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentScreenFragmentArgs build() {
      // The constructor copies the map, so the builder can be changed and reused after build.
      PaymentScreenFragmentArgs result = new PaymentScreenFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setArgs(@NonNull PaymentScreenArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PaymentScreenArgs getArgs() {
      // Reflects the latest setArgs call, or the constructor value.
      return (PaymentScreenArgs) arguments.get("args");
    }
  }
}
