/*
 * Builds the navigation directions that leave the author details screen. toNewsDetailsFragment
 * wraps a NewsDetailsArgs in a ToNewsDetailsFragment. A NavController reads that object's action
 * id and argument Bundle to perform the move. toShowcaseCollectionPurchaseFragment returns
 * whatever NewsDetailsGraphDirections builds for the same CollectionSumPickerArgs. The argument is
 * kept in a private map under the key "args", the same key NewsDetailsFragmentArgs.fromBundle
 * reads on the other side, so the two must keep matching keys.
 */
package ru.zensabex.lk.presentation.news.author_details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.NewsDetailsGraphDirections;
import ru.zensabex.lk.R;
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs;
import ru.zensabex.lk.navigation.args.NewsDetailsArgs;

/**
 * Actions of the author details screen; the news details graph action is forwarded to NewsDetailsGraphDirections.
 */
public class AuthorDetailsFragmentDirections {
  /**
   * Only the static factories are meant to be used; the private constructor prevents instances of
   * this holder.
   */
  private AuthorDetailsFragmentDirections() {
  }

  @NonNull
  public static ToNewsDetailsFragment toNewsDetailsFragment(@NonNull NewsDetailsArgs args) {
    return new ToNewsDetailsFragment(args);
  }

  @NonNull
  public static NewsDetailsGraphDirections.ToShowcaseCollectionPurchaseFragment toShowcaseCollectionPurchaseFragment(@NonNull CollectionSumPickerArgs args) {
    // Delegating keeps a single definition of this action and its argument handling, shared with
    // the graph's own directions class.
    return NewsDetailsGraphDirections.toShowcaseCollectionPurchaseFragment(args);
  }

  public static class ToNewsDetailsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToNewsDetailsFragment(@NonNull NewsDetailsArgs args) {
      // @NonNull is not checked at run time, so a null passed from Java is refused here with
      // IllegalArgumentException instead of becoming a missing entry later.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToNewsDetailsFragment setArgs(@NonNull NewsDetailsArgs args) {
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
        NewsDetailsArgs args = (NewsDetailsArgs) arguments.get("args");
        // The type check picks the Bundle writer. A Parcelable type goes through putParcelable,
        // otherwise a Serializable type goes through putSerializable, and a type that is neither
        // throws UnsupportedOperationException.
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

    @Override
    public int getActionId() {
      return R.id.toNewsDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NewsDetailsArgs getArgs() {
      return (NewsDetailsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToNewsDetailsFragment that = (ToNewsDetailsFragment) object;
      // Two directions are equal only when both hold or both lack the key, their values are equal
      // and their action ids match.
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
      // With a value hash of 7 and an action id of 100: 31 * 1 + 7 = 38, then 38 * 31 + 100 =
      // 1278. Equal objects hash alike because both inputs are among those equals compares.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToNewsDetailsFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
