/*
 * Carries the one required navigation argument "args", a PromotionPrize, for the prize detail
 * screen, kept in a private HashMap under that key. Instances come from reading a Bundle or
 * SavedStateHandle, or from the nested Builder, and toBundle or toSavedStateHandle write the value
 * back out. Each way of creating an instance throws on a missing or null value, so getArgs on such
 * an instance returns what was stored. Equality, hashing and the string form all depend only on
 * that one value.
 */
package ru.zensabex.promotion.presentation.prize_detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.promotion.domain.model.PromotionPrize;

public class PrizeDetailFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. The only key used is "args", and the casts in getArgs and in
   * both writers depend on its value being a PromotionPrize.
   */
  private final HashMap arguments = new HashMap();

  private PrizeDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PrizeDetailFragmentArgs(HashMap argumentsMap) {
    // Copies the entries instead of keeping the given map, so later setArgs calls on the Builder
    // that passed it in do not change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PrizeDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PrizeDetailFragmentArgs __result = new PrizeDetailFragmentArgs();
    // The class loader is set before the value is read so the Bundle can unmarshal the app's own
    // PromotionPrize class.
    bundle.setClassLoader(PrizeDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // This test depends only on the declared type, so it gives the same answer on every call. A
      // type that implements neither interface makes every read throw here.
      if (Parcelable.class.isAssignableFrom(PromotionPrize.class) || Serializable.class.isAssignableFrom(PromotionPrize.class)) {
        PromotionPrize args;
        args = (PromotionPrize) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(PromotionPrize.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PrizeDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PrizeDetailFragmentArgs __result = new PrizeDetailFragmentArgs();
    if (savedStateHandle.contains("args")) {
      PromotionPrize args;
      // Unlike fromBundle, this path makes no Parcelable or Serializable check. The value is taken
      // as a PromotionPrize through the generic get.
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
  public PromotionPrize getArgs() {
    return (PromotionPrize) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      PromotionPrize args = (PromotionPrize) arguments.get("args");
      // Parcelable wins when the type implements both interfaces. A null value also takes this
      // branch, where casting null succeeds and null is stored under "args".
      if (Parcelable.class.isAssignableFrom(PromotionPrize.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PromotionPrize.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PromotionPrize.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      PromotionPrize args = (PromotionPrize) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(PromotionPrize.class) || args == null) {
        // Uses the same Parcelable-then-Serializable choice as toBundle, so fromSavedStateHandle
        // reads back the same kind of value.
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(PromotionPrize.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(PromotionPrize.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    PrizeDetailFragmentArgs that = (PrizeDetailFragmentArgs) object;
    // Key presence is compared first. An instance holding the key with a null value and one
    // without the key are therefore unequal, even though getArgs returns null for both.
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
    // The hash is 31 plus the value's hash. For example, a value hashing to 7 gives 38, and no
    // value gives 31, which keeps it consistent with equals.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PrizeDetailFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PromotionPrize args) {
      // Rejecting null here means an instance built from this constructor never holds a null
      // value.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PrizeDetailFragmentArgs original) {
      // Copies the other instance's map, so setArgs on this Builder leaves the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PrizeDetailFragmentArgs build() {
      // Each build call creates a fresh instance with its own copy of the map, so one Builder can
      // produce several independent instances.
      PrizeDetailFragmentArgs result = new PrizeDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull PromotionPrize args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PromotionPrize getArgs() {
      return (PromotionPrize) arguments.get("args");
    }
  }
}
