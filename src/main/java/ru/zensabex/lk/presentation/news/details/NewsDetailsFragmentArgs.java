/*
 * Carries the one required NewsDetailsArgs value into the news details screen and back out.
 * fromBundle and fromSavedStateHandle read it under the key "args" and throw
 * IllegalArgumentException when the key is absent or holds null, so instances they return hold a
 * non-null value. toBundle and toSavedStateHandle write it back under that key. Builder collects
 * the value in its own map, and build copies that map into a new instance, so later builder
 * changes do not reach instances already built. equals and hashCode depend only on the stored
 * value.
 */
package ru.zensabex.lk.presentation.news.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.NewsDetailsArgs;

/**
 * Holds the required "args" of the news details screen.
 */
public class NewsDetailsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two factory methods, which fill the map right after construction.
   */
  private NewsDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private NewsDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NewsDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NewsDetailsFragmentArgs __result = new NewsDetailsFragmentArgs();
    // Setting this class's loader on the Bundle lets a Parcelable value of an app class be
    // unmarshalled on read; the default loader may not find app classes.
    bundle.setClassLoader(NewsDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("args")) {
      // This check only makes sure NewsDetailsArgs can be stored in a Bundle at all; the value
      // itself is read with get and a cast.
      if (Parcelable.class.isAssignableFrom(NewsDetailsArgs.class) || Serializable.class.isAssignableFrom(NewsDetailsArgs.class)) {
        NewsDetailsArgs args = (NewsDetailsArgs) bundle.get("args");
        if (args == null) {
          throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
      } else {
        throw new UnsupportedOperationException(NewsDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The graph gives this argument no default, so a Bundle without the key cannot yield
      // arguments.
      throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NewsDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    NewsDetailsFragmentArgs __result = new NewsDetailsFragmentArgs();
    // contains tells an absent key from a key stored with null, and the two cases throw with
    // different messages.
    if (savedStateHandle.contains("args")) {
      NewsDetailsArgs args;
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
  public NewsDetailsArgs getArgs() {
    return (NewsDetailsArgs) arguments.get("args");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes the same layout that fromBundle reads, so fromBundle(toBundle()) gives an instance
    // equal to this one.
    Bundle __result = new Bundle();
    if (arguments.containsKey("args")) {
      NewsDetailsArgs args = (NewsDetailsArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(NewsDetailsArgs.class) || args == null) {
        __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(NewsDetailsArgs.class)) {
        __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(NewsDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Builds a fresh handle holding the value under "args", the layout fromSavedStateHandle
    // expects.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("args")) {
      NewsDetailsArgs args = (NewsDetailsArgs) arguments.get("args");
      if (Parcelable.class.isAssignableFrom(NewsDetailsArgs.class) || args == null) {
        __result.set("args", (Parcelable) Parcelable.class.cast(args));
      } else if (Serializable.class.isAssignableFrom(NewsDetailsArgs.class)) {
        __result.set("args", (Serializable) Serializable.class.cast(args));
      } else {
        throw new UnsupportedOperationException(NewsDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    NewsDetailsFragmentArgs that = (NewsDetailsFragmentArgs) object;
    // A differing key presence already makes the two unequal; after that, the stored values are
    // compared with null treated as equal only to null.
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
    // With a value hash of 7 the result is 31 * 1 + 7 = 38; equal instances match because equals
    // compares the same value.
    result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewsDetailsFragmentArgs{"
        + "args=" + getArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull NewsDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Copies the original's map, so setArgs on this builder leaves the original instance
     * unchanged.
     */
    public Builder(@NonNull NewsDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public NewsDetailsFragmentArgs build() {
      // The constructor copies the map, so later setArgs calls on this builder do not alter the
      // returned instance.
      NewsDetailsFragmentArgs result = new NewsDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgs(@NonNull NewsDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public NewsDetailsArgs getArgs() {
      return (NewsDetailsArgs) arguments.get("args");
    }
  }
}
