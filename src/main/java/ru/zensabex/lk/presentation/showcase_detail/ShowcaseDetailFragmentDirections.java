/*
 * Builds the navigation requests that leave the showcase detail screen. Each static factory
 * returns a NavDirections value that pairs an action id from R.id with the arguments the target
 * screen needs. Six nested classes share one pattern: the constructor takes a required argument
 * object and stores it under the key "args", and getArguments copies it into a new Bundle under
 * that same key. getActionId selects the graph action. toCallOrder is the only route with no
 * arguments, so it returns a plain ActionOnlyNavDirections.
 */
package ru.zensabex.lk.presentation.showcase_detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.R;
import ru.zensabex.lk.navigation.args.ProductDetailsArgs;
import ru.zensabex.lk.presentation.product_manager.ProductManagerArgs;
import ru.zensabex.lk.presentation.qualification.qual_info.QualInfoArgs;
import ru.zensabex.lk.presentation.showcase_detail.bottom.faq.ShowcaseFaqArgs;
import ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc.ShowcaseCalcArgs;
import ru.zensabex.lk.presentation.showcase_news.ShowcaseNewsArgs;

public class ShowcaseDetailFragmentDirections {
  /**
   * Private, so the class is used only through its static factories and is never instantiated.
   */
  private ShowcaseDetailFragmentDirections() {
  }

  /**
   * The returned object holds args under "args". A null value is rejected with
   * IllegalArgumentException by the ToQualInfo constructor, not here.
   */
  @NonNull
  public static ToQualInfo toQualInfo(@NonNull QualInfoArgs args) {
    return new ToQualInfo(args);
  }

  /**
   * This route has no argument class, so the returned directions carry only the action id and no
   * argument values.
   */
  @NonNull
  public static NavDirections toCallOrder() {
    return new ActionOnlyNavDirections(R.id.toCallOrder);
  }

  /**
   * Same pattern as toQualInfo, but with ShowcaseCalcArgs and the R.id.toShowcaseCalcFragment
   * action.
   */
  @NonNull
  public static ToShowcaseCalcFragment toShowcaseCalcFragment(@NonNull ShowcaseCalcArgs args) {
    return new ToShowcaseCalcFragment(args);
  }

  /**
   * Wraps ProductDetailsArgs for the R.id.toDetail action. Null input throws from the ToDetail
   * constructor.
   */
  @NonNull
  public static ToDetail toDetail(@NonNull ProductDetailsArgs args) {
    return new ToDetail(args);
  }

  /**
   * Wraps ShowcaseNewsArgs for the R.id.toShowcaseNewsFragment action.
   */
  @NonNull
  public static ToShowcaseNewsFragment toShowcaseNewsFragment(@NonNull ShowcaseNewsArgs args) {
    return new ToShowcaseNewsFragment(args);
  }

  /**
   * Wraps ShowcaseFaqArgs for the R.id.toShowcaseFaqFragment action.
   */
  @NonNull
  public static ToShowcaseFaqFragment toShowcaseFaqFragment(@NonNull ShowcaseFaqArgs args) {
    return new ToShowcaseFaqFragment(args);
  }

  /**
   * Wraps ProductManagerArgs for the R.id.toProductManagerFragment action.
   */
  @NonNull
  public static ToProductManagerFragment toProductManagerFragment(
      @NonNull ProductManagerArgs args) {
    return new ToProductManagerFragment(args);
  }

  /**
   * A mutable value object: setArgs can swap the argument after construction. equals and hashCode
   * depend on the current argument, so do not change it while an instance is a key in a hash-based
   * collection.
   */
  public static class ToQualInfo implements NavDirections {
    /**
     * Holds at most one entry, keyed "args". The same key is written into the Bundle, so it must
     * match the name the destination reads its argument under.
     */
    private final HashMap arguments = new HashMap();

    private ToQualInfo(@NonNull QualInfoArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Replaces the stored value under "args" and returns this so calls can be chained. Because the
     * constructor and this setter both reject null, the key always holds a non-null value.
     */
    @NonNull
    public ToQualInfo setArgs(@NonNull QualInfoArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // A fresh Bundle is built on every call, so a caller that edits the returned Bundle does not
      // change this object.
      Bundle __result = new Bundle();
      // The constructor always puts the key, so this branch is taken for every instance built
      // through the factory.
      if (arguments.containsKey("args")) {
        QualInfoArgs args = (QualInfoArgs) arguments.get("args");
        // The branch depends on the declared type QualInfoArgs, not on the runtime object. If that
        // type implements Parcelable, the value goes in with putParcelable. A null value would
        // also take this branch.
        if (Parcelable.class.isAssignableFrom(QualInfoArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(QualInfoArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          // This exception is raised only when getArguments runs, at navigation time, not when the
          // directions object is created.
          throw new UnsupportedOperationException(QualInfoArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The navigation controller uses this id to find the matching action in the navigation
      // graph.
      return R.id.toQualInfo;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QualInfoArgs getArgs() {
      // The cast is unchecked because the map is raw. It holds because only QualInfoArgs values
      // are ever put under "args".
      return (QualInfoArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      // Comparing getClass() rather than using instanceof means an instance of a subclass never
      // equals an instance of this class.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToQualInfo that = (ToQualInfo) object;
      // Checks that both sides agree on whether the key is present before comparing the values.
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Null-safe comparison of the two arguments, delegating to the argument class's own equals.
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
      // Starting from 1, multiply by 31 and add each part. For example, with an args hash of 7 and
      // an action id of 100: 31*1+7 = 38, then 31*38+100 = 1278.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text such as "ToQualInfo(actionId=<id>){args=<args.toString()>}". The action id
      // is printed as its raw integer, not a resource name.
      return "ToQualInfo(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Carries a ShowcaseCalcArgs for R.id.toShowcaseCalcFragment. Its construction, null checks and
   * equality rules match ToQualInfo.
   */
  public static class ToShowcaseCalcFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToShowcaseCalcFragment(@NonNull ShowcaseCalcArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Rejects null the same way as the constructor, so "args" never maps to null.
     */
    @NonNull
    public ToShowcaseCalcFragment setArgs(@NonNull ShowcaseCalcArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        ShowcaseCalcArgs args = (ShowcaseCalcArgs) arguments.get("args");
        // The storage call is chosen from the declared ShowcaseCalcArgs type. Parcelable is tried
        // first, then Serializable; if neither applies, getArguments throws.
        if (Parcelable.class.isAssignableFrom(ShowcaseCalcArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ShowcaseCalcArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ShowcaseCalcArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Two instances with equal arguments are equal only if they also share this id, which is
      // fixed for the class.
      return R.id.toShowcaseCalcFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowcaseCalcArgs getArgs() {
      return (ShowcaseCalcArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToShowcaseCalcFragment that = (ToShowcaseCalcFragment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Both getArgs calls read the same map entry, so this compares the current arguments of the
      // two objects.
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
      return "ToShowcaseCalcFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Directions to the product details destination, carrying ProductDetailsArgs. It shares the
   * argument key "args" with every other class here.
   */
  public static class ToDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToDetail(@NonNull ProductDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToDetail setArgs(@NonNull ProductDetailsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwriting the single map entry is the only state change this object supports.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        ProductDetailsArgs args = (ProductDetailsArgs) arguments.get("args");
        // If ProductDetailsArgs implements both Parcelable and Serializable, the first test wins
        // and the value is stored as Parcelable.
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
      // Fixed per class, so getActionId returns the same value on every call.
      return R.id.toDetail;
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
      ToDetail that = (ToDetail) object;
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
      // The argument hash goes first and the action id second. Swapping the order of these steps
      // changes every hash value.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToDetail(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Carries ShowcaseNewsArgs for R.id.toShowcaseNewsFragment, with the same single-entry map and
   * validation as the other classes.
   */
  public static class ToShowcaseNewsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToShowcaseNewsFragment(@NonNull ShowcaseNewsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToShowcaseNewsFragment setArgs(@NonNull ShowcaseNewsArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Replaces the value rather than adding a second one, because the map is keyed only by
      // "args".
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        ShowcaseNewsArgs args = (ShowcaseNewsArgs) arguments.get("args");
        // The type test runs on the ShowcaseNewsArgs class object, so its result is the same for
        // every instance.
        if (Parcelable.class.isAssignableFrom(ShowcaseNewsArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ShowcaseNewsArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ShowcaseNewsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This id must exist as an action reachable from the current destination, or the navigation
      // controller cannot follow it.
      return R.id.toShowcaseNewsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowcaseNewsArgs getArgs() {
      return (ShowcaseNewsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToShowcaseNewsFragment that = (ToShowcaseNewsFragment) object;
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
      return "ToShowcaseNewsFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Carries ShowcaseFaqArgs for R.id.toShowcaseFaqFragment, following the same construction and
   * Bundle rules.
   */
  public static class ToShowcaseFaqFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToShowcaseFaqFragment(@NonNull ShowcaseFaqArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToShowcaseFaqFragment setArgs(@NonNull ShowcaseFaqArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Returns this after storing, so the caller can keep using the same directions object.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        ShowcaseFaqArgs args = (ShowcaseFaqArgs) arguments.get("args");
        // Chooses Parcelable or Serializable storage from the declared ShowcaseFaqArgs type. The
        // else branch throws if it is neither.
        if (Parcelable.class.isAssignableFrom(ShowcaseFaqArgs.class) || args == null) {
          __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ShowcaseFaqArgs.class)) {
          __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ShowcaseFaqArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Identifies the FAQ action. It is also part of equals and hashCode.
      return R.id.toShowcaseFaqFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowcaseFaqArgs getArgs() {
      return (ShowcaseFaqArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToShowcaseFaqFragment that = (ToShowcaseFaqFragment) object;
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
      return "ToShowcaseFaqFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Carries ProductManagerArgs for R.id.toProductManagerFragment. It is built only by
   * toProductManagerFragment, because the constructor is private.
   */
  public static class ToProductManagerFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToProductManagerFragment(@NonNull ProductManagerArgs args) {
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
      // The key "args" must match the one getArguments reads back a few lines below.
      this.arguments.put("args", args);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("args")) {
        ProductManagerArgs args = (ProductManagerArgs) arguments.get("args");
        // If ProductManagerArgs implements Parcelable it is stored with putParcelable; otherwise
        // the Serializable test below decides.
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
    public int getActionId() {
      // Supplies the action id that getArguments' Bundle travels with when the controller
      // navigates.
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
      // Same hashing as ToQualInfo: a null argument would contribute 0, and the action id is mixed
      // in last.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the raw action id and the argument's own toString, which helps identify a route in
      // logs.
      return "ToProductManagerFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
