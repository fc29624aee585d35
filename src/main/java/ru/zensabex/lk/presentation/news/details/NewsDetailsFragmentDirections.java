/*
 * Builds the navigation directions that leave the news details screen. ToAuthorDetails carries an
 * AuthorDetailsArgs and ToClientProductDetails carries a ProductDetailsArgs. The showcase purchase
 * action is delegated to NewsDetailsGraphDirections. Each nested directions object keeps its one
 * required argument in a private map under the key "args", turns it into a Bundle in getArguments
 * and names its graph action in getActionId; a NavController reads both when navigating. The two
 * nested classes share one layout and differ only in argument type and action id.
 */
package ru.zensabex.lk.presentation.news.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.NewsDetailsGraphDirections;
import ru.zensabex.lk.R;
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs;
import ru.zensabex.lk.navigation.args.ProductDetailsArgs;
import ru.zensabex.lk.presentation.news.author_details.AuthorDetailsArgs;

/**
 * Actions of the news details screen; the news details graph action is forwarded to NewsDetailsGraphDirections.
 */
public class NewsDetailsFragmentDirections {
  /**
   * The private constructor leaves the static factories as the only entry point.
   */
  private NewsDetailsFragmentDirections() {
  }

  @NonNull
  public static ToAuthorDetails toAuthorDetails(@NonNull AuthorDetailsArgs args) {
    return new ToAuthorDetails(args);
  }

  @NonNull
  public static ToClientProductDetails toClientProductDetails(@NonNull ProductDetailsArgs args) {
    return new ToClientProductDetails(args);
  }

  @NonNull
  public static NewsDetailsGraphDirections.ToShowcaseCollectionPurchaseFragment toShowcaseCollectionPurchaseFragment(@NonNull CollectionSumPickerArgs args) {
    // Returns the graph-level directions type, so this screen and the graph agree on one
    // definition of the purchase action.
    return NewsDetailsGraphDirections.toShowcaseCollectionPurchaseFragment(args);
  }

  public static class ToAuthorDetails implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToAuthorDetails(@NonNull AuthorDetailsArgs args) {
      // The annotation alone does not stop a null from Java callers, so the constructor throws
      // IllegalArgumentException before storing anything.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToAuthorDetails setArgs(@NonNull AuthorDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        AuthorDetailsArgs args = (AuthorDetailsArgs) arguments.get("args");
        // Chooses putParcelable when AuthorDetailsArgs is Parcelable, otherwise putSerializable
        // when it is Serializable. Any other type makes getArguments throw
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(AuthorDetailsArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(AuthorDetailsArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(AuthorDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // A NavController looks this id up as an action of the current destination; if no such
      // action is found there, it refuses to navigate.
      return R.id.toAuthorDetails;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AuthorDetailsArgs getArgs() {
      return (AuthorDetailsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAuthorDetails that = (ToAuthorDetails) object;
      // Equality needs the same key presence, equal values and the same action id, matching what
      // hashCode combines.
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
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
      // For a value hash of 7 and an action id of 100 the steps are 31 * 1 + 7 = 38, then 38 * 31
      // + 100 = 1278.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAuthorDetails(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  public static class ToClientProductDetails implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToClientProductDetails(@NonNull ProductDetailsArgs args) {
      // Rejects null with IllegalArgumentException, so the map always gets a real
      // ProductDetailsArgs from this constructor.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToClientProductDetails setArgs(@NonNull ProductDetailsArgs args) {
      // Replaces the product argument after the same check; returning this allows chained calls on
      // the factory result.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        ProductDetailsArgs args = (ProductDetailsArgs) arguments.get("args");
        // The writer follows the declared type: Parcelable types are written with putParcelable,
        // Serializable ones with putSerializable, and anything else throws
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ProductDetailsArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ProductDetailsArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ProductDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id must match an action defined in the navigation graph for the current destination,
      // or navigation with these directions fails.
      return R.id.toClientProductDetails;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProductDetailsArgs getArgs() {
      return (ProductDetailsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToClientProductDetails that = (ToClientProductDetails) object;
      // Only objects of this exact class with the same key presence, equal values and equal action
      // ids compare equal.
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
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
      // The value hash is folded in first, then the action id, each step multiplying the running
      // result by 31.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToClientProductDetails(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
