/*
 * Builds navigation actions that leave the product detail screen, one class per destination, each
 * pairing a fixed action id from R.id with a single typed argument object stored under the key
 * "args". A caller picks one of the static factory methods, passes a non-null argument object, and
 * hands the returned NavDirections to the navigation layer, which reads getActionId and
 * getArguments. Each action keeps its argument in its own HashMap, and getArguments copies it into
 * a fresh Bundle, choosing putParcelable or putSerializable by the argument's declared class.
 * Equality, hash code and text form all derive from the stored argument and the action id.
 */
package ru.zensabex.lk.presentation.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.R;
import ru.zensabex.lk.history.presentation.details.PortfolioHistoryDetailsArgs;
import ru.zensabex.lk.history.presentation.filter.HistoryFilterArgs;
import ru.zensabex.lk.position.presentation.position_structure_details.PositionStructureDetailsArgs;
import ru.zensabex.lk.presale.presentation.reasons.SelectReasonArgs;
import ru.zensabex.lk.presentation.commission_detail.CommissionDetailArgs;
import ru.zensabex.lk.presentation.deduction.DeductionPickYearArgs;
import ru.zensabex.lk.presentation.details.sub_screens.ProductCommissionArgs;
import ru.zensabex.lk.presentation.iis_documents.other.IisNewsArgs;
import ru.zensabex.lk.presentation.iis_requisites.SelectIisRequisiteArgs;
import ru.zensabex.lk.presentation.product_manager.ProductManagerArgs;
import ru.zensabex.lk.presentation.registration.requisites.InfoRequisitesArgs;
import ru.zensabex.lk.presentation.sell_warning_du.SellWarningArgs;

/**
 * Holds only static factory methods and nested action classes; nothing at this level carries
 * instance state.
 */
public class ProductDetailFragmentDirections {
  /**
   * Private, so the holder itself is never instantiated; callers go through the static methods
   * below.
   */
  private ProductDetailFragmentDirections() {
  }

  /**
   * The constructor rejects a null argument with IllegalArgumentException, so an action returned
   * from here always holds a value.
   */
  @NonNull
  public static ToInfoRequisitesFragment toInfoRequisitesFragment(
      @NonNull InfoRequisitesArgs args) {
    return new ToInfoRequisitesFragment(args);
  }

  /**
   * Returns a new, independent action on each call; two calls with equal arguments give objects
   * that compare equal but are not the same instance.
   */
  @NonNull
  public static ToCommissionDetail toCommissionDetail(@NonNull CommissionDetailArgs args) {
    return new ToCommissionDetail(args);
  }

  /**
   * The argument object itself is stored, not copied, so later changes made to it through other
   * references show up in getArguments and toString.
   */
  @NonNull
  public static ToPortfolioHistoryDetailsFragment toPortfolioHistoryDetailsFragment(
      @NonNull PortfolioHistoryDetailsArgs args) {
    return new ToPortfolioHistoryDetailsFragment(args);
  }

  /**
   * Only constructs the action; nothing navigates until the returned object is passed on.
   */
  @NonNull
  public static ToSellWarningFragment toSellWarningFragment(@NonNull SellWarningArgs args) {
    return new ToSellWarningFragment(args);
  }

  /**
   * Like the other factories, this is the only way to obtain a ToHistoryFilter from outside,
   * because its constructor is private.
   */
  @NonNull
  public static ToHistoryFilter toHistoryFilter(@NonNull HistoryFilterArgs args) {
    return new ToHistoryFilter(args);
  }

  /**
   * Pairs an IisNewsArgs with the action id R.id.toIisNewsFragment; both are fixed once this
   * returns unless setArgs is called.
   */
  @NonNull
  public static ToIisNewsFragment toIisNewsFragment(@NonNull IisNewsArgs args) {
    return new ToIisNewsFragment(args);
  }

  /**
   * Passing null fails fast here rather than when the Bundle is later built.
   */
  @NonNull
  public static ToSelectIisRequisiteFragment toSelectIisRequisiteFragment(
      @NonNull SelectIisRequisiteArgs args) {
    return new ToSelectIisRequisiteFragment(args);
  }

  /**
   * The result can be customised further with setArgs before use, since the returned object is
   * mutable.
   */
  @NonNull
  public static ToDeductionPickYearFragment toDeductionPickYearFragment(
      @NonNull DeductionPickYearArgs args) {
    return new ToDeductionPickYearFragment(args);
  }

  /**
   * Same contract as the other factories: non-null argument in, a fresh action with one stored
   * entry out.
   */
  @NonNull
  public static ToProductManagerFragment toProductManagerFragment(
      @NonNull ProductManagerArgs args) {
    return new ToProductManagerFragment(args);
  }

  /**
   * The method name and its action id use "fund structure", while the argument type is
   * PositionStructureDetailsArgs; the two are linked only through this call.
   */
  @NonNull
  public static ToFundStructure toFundStructure(@NonNull PositionStructureDetailsArgs args) {
    return new ToFundStructure(args);
  }

  @NonNull
  public static ToPreSaleFlow toPreSaleFlow(@NonNull SelectReasonArgs args) {
    return new ToPreSaleFlow(args);
  }

  /**
   * Last factory; ToCommissions carries a ProductCommissionArgs and R.id.toCommissions.
   */
  @NonNull
  public static ToCommissions toCommissions(@NonNull ProductCommissionArgs args) {
    return new ToCommissions(args);
  }

  /**
   * Single-argument action: the map holds the key "args" from construction onward, because both
   * the constructor and setArgs refuse null and nothing in this class removes the entry.
   */
  public static class ToInfoRequisitesFragment implements NavDirections {
    /**
     * Raw HashMap keyed by argument name; casts on read restore the InfoRequisitesArgs type, which
     * is why getArguments and getArgs suppress unchecked warnings.
     */
    private final HashMap arguments = new HashMap();

    private ToInfoRequisitesFragment(@NonNull InfoRequisitesArgs args) {
      // The @NonNull annotation is not enforced at runtime, so this explicit check turns a null
      // from a Java caller into an immediate IllegalArgumentException instead of a later failure.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Replaces the stored argument in place and returns this same object for chaining; because
     * equals and hashCode read the argument, calling it after the action is in a HashSet or used
     * as a map key changes its hash and can make it unfindable.
     */
    @NonNull
    public ToInfoRequisitesFragment setArgs(@NonNull InfoRequisitesArgs args) {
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
      // A new Bundle is built on every call, so callers may modify the result without touching the
      // action's own map.
      Bundle __result = new Bundle();
      // True for every instance given the constructor, so the Bundle carries exactly one entry;
      // with the key absent the method would return an empty Bundle.
      if (arguments.containsKey("args")) {
        InfoRequisitesArgs args = (InfoRequisitesArgs) arguments.get("args");
        // The branch is chosen by the declared class, not the runtime object: if
        // InfoRequisitesArgs implements Parcelable the value goes in with putParcelable, otherwise
        // Serializable is tried; a null value would also take this path, though the null checks
        // keep one from being stored.
        if (Parcelable.class.isAssignableFrom(InfoRequisitesArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(InfoRequisitesArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          // Reached only when the argument type implements neither interface; the exception is
          // then thrown on every call, so this action could never produce its Bundle.
          throw new UnsupportedOperationException(InfoRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Constant resource id of this action; it is the same for every instance of this class.
      return R.id.toInfoRequisitesFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public InfoRequisitesArgs getArgs() {
      // Returns the stored reference itself; the cast holds because only the constructor and
      // setArgs write this key, both with this type.
      return (InfoRequisitesArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Comparing getClass rather than using instanceof keeps two different action classes unequal
      // even when their arguments are equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToInfoRequisitesFragment that = (ToInfoRequisitesFragment) object;
      // Both sides hold the key after construction, so in practice this passes and the outcome
      // rests on the argument and the action id.
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Null-tolerant comparison that delegates to InfoRequisitesArgs.equals, so how deep the
      // comparison goes depends on that class.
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
      // 31-multiplier hash: with an argument hash of 5 and an action id of 7, result goes 1, then
      // 31*1+5 = 36, then 31*36+7 = 1123; larger values wrap around in int arithmetic.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces ToInfoRequisitesFragment(actionId=<id>){args=<argument text>}, with the id
      // printed as a plain integer.
      return "ToInfoRequisitesFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action toward the commission detail destination, carrying one CommissionDetailArgs; its
   * members keep the same rules as the requisites action above.
   */
  public static class ToCommissionDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToCommissionDetail(@NonNull CommissionDetailArgs args) {
      // Without this guard a null would be stored and getArgs, declared @NonNull, would hand it
      // back.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Updates the instance returned by toCommissionDetail rather than producing a copy.
     */
    @NonNull
    public ToCommissionDetail setArgs(@NonNull CommissionDetailArgs args) {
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
        CommissionDetailArgs args = (CommissionDetailArgs) arguments.get("args");
        // Because the test uses CommissionDetailArgs.class, the same branch is taken on every call
        // for this action regardless of the stored value.
        if (Parcelable.class.isAssignableFrom(CommissionDetailArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(CommissionDetailArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(CommissionDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Read together with getArguments when this action is navigated.
      return R.id.toCommissionDetail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommissionDetailArgs getArgs() {
      return (CommissionDetailArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToCommissionDetail that = (ToCommissionDetail) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // If CommissionDetailArgs does not override equals, Object.equals compares identity, so two
      // actions built from separately created but identical arguments would compare unequal.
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
      // A null argument would contribute 0, matching the null branch in equals so that equal
      // objects hash alike.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Delegates to the argument's toString, so whatever that class prints appears inside the
      // braces.
      return "ToCommissionDetail(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action to the portfolio history details destination, carrying a PortfolioHistoryDetailsArgs.
   */
  public static class ToPortfolioHistoryDetailsFragment implements NavDirections {
    /**
     * Each instance owns its own map, so setArgs on one action never affects another built by the
     * same factory.
     */
    private final HashMap arguments = new HashMap();

    private ToPortfolioHistoryDetailsFragment(@NonNull PortfolioHistoryDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToPortfolioHistoryDetailsFragment setArgs(@NonNull PortfolioHistoryDetailsArgs args) {
      // A rejected call leaves the previously stored argument in place, since the exception is
      // thrown before put.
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
        PortfolioHistoryDetailsArgs args = (PortfolioHistoryDetailsArgs) arguments.get("args");
        // The interface is checked on the class object, so a subclass instance stored here is
        // still written according to the declared type.
        if (Parcelable.class.isAssignableFrom(PortfolioHistoryDetailsArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(PortfolioHistoryDetailsArgs.class)) {
          // Taken only when the declared type is not Parcelable but is Serializable.
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(PortfolioHistoryDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed id; the getClass check in equals already guarantees both sides share it.
      return R.id.toPortfolioHistoryDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PortfolioHistoryDetailsArgs getArgs() {
      return (PortfolioHistoryDetailsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPortfolioHistoryDetailsFragment that = (ToPortfolioHistoryDetailsFragment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Argument equality is the deciding test, since the key check before it passes for any two
      // constructed instances.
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
      // With the action id shared by all instances, two of them differ in hash only through their
      // arguments.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Useful in logs to tell which action and argument were built; the argument part is whatever
      // its toString returns.
      return "ToPortfolioHistoryDetailsFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action to the sell warning destination with a SellWarningArgs; having no no-argument
   * constructor, it cannot exist without an argument.
   */
  public static class ToSellWarningFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToSellWarningFragment(@NonNull SellWarningArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // The same literal key is used when copying into the Bundle, so the value appears there
      // under "args".
      this.arguments.put("args", args);
    }

    @NonNull
    public ToSellWarningFragment setArgs(@NonNull SellWarningArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the single entry; the map never grows past one key.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        // Casting after the containsKey check; the value read here is the one last written by the
        // constructor or setArgs.
        SellWarningArgs args = (SellWarningArgs) arguments.get("args");
        // For example, if SellWarningArgs implements Parcelable, getArguments returns a Bundle
        // with one Parcelable under "args"; if it implements only Serializable, one Serializable.
        if (Parcelable.class.isAssignableFrom(SellWarningArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SellWarningArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(SellWarningArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Returned unchanged however the argument is set.
      return R.id.toSellWarningFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SellWarningArgs getArgs() {
      // Never null in practice, because every write path rejects null.
      return (SellWarningArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSellWarningFragment that = (ToSellWarningFragment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Symmetric: either side's null check mirrors the other, so a.equals(b) and b.equals(a)
      // agree.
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
      // Example: argument hash 0 and action id 10 give 31*(31*1+0)+10 = 971.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Output shape: ToSellWarningFragment(actionId=<id>){args=<argument text>}.
      return "ToSellWarningFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action to the history filter destination, carrying a HistoryFilterArgs.
   */
  public static class ToHistoryFilter implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToHistoryFilter(@NonNull HistoryFilterArgs args) {
      // Checked before the map is touched, so a failed construction leaves no partially filled
      // object behind.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chained use such as toHistoryFilter(a).setArgs(b) leaves b as the stored argument and
     * returns the same action.
     */
    @NonNull
    public ToHistoryFilter setArgs(@NonNull HistoryFilterArgs args) {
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
        HistoryFilterArgs args = (HistoryFilterArgs) arguments.get("args");
        // Parcelable takes priority: a type implementing both interfaces is written with
        // putParcelable.
        if (Parcelable.class.isAssignableFrom(HistoryFilterArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(HistoryFilterArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          // The message names the argument class through getName, so the failing type is visible
          // in the stack trace.
          throw new UnsupportedOperationException(HistoryFilterArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The only place this action's id appears; equals, hashCode and toString all read it through
      // this method.
      return R.id.toHistoryFilter;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public HistoryFilterArgs getArgs() {
      return (HistoryFilterArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToHistoryFilter that = (ToHistoryFilter) object;
      // Guards against comparing a map with the entry to one without it; both sides have it after
      // construction.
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
      // The argument's hash goes in first, so it is scaled by 31 while the action id is added last
      // unscaled.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToHistoryFilter(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action to the IIS news destination, carrying an IisNewsArgs.
   */
  public static class ToIisNewsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToIisNewsFragment(@NonNull IisNewsArgs args) {
      // Same null guard as in setArgs; both must stay in step so the non-null rule holds for every
      // write.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToIisNewsFragment setArgs(@NonNull IisNewsArgs args) {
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
        IisNewsArgs args = (IisNewsArgs) arguments.get("args");
        // Decides the storage form once per call from IisNewsArgs's class; the stored object does
        // not affect the choice unless it were null.
        if (Parcelable.class.isAssignableFrom(IisNewsArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(IisNewsArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(IisNewsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Stable across instances, so it never distinguishes two ToIisNewsFragment objects.
      return R.id.toIisNewsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IisNewsArgs getArgs() {
      // The same reference stored by the constructor or the last setArgs, not a copy.
      return (IisNewsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToIisNewsFragment that = (ToIisNewsFragment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Two actions holding the same IisNewsArgs instance are always equal, whatever
      // IisNewsArgs.equals does, provided that equals is reflexive.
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
      // Depends on IisNewsArgs.hashCode being consistent with its equals for hashed collections of
      // actions to behave.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToIisNewsFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action to the IIS requisite selection destination, carrying a SelectIisRequisiteArgs.
   */
  public static class ToSelectIisRequisiteFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToSelectIisRequisiteFragment(@NonNull SelectIisRequisiteArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToSelectIisRequisiteFragment setArgs(@NonNull SelectIisRequisiteArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // After this put, getArgs and getArguments reflect the new argument immediately.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        SelectIisRequisiteArgs args = (SelectIisRequisiteArgs) arguments.get("args");
        // If SelectIisRequisiteArgs is Parcelable, the Bundle holds the object for parcelling;
        // otherwise the Serializable test below decides.
        if (Parcelable.class.isAssignableFrom(SelectIisRequisiteArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SelectIisRequisiteArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          // No third storage form is attempted; the method stops here with an exception.
          throw new UnsupportedOperationException(SelectIisRequisiteArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The id travels with the action and must exist in the navigation graph used by the caller.
      return R.id.toSelectIisRequisiteFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SelectIisRequisiteArgs getArgs() {
      return (SelectIisRequisiteArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSelectIisRequisiteFragment that = (ToSelectIisRequisiteFragment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Falls back to null comparison only when getArgs returns null, which the write guards
      // prevent.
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
      // Prints the id as an int resource value, not its resource name.
      return "ToSelectIisRequisiteFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action to the deduction year picker destination, carrying a DeductionPickYearArgs.
   */
  public static class ToDeductionPickYearFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so construction goes only through toDeductionPickYearFragment.
     */
    private ToDeductionPickYearFragment(@NonNull DeductionPickYearArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToDeductionPickYearFragment setArgs(@NonNull DeductionPickYearArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // HashMap.put replaces the earlier value for the same key, so there is no duplicate entry.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        DeductionPickYearArgs args = (DeductionPickYearArgs) arguments.get("args");
        // Parcelable check first, Serializable second, exception otherwise; this order is shared
        // by every action here.
        if (Parcelable.class.isAssignableFrom(DeductionPickYearArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(DeductionPickYearArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(DeductionPickYearArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.toDeductionPickYearFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DeductionPickYearArgs getArgs() {
      // Marked @NonNull on the strength of the null checks in the two write paths.
      return (DeductionPickYearArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToDeductionPickYearFragment that = (ToDeductionPickYearFragment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares arguments before the action id, so differing arguments return false without
      // reading the id.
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
      // Example: argument hash -1 and action id 3 give 31*(31-1)+3 = 933.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToDeductionPickYearFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action to the product manager destination, carrying a ProductManagerArgs.
   */
  public static class ToProductManagerFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToProductManagerFragment(@NonNull ProductManagerArgs args) {
      // Rejects null the same way as setArgs, with an identical message naming the parameter
      // "args".
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToProductManagerFragment setArgs(@NonNull ProductManagerArgs args) {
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
        ProductManagerArgs args = (ProductManagerArgs) arguments.get("args");
        // A null value would be passed to putParcelable, but the stored value is never null under
        // the write guards.
        if (Parcelable.class.isAssignableFrom(ProductManagerArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ProductManagerArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ProductManagerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The action's only fixed state; everything else lives in the argument map.
      return R.id.toProductManagerFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProductManagerArgs getArgs() {
      return (ProductManagerArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToProductManagerFragment that = (ToProductManagerFragment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Delegates to ProductManagerArgs.equals when the argument is present.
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
      // Same formula as every other action, so hashes of different action classes can coincide;
      // equals still separates them through getClass.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToProductManagerFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action whose id is R.id.toFundStructure and whose argument is a PositionStructureDetailsArgs.
   */
  public static class ToFundStructure implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToFundStructure(@NonNull PositionStructureDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Ends construction with exactly one entry in the map.
      this.arguments.put("args", args);
    }

    @NonNull
    public ToFundStructure setArgs(@NonNull PositionStructureDetailsArgs args) {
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
        PositionStructureDetailsArgs args = (PositionStructureDetailsArgs) arguments.get("args");
        // Storage form follows PositionStructureDetailsArgs's interfaces, checked through
        // isAssignableFrom on its class object.
        if (Parcelable.class.isAssignableFrom(PositionStructureDetailsArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(PositionStructureDetailsArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(PositionStructureDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Same value for every ToFundStructure instance.
      return R.id.toFundStructure;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PositionStructureDetailsArgs getArgs() {
      return (PositionStructureDetailsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToFundStructure that = (ToFundStructure) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Argument comparison decides equality for two ToFundStructure objects.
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
      // Shows the class name ToFundStructure, not the argument type name.
      return "ToFundStructure(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action toward the pre-sale flow, carrying a SelectReasonArgs as its only argument.
   */
  public static class ToPreSaleFlow implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToPreSaleFlow(@NonNull SelectReasonArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToPreSaleFlow setArgs(@NonNull SelectReasonArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Keeps the action usable after changing the argument; no other field needs updating because
      // the id is constant.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        SelectReasonArgs args = (SelectReasonArgs) arguments.get("args");
        // Selects putParcelable or putSerializable for SelectReasonArgs as described for the other
        // actions.
        if (Parcelable.class.isAssignableFrom(SelectReasonArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SelectReasonArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(SelectReasonArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The id that identifies this action when it is navigated.
      return R.id.toPreSaleFlow;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SelectReasonArgs getArgs() {
      return (SelectReasonArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPreSaleFlow that = (ToPreSaleFlow) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Depends on SelectReasonArgs.equals for value comparison.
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
      // Builds a new string on each call from the current argument.
      return "ToPreSaleFlow(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Action toward the commissions destination, carrying a ProductCommissionArgs.
   */
  public static class ToCommissions implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToCommissions(@NonNull ProductCommissionArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToCommissions setArgs(@NonNull ProductCommissionArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Replaces the argument; equal-argument actions built separately become equal again after
      // the same value is set on both.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        ProductCommissionArgs args = (ProductCommissionArgs) arguments.get("args");
        // Writes the ProductCommissionArgs into the Bundle as a Parcelable when its class allows,
        // otherwise as a Serializable.
        if (Parcelable.class.isAssignableFrom(ProductCommissionArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ProductCommissionArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ProductCommissionArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Constant action id, the last of the twelve defined in this holder.
      return R.id.toCommissions;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProductCommissionArgs getArgs() {
      return (ProductCommissionArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToCommissions that = (ToCommissions) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Equality here, as elsewhere, needs same class, same key presence, equal arguments and
      // equal ids.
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
      // Example: argument hash 100 and action id 1 give 31*(31+100)+1 = 4062.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Output shape: ToCommissions(actionId=<id>){args=<argument text>}.
      return "ToCommissions(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
