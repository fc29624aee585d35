/*
 * Defines the navigation action from the all-products showcase to the full filter screen, carrying
 * a ShowcaseFilterSearcher and a ShowcaseFilter. toFullFilter checks both for null and stores them
 * in a map, and the setters can replace either value later. getArguments writes each into a Bundle
 * as Parcelable or Serializable, according to its type, when navigation reads the action. equals,
 * hashCode and toString all go through the two getters plus the action id.
 */
package ru.zensabex.lk.presentation.showcase_all_products;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.core.domain.model.showcase.ShowcaseFilter;
import ru.zensabex.lk.R;
import ru.zensabex.lk.domain.showcase.ShowcaseFilterSearcher;

public class ClientShowcaseAllProductsFragmentDirections {
  private ClientShowcaseAllProductsFragmentDirections() {
  }

  @NonNull
  public static ToFullFilter toFullFilter(@NonNull ShowcaseFilterSearcher searcher,
      @NonNull ShowcaseFilter filter) {
    return new ToFullFilter(searcher, filter);
  }

  public static class ToFullFilter implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The searcher is checked and stored before the filter is checked, so a null filter throws
     * after the searcher was put. The constructor is then abandoned, so no half-built action
     * escapes.
     */
    private ToFullFilter(@NonNull ShowcaseFilterSearcher searcher, @NonNull ShowcaseFilter filter) {
      if (searcher == null) {
        throw new IllegalArgumentException("Argument \"searcher\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searcher", searcher);
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
    }

    @NonNull
    public ToFullFilter setSearcher(@NonNull ShowcaseFilterSearcher searcher) {
      if (searcher == null) {
        throw new IllegalArgumentException("Argument \"searcher\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searcher", searcher);
      return this;
    }

    @NonNull
    public ToFullFilter setFilter(@NonNull ShowcaseFilter filter) {
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each argument is converted on its own. A type implementing neither interface throws
      // UnsupportedOperationException and no Bundle is returned, even if the other argument was
      // already added.
      if (arguments.containsKey("searcher")) {
        ShowcaseFilterSearcher searcher = (ShowcaseFilterSearcher) arguments.get("searcher");
        // The Parcelable form is preferred; Serializable is tried only when ShowcaseFilterSearcher
        // does not implement Parcelable.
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
        // The same choice is applied to ShowcaseFilter, using the key "filter", which is what the
        // destination reads.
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

    @Override
    public int getActionId() {
      // Every ToFullFilter returns this same action id, yet equals still compares it, keeping the
      // check in line with the other action classes.
      return R.id.toFullFilter;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowcaseFilterSearcher getSearcher() {
      return (ShowcaseFilterSearcher) arguments.get("searcher");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowcaseFilter getFilter() {
      return (ShowcaseFilter) arguments.get("filter");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToFullFilter that = (ToFullFilter) object;
      if (arguments.containsKey("searcher") != that.arguments.containsKey("searcher")) {
        return false;
      }
      // The searcher and the filter are compared with their own equals, so equality is value-based
      // only as far as those classes define it.
      if (getSearcher() != null ? !getSearcher().equals(that.getSearcher()) : that.getSearcher() != null) {
        return false;
      }
      if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
        return false;
      }
      if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds in the fields in the order searcher, filter, action id. With hashes s and f, the
      // result is 31 * (31 * (31 + s) + f) + id. For example, s = 1 and f = 2 give 31 * 994 + id =
      // 30814 + id.
      result = 31 * result + ((getSearcher() != null ? getSearcher().hashCode() : 0));
      result = 31 * result + ((getFilter() != null ? getFilter().hashCode() : 0));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id and both values, relying on each class's own toString.
      return "ToFullFilter(actionId=" + getActionId() + "){"
          + "searcher=" + getSearcher()
          + ", filter=" + getFilter()
          + "}";
    }
  }
}
