/*
 * Carries two required arguments for a filter screen, a ShowcaseFilterSearcher under "searcher"
 * and a ShowcaseFilter under "filter", between typed getters and the Bundle or SavedStateHandle
 * form used by navigation. Both readers handle "searcher" before "filter", so input missing both
 * reports the missing searcher first. Every creation path stores both values non-null or throws
 * IllegalArgumentException, so getSearcher and getFilter return values on instances made here.
 * Each writer stores each value as Parcelable if its type allows, otherwise as Serializable, and
 * otherwise throws. Builder starts from both values or copies an existing instance, and build
 * gives the new instance its own copy of the map.
 */
package ru.zensabex.lk.presentation.showcase_filter;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.core.domain.model.showcase.ShowcaseFilter;
import ru.zensabex.lk.domain.showcase.ShowcaseFilterSearcher;

@SuppressWarnings("unchecked")
public class ShowcaseFilterFragmentArgs implements NavArgs {
  @SuppressWarnings("UnusedDeclaration")
  private final HashMap arguments = new HashMap();

  private ShowcaseFilterFragmentArgs() {
  }

  @SuppressWarnings("SameParameterValue")
  private ShowcaseFilterFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies entries so that later setSearcher or setFilter calls on the producing Builder leave
    // this instance unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ShowcaseFilterFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShowcaseFilterFragmentArgs __result = new ShowcaseFilterFragmentArgs();
    // Setting the loader before the first lookup lets the Bundle resolve the app's classes when it
    // unparcels both stored values.
    bundle.setClassLoader(ShowcaseFilterFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("searcher")) {
      // The type check comes before the read, so an unsupported declared type fails with
      // UnsupportedOperationException whether or not a value is stored.
      if (!Parcelable.class.isAssignableFrom(ShowcaseFilterSearcher.class) && !Serializable.class.isAssignableFrom(ShowcaseFilterSearcher.class)) {
        throw new UnsupportedOperationException(ShowcaseFilterSearcher.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A value of the wrong type under "searcher" makes this cast throw ClassCastException.
      ShowcaseFilterSearcher searcher = (ShowcaseFilterSearcher) bundle.get("searcher");
      if (searcher == null) {
        throw new IllegalArgumentException("Argument \"searcher\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("searcher", searcher);
    } else {
      // Throwing here means the filter is never examined when the searcher is missing; a caller
      // must supply both keys.
      throw new IllegalArgumentException("Required argument \"searcher\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("filter")) {
      // The filter gets the same type check as the searcher, run only after the searcher has been
      // read successfully.
      if (!Parcelable.class.isAssignableFrom(ShowcaseFilter.class) && !Serializable.class.isAssignableFrom(ShowcaseFilter.class)) {
        throw new UnsupportedOperationException(ShowcaseFilter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      ShowcaseFilter filter = (ShowcaseFilter) bundle.get("filter");
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("filter", filter);
    } else {
      // Like "searcher", "filter" has no default, so a Bundle lacking it cannot produce an
      // instance at all.
      throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public static ShowcaseFilterFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ShowcaseFilterFragmentArgs __result = new ShowcaseFilterFragmentArgs();
    // Reads in the same order as fromBundle but without a class loader step or
    // Parcelable/Serializable check; only the casts check the types of the stored objects.
    if (savedStateHandle.contains("searcher")) {
      ShowcaseFilterSearcher searcher = (ShowcaseFilterSearcher) savedStateHandle.get("searcher");
      if (searcher == null) {
        throw new IllegalArgumentException("Argument \"searcher\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("searcher", searcher);
    } else {
      throw new IllegalArgumentException("Required argument \"searcher\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("filter")) {
      // Reached only after "searcher" was found non-null, so the first failing key decides which
      // exception message is thrown.
      ShowcaseFilter filter = (ShowcaseFilter) savedStateHandle.get("filter");
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("filter", filter);
    } else {
      throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("WeakerAccess")
  @NonNull
  public ShowcaseFilterSearcher getSearcher() {
    // Reads straight from the map; since every creation path stores a non-null searcher, this does
    // not return null for instances made here.
    return (ShowcaseFilterSearcher) arguments.get("searcher");
  }

  @SuppressWarnings("WeakerAccess")
  @NonNull
  public ShowcaseFilter getFilter() {
    return (ShowcaseFilter) arguments.get("filter");
  }

  @NonNull
  @SuppressWarnings({"WeakerAccess", "deprecation"})
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is written independently, so a missing key leaves only that entry out of the Bundle
    // rather than failing the whole write.
    if (arguments.containsKey("searcher")) {
      ShowcaseFilterSearcher searcher = (ShowcaseFilterSearcher) arguments.get("searcher");
      // Parcelable takes priority over Serializable; a null value also goes through putParcelable
      // because casting null succeeds.
      if (Parcelable.class.isAssignableFrom(ShowcaseFilterSearcher.class) || searcher == null) {
        __result.putParcelable("searcher", Parcelable.class.cast(searcher));
      } else if (Serializable.class.isAssignableFrom(ShowcaseFilterSearcher.class)) {
        __result.putSerializable("searcher", Serializable.class.cast(searcher));
      } else {
        throw new UnsupportedOperationException(ShowcaseFilterSearcher.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("filter")) {
      ShowcaseFilter filter = (ShowcaseFilter) arguments.get("filter");
      // Same rule as for the searcher, applied to the filter's declared type.
      if (Parcelable.class.isAssignableFrom(ShowcaseFilter.class) || filter == null) {
        __result.putParcelable("filter", Parcelable.class.cast(filter));
      } else if (Serializable.class.isAssignableFrom(ShowcaseFilter.class)) {
        __result.putSerializable("filter", Serializable.class.cast(filter));
      } else {
        throw new UnsupportedOperationException(ShowcaseFilter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  @NonNull
  @SuppressWarnings("deprecation")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("searcher")) {
      ShowcaseFilterSearcher searcher = (ShowcaseFilterSearcher) arguments.get("searcher");
      // Mirrors toBundle so both writers store each value in the same form.
      if (Parcelable.class.isAssignableFrom(ShowcaseFilterSearcher.class) || searcher == null) {
        __result.set("searcher", Parcelable.class.cast(searcher));
      } else if (Serializable.class.isAssignableFrom(ShowcaseFilterSearcher.class)) {
        __result.set("searcher", Serializable.class.cast(searcher));
      } else {
        throw new UnsupportedOperationException(ShowcaseFilterSearcher.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("filter")) {
      ShowcaseFilter filter = (ShowcaseFilter) arguments.get("filter");
      // A filter type that implements both interfaces is stored as Parcelable here, as it is in
      // toBundle.
      if (Parcelable.class.isAssignableFrom(ShowcaseFilter.class) || filter == null) {
        __result.set("filter", Parcelable.class.cast(filter));
      } else if (Serializable.class.isAssignableFrom(ShowcaseFilter.class)) {
        __result.set("filter", Serializable.class.cast(filter));
      } else {
        throw new UnsupportedOperationException(ShowcaseFilter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("CovariantEquals")
  @Override
  public boolean equals(@SuppressWarnings("ComparatorGetClass") Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ShowcaseFilterFragmentArgs that = (ShowcaseFilterFragmentArgs) object;
    // Key presence is compared before values for each argument, so an absent key and a key holding
    // null never count as equal.
    if (arguments.containsKey("searcher") != that.arguments.containsKey("searcher")) {
      return false;
    }
    // When this searcher is non-null its equals decides; when it is null, the other searcher must
    // also be null.
    if (getSearcher() != null ? !getSearcher().equals(that.getSearcher()) : that.getSearcher() != null) {
      return false;
    }
    if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
      return false;
    }
    // Last step: only the filter remains to compare, since the searcher already matched.
    return getFilter() != null ? getFilter().equals(that.getFilter()) : that.getFilter() == null;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds both values with multiplier 31 starting at 1: searcher hash 1 and filter hash 2 give
    // 31 * (31 * 1 + 1) + 2 = 994.
    result = 31 * result + (getSearcher() != null ? getSearcher().hashCode() : 0);
    // The filter is folded in after the searcher, so swapping two values with different hashes
    // changes the result.
    result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ShowcaseFilterFragmentArgs{"
        + "searcher=" + getSearcher()
        + ", filter=" + getFilter()
        + "}";
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ShowcaseFilterSearcher searcher, @NonNull ShowcaseFilter filter) {
      // The searcher is checked and stored before the filter is checked; a null filter still
      // throws from the constructor, so no half-filled builder reaches the caller.
      if (searcher == null) {
        throw new IllegalArgumentException("Argument \"searcher\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searcher", searcher);
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ShowcaseFilterFragmentArgs original) {
      // Starts from both of the original's values, which the setters can then replace one at a
      // time.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public ShowcaseFilterFragmentArgs build() {
      // Passes the map to a constructor that copies it, so this builder can be changed and reused
      // after build.
      ShowcaseFilterFragmentArgs result = new ShowcaseFilterFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSearcher(@NonNull ShowcaseFilterSearcher searcher) {
      // Rejects null at runtime because the @NonNull annotation does not stop callers from passing
      // null.
      if (searcher == null) {
        throw new IllegalArgumentException("Argument \"searcher\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searcher", searcher);
      return this;
    }

    @NonNull
    public Builder setFilter(@NonNull ShowcaseFilter filter) {
      // Same runtime null check as setSearcher, keeping the rule that a builder never holds a null
      // filter.
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowcaseFilterSearcher getSearcher() {
      // Returns the searcher currently held, reflecting any setSearcher call since the builder was
      // created.
      return (ShowcaseFilterSearcher) arguments.get("searcher");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowcaseFilter getFilter() {
      // Returns the filter currently held, including one replaced by setFilter after construction.
      return (ShowcaseFilter) arguments.get("filter");
    }
  }
}
