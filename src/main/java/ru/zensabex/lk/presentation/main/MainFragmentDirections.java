/*
 * Builds the navigation actions that leave the main screen, each pairing an R.id action id with
 * the arguments its target reads. Actions with no arguments come back as ActionOnlyNavDirections,
 * which carry only the id. The other four return their own NavDirections classes. These store
 * their arguments in a HashMap keyed by argument name and turn it into a fresh Bundle each time
 * getArguments is called. equals and hashCode include the action id as well as the arguments.
 */
package ru.zensabex.lk.presentation.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.R;
import ru.zensabex.lk.presentation.offer.ClientOfferDetailArgs;
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsArgs;
import ru.zensabex.lk.presentation.recommended_product.RecommendedProductArgs;

/**
 * Actions of the main screen.
 */
public class MainFragmentDirections {
  /**
   * Private and empty, so the class serves only as a holder for the static factories.
   */
  private MainFragmentDirections() {
  }

  @NonNull
  public static NavDirections toRateApp() {
    // Carries only the action id, so its getArguments gives an empty Bundle.
    return new ActionOnlyNavDirections(R.id.toRateApp);
  }

  @NonNull
  public static ToRecommendedProduct toRecommendedProduct(@NonNull RecommendedProductArgs args) {
    // The constructor rejects a null args with IllegalArgumentException, so the error appears here
    // rather than later during navigation.
    return new ToRecommendedProduct(args);
  }

  @NonNull
  public static NavDirections toSelfUpdate() {
    return new ActionOnlyNavDirections(R.id.toSelfUpdate);
  }

  @NonNull
  public static ToPortfolioAnalyticsFragment toPortfolioAnalyticsFragment(@NonNull PortfolioAnalyticsArgs args) {
    return new ToPortfolioAnalyticsFragment(args);
  }

  @NonNull
  public static ToClientOfferDetail toClientOfferDetail(@NonNull ClientOfferDetailArgs args) {
    return new ToClientOfferDetail(args);
  }

  @NonNull
  public static ToProductSelect toProductSelect(boolean isAbPayment) {
    // A primitive boolean cannot be null, so unlike the other factories there is nothing to check.
    return new ToProductSelect(isAbPayment);
  }

  public static class ToRecommendedProduct implements NavDirections {
    /**
     * Holds the single "args" entry. setArgs replaces it in place and returns this, so calls can
     * be chained.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToRecommendedProduct(@NonNull RecommendedProductArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToRecommendedProduct setArgs(@NonNull RecommendedProductArgs args) {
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
      // Built anew from the current map on each call, so a setArgs made after creation still
      // reaches the Bundle the next time it is read.
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        RecommendedProductArgs args = (RecommendedProductArgs) arguments.get("args");
        // The class check runs first, so a Parcelable RecommendedProductArgs is always written
        // with putParcelable. The Serializable branch runs only for a non-Parcelable type with a
        // non-null value.
        if (Parcelable.class.isAssignableFrom(RecommendedProductArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(RecommendedProductArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(RecommendedProductArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Ties these arguments to the action declared under this id in the navigation graph, which
      // decides the destination.
      return R.id.toRecommendedProduct;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RecommendedProductArgs getArgs() {
      // Never null for these instances: the constructor and setArgs both refuse null, and nothing
      // else writes the map.
      return (RecommendedProductArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToRecommendedProduct that = (ToRecommendedProduct) object;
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
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // Worked example: for an args hashCode of 5 and action id A, the result is 31 * (31 * 1 + 5)
      // + A = 1116 + A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToRecommendedProduct(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Same pattern as ToRecommendedProduct, but it holds a PortfolioAnalyticsArgs under "args" and
   * reports the toPortfolioAnalyticsFragment action.
   */
  public static class ToPortfolioAnalyticsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToPortfolioAnalyticsFragment(@NonNull PortfolioAnalyticsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToPortfolioAnalyticsFragment setArgs(@NonNull PortfolioAnalyticsArgs args) {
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
        PortfolioAnalyticsArgs args = (PortfolioAnalyticsArgs) arguments.get("args");
        // If PortfolioAnalyticsArgs implements Parcelable, the value is always parceled, whatever
        // else it implements.
        if (Parcelable.class.isAssignableFrom(PortfolioAnalyticsArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(PortfolioAnalyticsArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(PortfolioAnalyticsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toPortfolioAnalyticsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PortfolioAnalyticsArgs getArgs() {
      return (PortfolioAnalyticsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPortfolioAnalyticsFragment that = (ToPortfolioAnalyticsFragment) object;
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
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToPortfolioAnalyticsFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  public static class ToClientOfferDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToClientOfferDetail(@NonNull ClientOfferDetailArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToClientOfferDetail setArgs(@NonNull ClientOfferDetailArgs args) {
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
        ClientOfferDetailArgs args = (ClientOfferDetailArgs) arguments.get("args");
        if (Parcelable.class.isAssignableFrom(ClientOfferDetailArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ClientOfferDetailArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ClientOfferDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toClientOfferDetail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientOfferDetailArgs getArgs() {
      return (ClientOfferDetailArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToClientOfferDetail that = (ToClientOfferDetail) object;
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
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToClientOfferDetail(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Unlike the other actions, this one carries a primitive boolean under "isAbPayment" and writes
   * it with putBoolean, so there is no Parcelable or Serializable choice to make.
   */
  public static class ToProductSelect implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToProductSelect(boolean isAbPayment) {
      // Stored boxed as a Boolean; the constructor always puts this key and nothing removes it.
      this.arguments.put("isAbPayment", isAbPayment);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToProductSelect setIsAbPayment(boolean isAbPayment) {
      this.arguments.put("isAbPayment", isAbPayment);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true for instances made by toProductSelect, because the constructor stores the key.
      if (arguments.containsKey("isAbPayment")) {
        boolean isAbPayment = (Boolean) arguments.get("isAbPayment");
        __result.putBoolean("isAbPayment", isAbPayment);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toProductSelect;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAbPayment() {
      // Unboxes the stored Boolean; a missing key would throw NullPointerException here, but the
      // constructor prevents that.
      return (Boolean) arguments.get("isAbPayment");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToProductSelect that = (ToProductSelect) object;
      if (arguments.containsKey("isAbPayment") != that.arguments.containsKey("isAbPayment")) {
        return false;
      }
      // Primitive booleans are compared directly, with none of the null handling the object-typed
      // actions use.
      if (getIsAbPayment() != that.getIsAbPayment()) {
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
      // true adds 1 and false adds 0 before the action id is mixed in: true gives 31 * 32 + id =
      // 992 + id, false gives 961 + id.
      result = 31 * result + (getIsAbPayment() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToProductSelect(actionId=" + getActionId() + "){"
          + "isAbPayment=" + getIsAbPayment()
          + "}";
    }
  }
}
