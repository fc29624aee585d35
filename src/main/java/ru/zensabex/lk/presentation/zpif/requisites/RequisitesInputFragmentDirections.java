/*
 * Collects the navigation actions from the requisites input screen. Each one forwards to
 * BuyGraphDirections and returns its action unchanged. The four factories lead to the collection
 * purchase, payment method, final easy-buy and success targets, each taking the argument object
 * its target needs.
 */
package ru.zensabex.lk.presentation.zpif.requisites;

import androidx.annotation.NonNull;

import ru.zensabex.lk.BuyGraphDirections;
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.navigation.args.PaymentScreenArgs;

public class RequisitesInputFragmentDirections {
  /**
   * Private because only the static factories are used and no instance is created.
   */
  private RequisitesInputFragmentDirections() {
  }

  @NonNull
  public static BuyGraphDirections.ToShowcaseCollectionPurchaseFragment toShowcaseCollectionPurchaseFragment(
      @NonNull CollectionSumPickerArgs args) {
    return BuyGraphDirections.toShowcaseCollectionPurchaseFragment(args);
  }

  @NonNull
  public static BuyGraphDirections.ToPaymentMethod toPaymentMethod(
      @NonNull PaymentScreenArgs args) {
    return BuyGraphDirections.toPaymentMethod(args);
  }

  @NonNull
  public static BuyGraphDirections.ToFinalEasyBuy toFinalEasyBuy(
      @NonNull FinalEasyBuyArgs args) {
    return BuyGraphDirections.toFinalEasyBuy(args);
  }

  @NonNull
  public static BuyGraphDirections.ToSuccess toSuccess(@NonNull OperationsFinalArgs args) {
    return BuyGraphDirections.toSuccess(args);
  }
}
