/*
 * Builds the navigation actions of one navigation graph: static factories return NavDirections
 * objects that pair an action id with the values the target screen needs. Actions without values
 * come back as ActionOnlyNavDirections, which hold only the id and give an empty Bundle. Actions
 * with values get a nested class that keeps them in a private HashMap keyed by argument name,
 * checks them for null at construction, and copies them into a new Bundle whenever getArguments is
 * called. At that point the declared argument type decides whether putParcelable or
 * putSerializable is used, so a type that is neither fails at navigation time, not at
 * construction. Setters return the same instance for chaining, and equals and hashCode are built
 * from the stored values plus the action id.
 */
package ru.zensabex.lk.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.core.domain.model.abaccount.ABAccount;
import ru.zensabex.core.domain.model.product.ProductId;
import ru.zensabex.lk.navigation.args.ABSuccessArgs;
import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs;
import ru.zensabex.lk.navigation.args.AlfaWealthGroupArgs;
import ru.zensabex.lk.navigation.args.AlfaWealthMainArgs;
import ru.zensabex.lk.navigation.args.AttachDocumentArgs;
import ru.zensabex.lk.navigation.args.AutopaymentArgs;
import ru.zensabex.lk.navigation.args.BuyArgs;
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs;
import ru.zensabex.lk.navigation.args.DfaProductsArgs;
import ru.zensabex.lk.navigation.args.DividendCalendarArgs;
import ru.zensabex.lk.navigation.args.DuSelectReasonArgs;
import ru.zensabex.lk.navigation.args.EducationCourseArgs;
import ru.zensabex.lk.navigation.args.EducationLessonsListArgs;
import ru.zensabex.lk.navigation.args.FaqAnswerArgs;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.IadArgs;
import ru.zensabex.lk.navigation.args.IisInfoFragmentArgs;
import ru.zensabex.lk.navigation.args.IpoDetailArgs;
import ru.zensabex.lk.navigation.args.NewsDetailsArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.navigation.args.PositionDetailsArgs;
import ru.zensabex.lk.navigation.args.PositionFundDetailsArgs;
import ru.zensabex.lk.navigation.args.ProductDetailsArgs;
import ru.zensabex.lk.navigation.args.PromotionDetailArgs;
import ru.zensabex.lk.navigation.args.ReportsListArgs;
import ru.zensabex.lk.navigation.args.SellFundArgs;
import ru.zensabex.lk.navigation.args.SettingsMainArgs;
import ru.zensabex.lk.navigation.args.ShowcaseAllProductsArgs;
import ru.zensabex.lk.navigation.args.SpecialSuggestionArgs;
import ru.zensabex.lk.navigation.args.SurveyArgs;
import ru.zensabex.lk.navigation.args.SurveyFinalArgs;
import ru.zensabex.lk.navigation.args.exchange.DuExchangeConfirmationArgs;
import ru.zensabex.lk.navigation.args.exchange.DuExchangeDestinationArgs;
import ru.zensabex.lk.navigation.args.exchange.FundExchangeConfirmationArgs;
import ru.zensabex.lk.navigation.args.exchange.FundExchangeDestinationArgs;
import ru.zensabex.lk.navigation.directions.RiskProfileDirections;

/**
 * Factories return the concrete nested type when the action carries values, so callers keep typed
 * getters and setters, and plain NavDirections when it does not.
 */
public class JoinGraphDirections {
    /**
     * Private, so the class is used only through its static members and is never instantiated.
     */
    private JoinGraphDirections() {
    }

  /**
   * Wraps args in a ToDfaDetail; a null args throws IllegalArgumentException here, from the nested
   * constructor, instead of later when navigation reads the Bundle.
   */
  @NonNull
  public static ToDfaDetail toDfaDetail(@NonNull DfaProductsArgs args) {
    return new ToDfaDetail(args);
  }

  /**
   * No values to pass, so an ActionOnlyNavDirections is enough: it holds just the action id and
   * returns an empty Bundle from getArguments.
   */
  @NonNull
  public static NavDirections toDfaShowcase() {
    return new ActionOnlyNavDirections(R.id.toDfaShowcase);
  }

  /**
   * A new ActionOnlyNavDirections is made on each call; two of them with the same action id
   * compare equal, so results need not be cached to be compared.
   */
  @NonNull
  public static NavDirections toProNoticeBenefits() {
    return new ActionOnlyNavDirections(R.id.toProNoticeBenefits);
  }

  /**
   * Same shape as toProNoticeBenefits above and differs only in the action id it carries.
   */
  @NonNull
  public static NavDirections toProNoticeMain() {
    return new ActionOnlyNavDirections(R.id.toProNoticeMain);
  }

  /**
   * Value-free action; the destination reached through it receives an empty Bundle from this
   * object.
   */
  @NonNull
  public static NavDirections toDfaAgreement() {
    return new ActionOnlyNavDirections(R.id.toDfaAgreement);
  }

  /**
   * Value-free action for the toDfaError id; nothing describing an error travels with it.
   */
  @NonNull
  public static NavDirections toDfaError() {
    return new ActionOnlyNavDirections(R.id.toDfaError);
  }

  /**
   * Returns ToFaq rather than NavDirections so the caller can still replace the value with setArgs
   * before navigating; null args throws at once.
   */
  @NonNull
  public static ToFaq toFaq(@NonNull FaqAnswerArgs args) {
    return new ToFaq(args);
  }

  /**
   * The only factory here taking two values; the constructor checks args first and id second, so a
   * call with both null reports args in its message.
   */
  @NonNull
  public static ToAutopaymentDialog toAutopaymentDialog(@NonNull AutopaymentArgs args,
      @NonNull ProductId id) {
    return new ToAutopaymentDialog(args, id);
  }

  /**
   * The IpoDetailArgs reference is kept in the map, not copied, until getArguments places it in a
   * Bundle.
   */
  @NonNull
  public static ToIpoDetail toIpoDetail(@NonNull IpoDetailArgs args) {
    return new ToIpoDetail(args);
  }

  /**
   * Value-free action; two calls give two distinct objects that still compare equal by action id.
   */
  @NonNull
  public static NavDirections toChat() {
    return new ActionOnlyNavDirections(R.id.toChat);
  }

  /**
   * toReferral and toReferralBottom carry different action ids, so the graph can route them to
   * different destinations even though neither passes values.
   */
  @NonNull
  public static NavDirections toReferral() {
    return new ActionOnlyNavDirections(R.id.toReferral);
  }

  @NonNull
  public static NavDirections toReferralBottom() {
    return new ActionOnlyNavDirections(R.id.toReferralBottom);
  }

  /**
   * Takes SellFundArgs, while toSellDu below takes DuSelectReasonArgs, so the argument type alone
   * decides which one a caller can use.
   */
  @NonNull
  public static ToSellFund toSellFund(@NonNull SellFundArgs args) {
    return new ToSellFund(args);
  }

  /**
   * Wraps DuSelectReasonArgs in a ToSellDu; null is rejected by the constructor.
   */
  @NonNull
  public static ToSellDu toSellDu(@NonNull DuSelectReasonArgs args) {
    return new ToSellDu(args);
  }

  /**
   * The Fund and Du exchange flows each have a destination step and a confirmation step; these
   * four factories differ only in argument type and action id.
   */
  @NonNull
  public static ToFundExchangeDestination toFundExchangeDestination(
      @NonNull FundExchangeDestinationArgs args) {
    return new ToFundExchangeDestination(args);
  }

  /**
   * Du counterpart of toFundExchangeDestination, taking DuExchangeDestinationArgs.
   */
  @NonNull
  public static ToDuExchangeDestination toDuExchangeDestination(
      @NonNull DuExchangeDestinationArgs args) {
    return new ToDuExchangeDestination(args);
  }

  /**
   * Builds the Fund confirmation step; its args type is distinct from the destination step's, so
   * the two cannot be swapped by mistake at compile time.
   */
  @NonNull
  public static ToFundExchangeConfirmation toFundExchangeConfirmation(
      @NonNull FundExchangeConfirmationArgs args) {
    return new ToFundExchangeConfirmation(args);
  }

  /**
   * Du counterpart of toFundExchangeConfirmation, taking DuExchangeConfirmationArgs.
   */
  @NonNull
  public static ToDuExchangeConfirmation toDuExchangeConfirmation(
      @NonNull DuExchangeConfirmationArgs args) {
    return new ToDuExchangeConfirmation(args);
  }

  /**
   * Wraps ClientProductDetailArgs; null throws IllegalArgumentException from the constructor.
   */
  @NonNull
  public static ToClientProductDetails toClientProductDetails(
      @NonNull ClientProductDetailArgs args) {
    return new ToClientProductDetails(args);
  }

  /**
   * Unlike its neighbours this accepts null: ToIad stores whatever it receives, and getArguments
   * then writes a null Parcelable under "args".
   */
  @NonNull
  public static ToIad toIad(@Nullable IadArgs args) {
    return new ToIad(args);
  }

  /**
   * The five toIad* actions from here on carry no values, unlike toIad, so the screens they open
   * get an empty Bundle from them.
   */
  @NonNull
  public static NavDirections toIadTax() {
    return new ActionOnlyNavDirections(R.id.toIadTax);
  }

  /**
   * Value-free action with its own action id.
   */
  @NonNull
  public static NavDirections toIadPhone() {
    return new ActionOnlyNavDirections(R.id.toIadPhone);
  }

  /**
   * Value-free action with its own action id.
   */
  @NonNull
  public static NavDirections toIadEmail() {
    return new ActionOnlyNavDirections(R.id.toIadEmail);
  }

  /**
   * Value-free action with its own action id.
   */
  @NonNull
  public static NavDirections toIadAddress() {
    return new ActionOnlyNavDirections(R.id.toIadAddress);
  }

  /**
   * Value-free action; last of the toIad* group.
   */
  @NonNull
  public static NavDirections toIadRequisites() {
    return new ActionOnlyNavDirections(R.id.toIadRequisites);
  }

  /**
   * Uses PositionDetailsArgs, while toPositionFund below uses PositionFundDetailsArgs; both store
   * their value under the same key "args".
   */
  @NonNull
  public static ToPositionDu toPositionDu(@NonNull PositionDetailsArgs args) {
    return new ToPositionDu(args);
  }

  /**
   * Wraps PositionFundDetailsArgs in a ToPositionFund; null is rejected.
   */
  @NonNull
  public static ToPositionFund toPositionFund(@NonNull PositionFundDetailsArgs args) {
    return new ToPositionFund(args);
  }

  /**
   * Wraps NewsDetailsArgs; the returned object exposes setArgs for later replacement.
   */
  @NonNull
  public static ToNewsDetailsFragment toNewsDetailsFragment(@NonNull NewsDetailsArgs args) {
    return new ToNewsDetailsFragment(args);
  }

  /**
   * toSurvey and toSurveyFinal take different args types and have separate action ids.
   */
  @NonNull
  public static ToSurvey toSurvey(@NonNull SurveyArgs args) {
    return new ToSurvey(args);
  }

  /**
   * Wraps SurveyFinalArgs; null is rejected in the constructor.
   */
  @NonNull
  public static ToSurveyFinal toSurveyFinal(@NonNull SurveyFinalArgs args) {
    return new ToSurveyFinal(args);
  }

  /**
   * The method name and the ProductDetailsArgs type differ in wording, but the value is stored
   * under "args" like everywhere else.
   */
  @NonNull
  public static ToShowcaseDetails toShowcaseDetails(@NonNull ProductDetailsArgs args) {
    return new ToShowcaseDetails(args);
  }

  /**
   * Wraps EducationCourseArgs; null throws immediately.
   */
  @NonNull
  public static ToEducationCourseFragment toEducationCourseFragment(
      @NonNull EducationCourseArgs args) {
    return new ToEducationCourseFragment(args);
  }

  /**
   * Wraps EducationLessonsListArgs; null throws immediately.
   */
  @NonNull
  public static ToEducationLessonsList toEducationLessonsList(
      @NonNull EducationLessonsListArgs args) {
    return new ToEducationLessonsList(args);
  }

  /**
   * Value-free action.
   */
  @NonNull
  public static NavDirections toNotifications() {
    return new ActionOnlyNavDirections(R.id.toNotifications);
  }

  /**
   * Wraps PromotionDetailArgs; null throws immediately.
   */
  @NonNull
  public static ToPromotionDetail toPromotionDetail(@NonNull PromotionDetailArgs args) {
    return new ToPromotionDetail(args);
  }

  /**
   * Value-free action.
   */
  @NonNull
  public static NavDirections toResearch() {
    return new ActionOnlyNavDirections(R.id.toResearch);
  }

  /**
   * Wraps DividendCalendarArgs; null throws immediately.
   */
  @NonNull
  public static ToDividendCalendar toDividendCalendar(@NonNull DividendCalendarArgs args) {
    return new ToDividendCalendar(args);
  }

  /**
   * Shares AutopaymentArgs with toAutopaymentDialog, but the results are different classes, so
   * they never compare equal even with equal args.
   */
  @NonNull
  public static ToAutopayment toAutopayment(@NonNull AutopaymentArgs args) {
    return new ToAutopayment(args);
  }

  /**
   * Wraps OperationsFinalArgs in a ToOperationFinal.
   */
  @NonNull
  public static ToOperationFinal toOperationFinal(@NonNull OperationsFinalArgs args) {
    return new ToOperationFinal(args);
  }

  /**
   * Wraps FinalEasyBuyArgs in a ToEasyBuy; null throws immediately.
   */
  @NonNull
  public static ToEasyBuy toEasyBuy(@NonNull FinalEasyBuyArgs args) {
    return new ToEasyBuy(args);
  }

  /**
   * Value-free action.
   */
  @NonNull
  public static NavDirections toProfileSettings() {
    return new ActionOnlyNavDirections(R.id.toProfileSettings);
  }

  /**
   * Takes a RiskProfileDirections value as its single argument and stores it under "args" like the
   * Args-typed factories.
   */
  @NonNull
  public static ToRiskProfileNew toRiskProfileNew(@NonNull RiskProfileDirections args) {
    return new ToRiskProfileNew(args);
  }

  /**
   * The only factory taking a plain String; ToABRegistration stores it unchecked and writes it
   * with putString, so null passes through to the Bundle.
   */
  @NonNull
  public static ToABRegistration toABRegistration(@Nullable String questionnaireLink) {
    return new ToABRegistration(questionnaireLink);
  }

  /**
   * Wraps ABSuccessArgs; null throws immediately.
   */
  @NonNull
  public static ToABFinal toABFinal(@NonNull ABSuccessArgs args) {
    return new ToABFinal(args);
  }

  /**
   * Stores its value under the key "account" instead of "args", the one single-value direction
   * here to use a different key.
   */
  @NonNull
  public static ToABAccountShowcase toABAccountShowcase(@NonNull ABAccount account) {
    return new ToABAccountShowcase(account);
  }

  /**
   * Wraps ShowcaseAllProductsArgs; null throws immediately.
   */
  @NonNull
  public static ToAllProducts toAllProducts(@NonNull ShowcaseAllProductsArgs args) {
    return new ToAllProducts(args);
  }

  /**
   * Value-free action.
   */
  @NonNull
  public static NavDirections toQualification() {
    return new ActionOnlyNavDirections(R.id.toQualification);
  }

  /**
   * Method and class are named for payment but take BuyArgs; the value goes under "args".
   */
  @NonNull
  public static ToPayment toPayment(@NonNull BuyArgs args) {
    return new ToPayment(args);
  }

  /**
   * Wraps SpecialSuggestionArgs; null throws immediately.
   */
  @NonNull
  public static ToSuggestion toSuggestion(@NonNull SpecialSuggestionArgs args) {
    return new ToSuggestion(args);
  }

  /**
   * Wraps IisInfoFragmentArgs; null throws immediately.
   */
  @NonNull
  public static ToAboutIisInfo toAboutIisInfo(@NonNull IisInfoFragmentArgs args) {
    return new ToAboutIisInfo(args);
  }

  /**
   * Value-free action.
   */
  @NonNull
  public static NavDirections toABAccountInfo() {
    return new ActionOnlyNavDirections(R.id.toABAccountInfo);
  }

  /**
   * Value-free action.
   */
  @NonNull
  public static NavDirections toIduDetail() {
    return new ActionOnlyNavDirections(R.id.toIduDetail);
  }

  /**
   * Wraps AlfaWealthMainArgs; null throws immediately.
   */
  @NonNull
  public static ToAlfaWealth toAlfaWealth(@NonNull AlfaWealthMainArgs args) {
    return new ToAlfaWealth(args);
  }

  /**
   * Value-free action.
   */
  @NonNull
  public static NavDirections toRebalance() {
    return new ActionOnlyNavDirections(R.id.toRebalance);
  }

  /**
   * Value-free action.
   */
  @NonNull
  public static NavDirections toCapitalGuide() {
    return new ActionOnlyNavDirections(R.id.toCapitalGuide);
  }

  /**
   * Wraps SettingsMainArgs in a ToSettings; null throws immediately.
   */
  @NonNull
  public static ToSettings toSettings(@NonNull SettingsMainArgs args) {
    return new ToSettings(args);
  }

  /**
   * Wraps AlfaWealthDetailArgs; null throws immediately.
   */
  @NonNull
  public static ToAlfaWealthOfferDetail toAlfaWealthOfferDetail(@NonNull AlfaWealthDetailArgs args) {
    return new ToAlfaWealthOfferDetail(args);
  }

  /**
   * Wraps AlfaWealthGroupArgs; null throws immediately.
   */
  @NonNull
  public static ToAlfaWealthGroupDetail toAlfaWealthGroupDetail(@NonNull AlfaWealthGroupArgs args) {
    return new ToAlfaWealthGroupDetail(args);
  }

  /**
   * Value-free action.
   */
  @NonNull
  public static NavDirections toAlfaWealthAllOffers() {
    return new ActionOnlyNavDirections(R.id.toAlfaWealthAllOffers);
  }

  /**
   * Wraps AttachDocumentArgs; null throws immediately.
   */
  @NonNull
  public static ToAttachDocs toAttachDocs(@NonNull AttachDocumentArgs args) {
    return new ToAttachDocs(args);
  }

  /**
   * Value-free action; toReportsList below is the variant that carries ReportsListArgs.
   */
  @NonNull
  public static NavDirections toReportsMain() {
    return new ActionOnlyNavDirections(R.id.toReportsMain);
  }

  /**
   * Wraps ReportsListArgs; null throws immediately.
   */
  @NonNull
  public static ToReportsList toReportsList(@NonNull ReportsListArgs args) {
    return new ToReportsList(args);
  }

  /**
   * Direction for toEasyBuy carrying one FinalEasyBuyArgs under the key "args"; it is built only
   * through toEasyBuy, since its constructor is private to this file.
   */
  public static class ToEasyBuy implements NavDirections {
    /**
     * Maps argument name to value; the raw HashMap means each getter casts back. Entries are only
     * put, never removed, so once the constructor has run the "args" key stays present. HashMap is
     * not synchronized, so a setArgs on one thread and getArguments on another need outside
     * coordination.
     */
    private final HashMap arguments = new HashMap();

    private ToEasyBuy(@NonNull FinalEasyBuyArgs args) {
      // Rejects null before storing, so no instance can exist without a value; the message names
      // the argument to ease tracing.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // The string "args" is the same key that getArguments, getArgs and equals look up, so all of
      // them must change together.
      this.arguments.put("args", args);
    }

    /**
     * Replaces the stored value after the same null check as the constructor and returns this,
     * allowing toEasyBuy(a).setArgs(b); the earlier value is overwritten.
     */
    @NonNull
    public ToEasyBuy setArgs(@NonNull FinalEasyBuyArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    /**
     * Builds a new Bundle on each call, so a value swapped in with setArgs after one call shows up
     * in the next one.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // True for every instance, since the constructor puts the key; the check would only matter
      // if the key could be missing.
      if (arguments.containsKey("args")) {
        FinalEasyBuyArgs args = (FinalEasyBuyArgs) arguments.get("args");
        // The branch is chosen by the declared class FinalEasyBuyArgs, not the runtime object, so
        // all instances take the same path; the args == null part routes a null to putParcelable,
        // which cannot occur here because null is rejected earlier.
        if (Parcelable.class.isAssignableFrom(FinalEasyBuyArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(FinalEasyBuyArgs.class)) {
          // Reached only when FinalEasyBuyArgs is Serializable but not Parcelable.
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          // Thrown on each getArguments call, not at construction, when the type is neither; enums
          // are Serializable, so they take the previous branch.
          throw new UnsupportedOperationException(FinalEasyBuyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Holds exactly one entry, "args", for every instance of this class.
      return __outBundle;
   }

    /**
     * Constant per class; navigation uses it to pick the action from the graph, while the Bundle
     * supplies the values.
     */
    @Override
    public int getActionId() {
      return R.id.toEasyBuy;
    }

    /**
     * The unchecked cast cannot fail, since only FinalEasyBuyArgs values are ever put under this
     * key.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public FinalEasyBuyArgs getArgs() {
      return (FinalEasyBuyArgs) arguments.get("args");
    }

    /**
     * Value equality: same class, same keys and equal args. The final action id check is constant
     * within one class, so between two ToEasyBuy objects it never decides the result.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // getClass rather than instanceof, so a subclass instance never equals a ToEasyBuy and the
      // relation stays symmetric.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToEasyBuy that = (ToEasyBuy) object;
      // Both sides always hold the key, so this comparison passes for instances built here.
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Null-tolerant comparison that delegates to FinalEasyBuyArgs.equals; if that type keeps
      // identity equality, only the very same args object makes two directions equal.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds fields with the multiplier 31 starting from 1: with an args hash of 7 and an action
      // id of 100 the result is 31*(31*1+7)+100 = 1278. A null args would add 0, and int overflow
      // simply wraps, which does no harm to hashing.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Debug text such as ToEasyBuy(actionId=<id>){args=<args text>}; nothing in this file parses
     * it.
     */
    @Override
    public String toString() {
      return "ToEasyBuy(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toRiskProfileNew whose single value is a RiskProfileDirections, kept under
   * "args" like the Args-typed classes around it.
   */
  public static class ToRiskProfileNew implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToRiskProfileNew(@NonNull RiskProfileDirections args) {
      // A null argument fails here, when the object is built, not later when the Bundle is
      // assembled.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Swaps in another RiskProfileDirections after the null check and returns this for chaining.
     */
    @NonNull
    public ToRiskProfileNew setArgs(@NonNull RiskProfileDirections args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        RiskProfileDirections args = (RiskProfileDirections) arguments.get("args");
        // Whether RiskProfileDirections is Parcelable or Serializable is fixed by that class, so
        // this line settles the branch for all ToRiskProfileNew instances; if it is neither, every
        // getArguments call throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(RiskProfileDirections.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(RiskProfileDirections.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          // The exception names RiskProfileDirections, the declared type, to point at the class
          // that needs Parcelable or Serializable.
          throw new UnsupportedOperationException(RiskProfileDirections.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toRiskProfileNew;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RiskProfileDirections getArgs() {
      return (RiskProfileDirections) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToRiskProfileNew that = (ToRiskProfileNew) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Equality of two ToRiskProfileNew objects comes down to RiskProfileDirections.equals on
      // their stored values.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an args hash of 2 and an action id of 10 this gives 31*(31+2)+10 = 1033.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToRiskProfileNew(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toSettings carrying SettingsMainArgs.
   */
  public static class ToSettings implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToSettings(@NonNull SettingsMainArgs args) {
      // Guards the single value; without it getArguments could write a null Parcelable into the
      // Bundle.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter with the same null rule as the constructor.
     */
    @NonNull
    public ToSettings setArgs(@NonNull SettingsMainArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        SettingsMainArgs args = (SettingsMainArgs) arguments.get("args");
        // Decided by SettingsMainArgs as a class, so the path through these branches is the same
        // for every instance.
        if (Parcelable.class.isAssignableFrom(SettingsMainArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SettingsMainArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(SettingsMainArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toSettings;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SettingsMainArgs getArgs() {
      return (SettingsMainArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSettings that = (ToSettings) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Delegates to SettingsMainArgs.equals; the null branch is unreachable here since null is
      // rejected on the way in.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an args hash of 1 and an action id of 20 this gives 31*(31+1)+20 = 1012.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Text form shows the action id and args for logging.
      return "ToSettings(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toSellFund carrying SellFundArgs; it may be reused, since getArguments reads the
   * map and does not consume it.
   */
  public static class ToSellFund implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToSellFund(@NonNull SellFundArgs args) {
      // Null is rejected here; the same check repeats in setArgs so the rule holds for the
      // object's whole life.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    @NonNull
    public ToSellFund setArgs(@NonNull SellFundArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the previous SellFundArgs under "args"; the map never holds more than this one
      // entry.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle per call means a caller that edits the returned Bundle cannot change what
      // later calls produce.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        SellFundArgs args = (SellFundArgs) arguments.get("args");
        // SellFundArgs' class decides Parcelable versus Serializable; a Parcelable type goes in
        // without being serialised at this step.
        if (Parcelable.class.isAssignableFrom(SellFundArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SellFundArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(SellFundArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toSellFund;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SellFundArgs getArgs() {
      return (SellFundArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSellFund that = (ToSellFund) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Equal SellFundArgs values give equal directions; the action id never differs between two
      // ToSellFund objects.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an args hash of 0 and an action id of 5 the result is 31*31+5 = 966, the same as a
      // null args would give.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToSellFund(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toSellDu carrying DuSelectReasonArgs.
   */
  public static class ToSellDu implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToSellDu(@NonNull DuSelectReasonArgs args) {
      // Null check before storing, so getArgs never yields null for this class.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Returns the same instance, so the original reference sees the change as well.
     */
    @NonNull
    public ToSellDu setArgs(@NonNull DuSelectReasonArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        DuSelectReasonArgs args = (DuSelectReasonArgs) arguments.get("args");
        // DuSelectReasonArgs' declared type picks the put method; the args == null half cannot be
        // true because of the checks above.
        if (Parcelable.class.isAssignableFrom(DuSelectReasonArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(DuSelectReasonArgs.class)) {
          // Used only if DuSelectReasonArgs is Serializable and not Parcelable.
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(DuSelectReasonArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toSellDu;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DuSelectReasonArgs getArgs() {
      return (DuSelectReasonArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSellDu that = (ToSellDu) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares via DuSelectReasonArgs.equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Same 31-based fold: hash 3 and action id 1 give 31*(31+3)+1 = 1055.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToSellDu(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toFundExchangeDestination carrying FundExchangeDestinationArgs, the first of the
   * two Fund exchange steps built here.
   */
  public static class ToFundExchangeDestination implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToFundExchangeDestination(@NonNull FundExchangeDestinationArgs args) {
      // Null fails at once, so the exchange flow cannot be started without its destination data.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable replacement of the destination args.
     */
    @NonNull
    public ToFundExchangeDestination setArgs(@NonNull FundExchangeDestinationArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        FundExchangeDestinationArgs args = (FundExchangeDestinationArgs) arguments.get("args");
        // The branch depends on FundExchangeDestinationArgs as a class, so it cannot vary between
        // calls.
        if (Parcelable.class.isAssignableFrom(FundExchangeDestinationArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(FundExchangeDestinationArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(FundExchangeDestinationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toFundExchangeDestination;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FundExchangeDestinationArgs getArgs() {
      return (FundExchangeDestinationArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToFundExchangeDestination that = (ToFundExchangeDestination) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Two destination directions are equal exactly when their FundExchangeDestinationArgs are
      // equal.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hash of the args folded with the action id, as in the other single-value classes.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToFundExchangeDestination(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toDuExchangeDestination carrying DuExchangeDestinationArgs.
   */
  public static class ToDuExchangeDestination implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToDuExchangeDestination(@NonNull DuExchangeDestinationArgs args) {
      // Rejects null with a message naming "args".
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable; the value is stored by reference, not copied.
     */
    @NonNull
    public ToDuExchangeDestination setArgs(@NonNull DuExchangeDestinationArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        DuExchangeDestinationArgs args = (DuExchangeDestinationArgs) arguments.get("args");
        // DuExchangeDestinationArgs' class decides putParcelable or putSerializable.
        if (Parcelable.class.isAssignableFrom(DuExchangeDestinationArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(DuExchangeDestinationArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          // Raised when the Bundle is requested, not when the direction is created.
          throw new UnsupportedOperationException(DuExchangeDestinationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toDuExchangeDestination;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DuExchangeDestinationArgs getArgs() {
      return (DuExchangeDestinationArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToDuExchangeDestination that = (ToDuExchangeDestination) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Defers to DuExchangeDestinationArgs.equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an args hash of 4 and an action id of 2: 31*(31+4)+2 = 1087.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToDuExchangeDestination(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toFundExchangeConfirmation carrying FundExchangeConfirmationArgs, the second
   * Fund exchange step.
   */
  public static class ToFundExchangeConfirmation implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToFundExchangeConfirmation(@NonNull FundExchangeConfirmationArgs args) {
      // Null is refused so the confirmation step always has its args.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter with the same null rule.
     */
    @NonNull
    public ToFundExchangeConfirmation setArgs(@NonNull FundExchangeConfirmationArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        FundExchangeConfirmationArgs args = (FundExchangeConfirmationArgs) arguments.get("args");
        // Branch fixed by the FundExchangeConfirmationArgs class.
        if (Parcelable.class.isAssignableFrom(FundExchangeConfirmationArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(FundExchangeConfirmationArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(FundExchangeConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toFundExchangeConfirmation;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FundExchangeConfirmationArgs getArgs() {
      return (FundExchangeConfirmationArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Only another ToFundExchangeConfirmation can match; a destination direction with
      // equal-looking data fails the getClass check first.
      ToFundExchangeConfirmation that = (ToFundExchangeConfirmation) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folded as 31*(31+h)+id, where h is the args hash and id the action id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToFundExchangeConfirmation(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toDuExchangeConfirmation carrying DuExchangeConfirmationArgs.
   */
  public static class ToDuExchangeConfirmation implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToDuExchangeConfirmation(@NonNull DuExchangeConfirmationArgs args) {
      // Null rejected before the put below.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable; overwrites the single "args" entry.
     */
    @NonNull
    public ToDuExchangeConfirmation setArgs(@NonNull DuExchangeConfirmationArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        DuExchangeConfirmationArgs args = (DuExchangeConfirmationArgs) arguments.get("args");
        // DuExchangeConfirmationArgs' declared type chooses the put method.
        if (Parcelable.class.isAssignableFrom(DuExchangeConfirmationArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(DuExchangeConfirmationArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(DuExchangeConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toDuExchangeConfirmation;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DuExchangeConfirmationArgs getArgs() {
      return (DuExchangeConfirmationArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToDuExchangeConfirmation that = (ToDuExchangeConfirmation) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Equality follows DuExchangeConfirmationArgs.equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an args hash of -1 and an action id of 3: 31*(31-1)+3 = 933.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToDuExchangeConfirmation(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toClientProductDetails carrying ClientProductDetailArgs.
   */
  public static class ToClientProductDetails implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToClientProductDetails(@NonNull ClientProductDetailArgs args) {
      // Rejects null; together with setArgs this keeps "args" non-null for the object's lifetime.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable replacement of the product detail args.
     */
    @NonNull
    public ToClientProductDetails setArgs(@NonNull ClientProductDetailArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        ClientProductDetailArgs args = (ClientProductDetailArgs) arguments.get("args");
        // Branch fixed by the ClientProductDetailArgs class; a Parcelable type is placed in the
        // Bundle as is.
        if (Parcelable.class.isAssignableFrom(ClientProductDetailArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ClientProductDetailArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ClientProductDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toClientProductDetails;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientProductDetailArgs getArgs() {
      return (ClientProductDetailArgs) arguments.get("args");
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
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares stored ClientProductDetailArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Usual fold of args hash and action id.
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

  /**
   * Direction for toIad; the one args-carrying class here whose constructor and setter accept
   * null.
   */
  public static class ToIad implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Stores the value unchecked, so the "args" key is present even when the value is null.
     */
    private ToIad(@Nullable IadArgs args) {
      this.arguments.put("args", args);
    }

    @NonNull
    public ToIad setArgs(@NonNull IadArgs args) {
      // Stores the value without a null check, unlike the setters of the other args classes in
      // this file.
      this.arguments.put("args", args);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // True even for a null value, because the key was put regardless.
      if (arguments.containsKey("args")) {
        IadArgs args = (IadArgs) arguments.get("args");
        // For a null args this condition is true through args == null, so null is written with
        // putParcelable whatever the IadArgs type implements.
        if (Parcelable.class.isAssignableFrom(IadArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(IadArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(IadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toIad;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IadArgs getArgs() {
      // Returns null when the direction was built with null.
      return (IadArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToIad that = (ToIad) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Two ToIad objects built with null are equal, and one built with null never equals one
      // holding a value.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null args adds 0: with action id 4 the result is 31*31+4 = 965.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints args=null for a direction built without a value.
      return "ToIad(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toPositionDu carrying PositionDetailsArgs.
   */
  public static class ToPositionDu implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToPositionDu(@NonNull PositionDetailsArgs args) {
      // Null check guarding the only value.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter; the same null rule applies.
     */
    @NonNull
    public ToPositionDu setArgs(@NonNull PositionDetailsArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        PositionDetailsArgs args = (PositionDetailsArgs) arguments.get("args");
        // PositionDetailsArgs' class decides the put method.
        if (Parcelable.class.isAssignableFrom(PositionDetailsArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(PositionDetailsArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(PositionDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toPositionDu;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PositionDetailsArgs getArgs() {
      return (PositionDetailsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPositionDu that = (ToPositionDu) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Defers to PositionDetailsArgs.equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an args hash of 5 and an action id of 7: 31*(31+5)+7 = 1123.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToPositionDu(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toPositionFund carrying PositionFundDetailsArgs.
   */
  public static class ToPositionFund implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToPositionFund(@NonNull PositionFundDetailsArgs args) {
      // Rejects null before storing.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable; overwrites the earlier value.
     */
    @NonNull
    public ToPositionFund setArgs(@NonNull PositionFundDetailsArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        PositionFundDetailsArgs args = (PositionFundDetailsArgs) arguments.get("args");
        // Branch fixed by the PositionFundDetailsArgs class.
        if (Parcelable.class.isAssignableFrom(PositionFundDetailsArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(PositionFundDetailsArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(PositionFundDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toPositionFund;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PositionFundDetailsArgs getArgs() {
      return (PositionFundDetailsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPositionFund that = (ToPositionFund) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Two directions are equal when their PositionFundDetailsArgs are equal.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the args hash and the action id with the multiplier 31.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToPositionFund(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toNewsDetailsFragment carrying NewsDetailsArgs.
   */
  public static class ToNewsDetailsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToNewsDetailsFragment(@NonNull NewsDetailsArgs args) {
      // Null rejected so the news screen's Bundle always gets a value.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable replacement.
     */
    @NonNull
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        NewsDetailsArgs args = (NewsDetailsArgs) arguments.get("args");
        // NewsDetailsArgs' declared type chooses putParcelable or putSerializable.
        if (Parcelable.class.isAssignableFrom(NewsDetailsArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(NewsDetailsArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(NewsDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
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
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares NewsDetailsArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hash built from args and action id, matching what equals compares.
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

  /**
   * Direction for toSurvey carrying SurveyArgs.
   */
  public static class ToSurvey implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToSurvey(@NonNull SurveyArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToSurvey setArgs(@NonNull SurveyArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        SurveyArgs args = (SurveyArgs) arguments.get("args");
        // Branch fixed by the SurveyArgs class.
        if (Parcelable.class.isAssignableFrom(SurveyArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SurveyArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(SurveyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toSurvey;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SurveyArgs getArgs() {
      return (SurveyArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSurvey that = (ToSurvey) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Equality follows SurveyArgs.equals; ToSurveyFinal objects never match because of the class
      // check.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an args hash of 10 and an action id of 1: 31*(31+10)+1 = 1272.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToSurvey(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toSurveyFinal carrying SurveyFinalArgs.
   */
  public static class ToSurveyFinal implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToSurveyFinal(@NonNull SurveyFinalArgs args) {
      // Rejects null before the put.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToSurveyFinal setArgs(@NonNull SurveyFinalArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        SurveyFinalArgs args = (SurveyFinalArgs) arguments.get("args");
        // SurveyFinalArgs' class decides the put method.
        if (Parcelable.class.isAssignableFrom(SurveyFinalArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SurveyFinalArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(SurveyFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toSurveyFinal;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SurveyFinalArgs getArgs() {
      return (SurveyFinalArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSurveyFinal that = (ToSurveyFinal) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares SurveyFinalArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Usual 31-based fold.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToSurveyFinal(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toShowcaseDetails carrying ProductDetailsArgs.
   */
  public static class ToShowcaseDetails implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToShowcaseDetails(@NonNull ProductDetailsArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter with the same null rule.
     */
    @NonNull
    public ToShowcaseDetails setArgs(@NonNull ProductDetailsArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        ProductDetailsArgs args = (ProductDetailsArgs) arguments.get("args");
        // Branch fixed by the ProductDetailsArgs class.
        if (Parcelable.class.isAssignableFrom(ProductDetailsArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ProductDetailsArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ProductDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toShowcaseDetails;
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
      ToShowcaseDetails that = (ToShowcaseDetails) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Defers to ProductDetailsArgs.equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds args hash and action id; equal directions therefore get equal hashes.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToShowcaseDetails(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toEducationCourseFragment carrying EducationCourseArgs.
   */
  public static class ToEducationCourseFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToEducationCourseFragment(@NonNull EducationCourseArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToEducationCourseFragment setArgs(@NonNull EducationCourseArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        EducationCourseArgs args = (EducationCourseArgs) arguments.get("args");
        // EducationCourseArgs' declared type decides the put method.
        if (Parcelable.class.isAssignableFrom(EducationCourseArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(EducationCourseArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(EducationCourseArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toEducationCourseFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EducationCourseArgs getArgs() {
      return (EducationCourseArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToEducationCourseFragment that = (ToEducationCourseFragment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares EducationCourseArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an args hash of 6 and an action id of 0: 31*(31+6)+0 = 1147.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToEducationCourseFragment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toEducationLessonsList carrying EducationLessonsListArgs.
   */
  public static class ToEducationLessonsList implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToEducationLessonsList(@NonNull EducationLessonsListArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToEducationLessonsList setArgs(@NonNull EducationLessonsListArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        EducationLessonsListArgs args = (EducationLessonsListArgs) arguments.get("args");
        // Branch fixed by the EducationLessonsListArgs class.
        if (Parcelable.class.isAssignableFrom(EducationLessonsListArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(EducationLessonsListArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(EducationLessonsListArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toEducationLessonsList;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EducationLessonsListArgs getArgs() {
      return (EducationLessonsListArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToEducationLessonsList that = (ToEducationLessonsList) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares EducationLessonsListArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Usual fold of args and action id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToEducationLessonsList(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toPromotionDetail carrying PromotionDetailArgs.
   */
  public static class ToPromotionDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToPromotionDetail(@NonNull PromotionDetailArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToPromotionDetail setArgs(@NonNull PromotionDetailArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        PromotionDetailArgs args = (PromotionDetailArgs) arguments.get("args");
        // PromotionDetailArgs' class decides the put method.
        if (Parcelable.class.isAssignableFrom(PromotionDetailArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(PromotionDetailArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(PromotionDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toPromotionDetail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PromotionDetailArgs getArgs() {
      return (PromotionDetailArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPromotionDetail that = (ToPromotionDetail) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Defers to PromotionDetailArgs.equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds args hash then action id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToPromotionDetail(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toDividendCalendar carrying DividendCalendarArgs.
   */
  public static class ToDividendCalendar implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToDividendCalendar(@NonNull DividendCalendarArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToDividendCalendar setArgs(@NonNull DividendCalendarArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        DividendCalendarArgs args = (DividendCalendarArgs) arguments.get("args");
        // Branch fixed by the DividendCalendarArgs class.
        if (Parcelable.class.isAssignableFrom(DividendCalendarArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(DividendCalendarArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(DividendCalendarArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toDividendCalendar;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DividendCalendarArgs getArgs() {
      return (DividendCalendarArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToDividendCalendar that = (ToDividendCalendar) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares DividendCalendarArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an args hash of 8 and an action id of 2: 31*(31+8)+2 = 1211.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToDividendCalendar(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toAutopayment carrying only AutopaymentArgs; ToAutopaymentDialog further down
   * adds a ProductId to the same args type.
   */
  public static class ToAutopayment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToAutopayment(@NonNull AutopaymentArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToAutopayment setArgs(@NonNull AutopaymentArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        AutopaymentArgs args = (AutopaymentArgs) arguments.get("args");
        // AutopaymentArgs' class decides the put method, the same choice ToAutopaymentDialog makes
        // for its "args".
        if (Parcelable.class.isAssignableFrom(AutopaymentArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(AutopaymentArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(AutopaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toAutopayment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AutopaymentArgs getArgs() {
      return (AutopaymentArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Reached only for another ToAutopayment; a ToAutopaymentDialog with the same args was
      // already turned away by the getClass check.
      ToAutopayment that = (ToAutopayment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds args hash and action id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAutopayment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toOperationFinal carrying OperationsFinalArgs.
   */
  public static class ToOperationFinal implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToOperationFinal(@NonNull OperationsFinalArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToOperationFinal setArgs(@NonNull OperationsFinalArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        OperationsFinalArgs args = (OperationsFinalArgs) arguments.get("args");
        // Branch fixed by the OperationsFinalArgs class.
        if (Parcelable.class.isAssignableFrom(OperationsFinalArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(OperationsFinalArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(OperationsFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toOperationFinal;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OperationsFinalArgs getArgs() {
      return (OperationsFinalArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToOperationFinal that = (ToOperationFinal) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares OperationsFinalArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Usual 31-based fold.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToOperationFinal(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toPayment carrying BuyArgs.
   */
  public static class ToPayment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToPayment(@NonNull BuyArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToPayment setArgs(@NonNull BuyArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        BuyArgs args = (BuyArgs) arguments.get("args");
        // BuyArgs' declared type decides the put method.
        if (Parcelable.class.isAssignableFrom(BuyArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(BuyArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(BuyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toPayment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BuyArgs getArgs() {
      return (BuyArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPayment that = (ToPayment) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Defers to BuyArgs.equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an args hash of 9 and an action id of 9: 31*(31+9)+9 = 1249.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToPayment(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toSuggestion carrying SpecialSuggestionArgs.
   */
  public static class ToSuggestion implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToSuggestion(@NonNull SpecialSuggestionArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToSuggestion setArgs(@NonNull SpecialSuggestionArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        SpecialSuggestionArgs args = (SpecialSuggestionArgs) arguments.get("args");
        // Branch fixed by the SpecialSuggestionArgs class.
        if (Parcelable.class.isAssignableFrom(SpecialSuggestionArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(SpecialSuggestionArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(SpecialSuggestionArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toSuggestion;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SpecialSuggestionArgs getArgs() {
      return (SpecialSuggestionArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSuggestion that = (ToSuggestion) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares SpecialSuggestionArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds args hash and action id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToSuggestion(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toAboutIisInfo carrying IisInfoFragmentArgs.
   */
  public static class ToAboutIisInfo implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToAboutIisInfo(@NonNull IisInfoFragmentArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToAboutIisInfo setArgs(@NonNull IisInfoFragmentArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        IisInfoFragmentArgs args = (IisInfoFragmentArgs) arguments.get("args");
        // IisInfoFragmentArgs' class decides the put method.
        if (Parcelable.class.isAssignableFrom(IisInfoFragmentArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(IisInfoFragmentArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(IisInfoFragmentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toAboutIisInfo;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IisInfoFragmentArgs getArgs() {
      return (IisInfoFragmentArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAboutIisInfo that = (ToAboutIisInfo) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares IisInfoFragmentArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Usual fold.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAboutIisInfo(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toABRegistration whose only value is a String under the key "questionnaireLink".
   */
  public static class ToABRegistration implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Accepts null and stores it, so the key is present whether or not a link was given.
     */
    private ToABRegistration(@Nullable String questionnaireLink) {
      this.arguments.put("questionnaireLink", questionnaireLink);
    }

    /**
     * No null check, despite the annotation; whatever is passed replaces the stored link.
     */
    @NonNull
    public ToABRegistration setQuestionnaireLink(@NonNull String questionnaireLink) {
      this.arguments.put("questionnaireLink", questionnaireLink);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // True for every instance, since the constructor always puts the key.
      if (arguments.containsKey("questionnaireLink")) {
        String questionnaireLink = (String) arguments.get("questionnaireLink");
        // A String goes straight in with putString, without Parcelable or Serializable dispatch,
        // and a null link is stored as a null entry under the key.
        __outBundle.putString("questionnaireLink", questionnaireLink);
      }
      return __outBundle;
   }

    @Override
    public int getActionId() {
      return R.id.toABRegistration;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getQuestionnaireLink() {
      // Returns null when the direction was built without a link.
      return (String) arguments.get("questionnaireLink");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToABRegistration that = (ToABRegistration) object;
      if (arguments.containsKey("questionnaireLink") != that.arguments.containsKey("questionnaireLink")) {
        return false;
      }
      // String.equals compares content, so two directions whose links hold the same text are equal
      // even if the String objects differ.
      if (getQuestionnaireLink() != null ? !getQuestionnaireLink().equals(that.getQuestionnaireLink()) : that.getQuestionnaireLink() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null link adds 0, so with action id 6 the result is 31*31+6 = 967.
      result = 31 * result + (getQuestionnaireLink() != null ? getQuestionnaireLink().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToABRegistration(actionId=" + getActionId() + "){"
          + "questionnaireLink=" + getQuestionnaireLink()
          + "}";
    }
  }

  /**
   * Direction for toABFinal carrying ABSuccessArgs.
   */
  public static class ToABFinal implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToABFinal(@NonNull ABSuccessArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToABFinal setArgs(@NonNull ABSuccessArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        ABSuccessArgs args = (ABSuccessArgs) arguments.get("args");
        // ABSuccessArgs' declared type decides the put method.
        if (Parcelable.class.isAssignableFrom(ABSuccessArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ABSuccessArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ABSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toABFinal;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ABSuccessArgs getArgs() {
      return (ABSuccessArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToABFinal that = (ToABFinal) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares ABSuccessArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds args hash and action id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToABFinal(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toABAccountShowcase whose value is an ABAccount under the key "account", so
   * getArguments, getAccount and equals all use that key instead of "args".
   */
  public static class ToABAccountShowcase implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToABAccountShowcase(@NonNull ABAccount account) {
      // Rejects a null account with a message naming "account".
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
    }

    /**
     * Chainable replacement of the account, under the same null rule.
     */
    @NonNull
    public ToABAccountShowcase setAccount(@NonNull ABAccount account) {
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("account")) {
        ABAccount account = (ABAccount) arguments.get("account");
        // ABAccount's class decides the put method; the value goes into the Bundle under
        // "account".
        if (Parcelable.class.isAssignableFrom(ABAccount.class) || account == null) {
          __outBundle.putParcelable("account", (Parcelable) Parcelable.class.cast(account));
        } else if (Serializable.class.isAssignableFrom(ABAccount.class)) {
          __outBundle.putSerializable("account", (Serializable) Serializable.class.cast(account));
        } else {
          throw new UnsupportedOperationException(ABAccount.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toABAccountShowcase;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ABAccount getAccount() {
      return (ABAccount) arguments.get("account");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToABAccountShowcase that = (ToABAccountShowcase) object;
      if (arguments.containsKey("account") != that.arguments.containsKey("account")) {
        return false;
      }
      // Two directions are equal when their ABAccount values are equal by ABAccount.equals.
      if (getAccount() != null ? !getAccount().equals(that.getAccount()) : that.getAccount() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an account hash of 11 and an action id of 1: 31*(31+11)+1 = 1303.
      result = 31 * result + (getAccount() != null ? getAccount().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToABAccountShowcase(actionId=" + getActionId() + "){"
          + "account=" + getAccount()
          + "}";
    }
  }

  /**
   * Direction for toAlfaWealth carrying AlfaWealthMainArgs.
   */
  public static class ToAlfaWealth implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToAlfaWealth(@NonNull AlfaWealthMainArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToAlfaWealth setArgs(@NonNull AlfaWealthMainArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        AlfaWealthMainArgs args = (AlfaWealthMainArgs) arguments.get("args");
        // Branch fixed by the AlfaWealthMainArgs class.
        if (Parcelable.class.isAssignableFrom(AlfaWealthMainArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(AlfaWealthMainArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(AlfaWealthMainArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toAlfaWealth;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AlfaWealthMainArgs getArgs() {
      return (AlfaWealthMainArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAlfaWealth that = (ToAlfaWealth) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares AlfaWealthMainArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds args hash and action id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAlfaWealth(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toAlfaWealthOfferDetail carrying AlfaWealthDetailArgs.
   */
  public static class ToAlfaWealthOfferDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToAlfaWealthOfferDetail(@NonNull AlfaWealthDetailArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToAlfaWealthOfferDetail setArgs(@NonNull AlfaWealthDetailArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        AlfaWealthDetailArgs args = (AlfaWealthDetailArgs) arguments.get("args");
        // AlfaWealthDetailArgs' class decides the put method.
        if (Parcelable.class.isAssignableFrom(AlfaWealthDetailArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(AlfaWealthDetailArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(AlfaWealthDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toAlfaWealthOfferDetail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AlfaWealthDetailArgs getArgs() {
      return (AlfaWealthDetailArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAlfaWealthOfferDetail that = (ToAlfaWealthOfferDetail) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares AlfaWealthDetailArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Usual fold.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAlfaWealthOfferDetail(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toAlfaWealthGroupDetail carrying AlfaWealthGroupArgs.
   */
  public static class ToAlfaWealthGroupDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToAlfaWealthGroupDetail(@NonNull AlfaWealthGroupArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToAlfaWealthGroupDetail setArgs(@NonNull AlfaWealthGroupArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        AlfaWealthGroupArgs args = (AlfaWealthGroupArgs) arguments.get("args");
        // Branch fixed by the AlfaWealthGroupArgs class.
        if (Parcelable.class.isAssignableFrom(AlfaWealthGroupArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(AlfaWealthGroupArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(AlfaWealthGroupArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toAlfaWealthGroupDetail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AlfaWealthGroupArgs getArgs() {
      return (AlfaWealthGroupArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAlfaWealthGroupDetail that = (ToAlfaWealthGroupDetail) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares AlfaWealthGroupArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds args hash and action id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAlfaWealthGroupDetail(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toIpoDetail carrying IpoDetailArgs.
   */
  public static class ToIpoDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToIpoDetail(@NonNull IpoDetailArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToIpoDetail setArgs(@NonNull IpoDetailArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        IpoDetailArgs args = (IpoDetailArgs) arguments.get("args");
        // IpoDetailArgs' declared type decides the put method.
        if (Parcelable.class.isAssignableFrom(IpoDetailArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(IpoDetailArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(IpoDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toIpoDetail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IpoDetailArgs getArgs() {
      return (IpoDetailArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToIpoDetail that = (ToIpoDetail) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares IpoDetailArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an args hash of 12 and an action id of 4: 31*(31+12)+4 = 1337.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToIpoDetail(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toFaq carrying FaqAnswerArgs.
   */
  public static class ToFaq implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToFaq(@NonNull FaqAnswerArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToFaq setArgs(@NonNull FaqAnswerArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        FaqAnswerArgs args = (FaqAnswerArgs) arguments.get("args");
        // Branch fixed by the FaqAnswerArgs class.
        if (Parcelable.class.isAssignableFrom(FaqAnswerArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(FaqAnswerArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(FaqAnswerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toFaq;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FaqAnswerArgs getArgs() {
      return (FaqAnswerArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToFaq that = (ToFaq) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares FaqAnswerArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds args hash and action id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToFaq(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toAllProducts carrying ShowcaseAllProductsArgs.
   */
  public static class ToAllProducts implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToAllProducts(@NonNull ShowcaseAllProductsArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToAllProducts setArgs(@NonNull ShowcaseAllProductsArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        ShowcaseAllProductsArgs args = (ShowcaseAllProductsArgs) arguments.get("args");
        // ShowcaseAllProductsArgs' class decides the put method.
        if (Parcelable.class.isAssignableFrom(ShowcaseAllProductsArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ShowcaseAllProductsArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ShowcaseAllProductsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toAllProducts;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowcaseAllProductsArgs getArgs() {
      return (ShowcaseAllProductsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAllProducts that = (ToAllProducts) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares ShowcaseAllProductsArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Usual fold.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAllProducts(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toAttachDocs carrying AttachDocumentArgs.
   */
  public static class ToAttachDocs implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToAttachDocs(@NonNull AttachDocumentArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToAttachDocs setArgs(@NonNull AttachDocumentArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        AttachDocumentArgs args = (AttachDocumentArgs) arguments.get("args");
        // Branch fixed by the AttachDocumentArgs class.
        if (Parcelable.class.isAssignableFrom(AttachDocumentArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(AttachDocumentArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(AttachDocumentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toAttachDocs;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AttachDocumentArgs getArgs() {
      return (AttachDocumentArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAttachDocs that = (ToAttachDocs) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares AttachDocumentArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds args hash and action id.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAttachDocs(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toReportsList carrying ReportsListArgs.
   */
  public static class ToReportsList implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToReportsList(@NonNull ReportsListArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToReportsList setArgs(@NonNull ReportsListArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        ReportsListArgs args = (ReportsListArgs) arguments.get("args");
        // ReportsListArgs' declared type decides the put method.
        if (Parcelable.class.isAssignableFrom(ReportsListArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(ReportsListArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(ReportsListArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toReportsList;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ReportsListArgs getArgs() {
      return (ReportsListArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToReportsList that = (ToReportsList) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares ReportsListArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Usual fold.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToReportsList(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }

  /**
   * Direction for toAutopaymentDialog and the only one here holding two values, AutopaymentArgs
   * under "args" and ProductId under "id"; each is checked, serialised, compared and hashed on its
   * own.
   */
  public static class ToAutopaymentDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToAutopaymentDialog(@NonNull AutopaymentArgs args, @NonNull ProductId id) {
      // args is checked first, so when both values are null the message names "args".
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      // args is stored before id is checked; if id then turns out null the constructor throws, so
      // the half-filled object is never reachable.
      this.arguments.put("args", args);
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      // After this put the map holds exactly two keys for the rest of the object's life.
      this.arguments.put("id", id);
    }

    /**
     * Replaces only args; id stays as it was.
     */
    @NonNull
    public ToAutopaymentDialog setArgs(@NonNull AutopaymentArgs args) {
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
      return this;
    }

    /**
     * Replaces only id, with its own null check; the two setters can be chained in either order.
     */
    @NonNull
    public ToAutopaymentDialog setId(@NonNull ProductId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // The two values are written independently, each through its own Parcelable or Serializable
      // branch, so the Bundle ends up with two entries.
      if (arguments.containsKey("args")) {
        AutopaymentArgs args = (AutopaymentArgs) arguments.get("args");
        if (Parcelable.class.isAssignableFrom(AutopaymentArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(AutopaymentArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(AutopaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // ProductId's class decides the put method for "id"; if ProductId is neither Parcelable nor
      // Serializable the exception comes after "args" was already put into this local Bundle,
      // which is then discarded.
      if (arguments.containsKey("id")) {
        ProductId id = (ProductId) arguments.get("id");
        if (Parcelable.class.isAssignableFrom(ProductId.class) || id == null) {
          __outBundle.putParcelable("id", (Parcelable) Parcelable.class.cast(id));
        } else if (Serializable.class.isAssignableFrom(ProductId.class)) {
          __outBundle.putSerializable("id", (Serializable) Serializable.class.cast(id));
        } else {
          throw new UnsupportedOperationException(ProductId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toAutopaymentDialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AutopaymentArgs getArgs() {
      return (AutopaymentArgs) arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProductId getId() {
      // Unchecked cast of the "id" entry; only ProductId values are put under that key.
      return (ProductId) arguments.get("id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAutopaymentDialog that = (ToAutopaymentDialog) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      // Checked only after args matched; the id key is present on both sides for instances built
      // here.
      if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
      }
      // Both values must be equal for the directions to be equal: equal args with different ids do
      // not match.
      if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      // Two fields fold as 31*(31*(31+a)+b)+c: with args hash 1, id hash 2 and action id 3 this
      // gives 31*(31*32+2)+3 = 30817.
      result = 31 * result + (getId() != null ? getId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists both values, args first and then id.
      return "ToAutopaymentDialog(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + ", id=" + getId()
          + "}";
    }
  }

  /**
   * Direction for toDfaDetail carrying DfaProductsArgs.
   */
  public static class ToDfaDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToDfaDetail(@NonNull DfaProductsArgs args) {
      // Rejects null.
      if (args == null) {
        throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("args", args);
    }

    /**
     * Chainable setter.
     */
    @NonNull
    public ToDfaDetail setArgs(@NonNull DfaProductsArgs args) {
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("args")) {
        DfaProductsArgs args = (DfaProductsArgs) arguments.get("args");
        // Branch fixed by the DfaProductsArgs class.
        if (Parcelable.class.isAssignableFrom(DfaProductsArgs.class) || args == null) {
          __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
        } else if (Serializable.class.isAssignableFrom(DfaProductsArgs.class)) {
          __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
        } else {
          throw new UnsupportedOperationException(DfaProductsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toDfaDetail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DfaProductsArgs getArgs() {
      return (DfaProductsArgs) arguments.get("args");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToDfaDetail that = (ToDfaDetail) object;
      if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
        return false;
      }
      // Compares DfaProductsArgs with equals.
      if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With an args hash of 13 and an action id of 0: 31*(31+13)+0 = 1364.
      result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Text form with the action id and args, for logging.
      return "ToDfaDetail(actionId=" + getActionId() + "){"
          + "args=" + getArgs()
          + "}";
    }
  }
}
