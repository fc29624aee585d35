/*
 * Exposes the navigation actions that can be taken from the client requisites screen. Each of the
 * four static methods passes its argument unchanged to the method of the same name on
 * BuyGraphDirections and returns that object. Action ids and argument packing are therefore
 * handled there, and the private constructor keeps this class a holder of static methods only.
 */
package ru.zensabex.lk.presentation.registration.requisites;

import androidx.annotation.NonNull;

import ru.zensabex.lk.BuyGraphDirections;
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.navigation.args.PaymentScreenArgs;

public class ClientRequisitesFragmentDirections {
  private ClientRequisitesFragmentDirections() {
  }

  @NonNull
  public static BuyGraphDirections.ToShowcaseCollectionPurchaseFragment toShowcaseCollectionPurchaseFragment(
      @NonNull CollectionSumPickerArgs args) {
    return BuyGraphDirections.toShowcaseCollectionPurchaseFragment(args);
  }

  @NonNull
  public static BuyGraphDirections.ToPaymentMethod toPaymentMethod(@NonNull PaymentScreenArgs args) {
    return BuyGraphDirections.toPaymentMethod(args);
  }

  @NonNull
  public static BuyGraphDirections.ToFinalEasyBuy toFinalEasyBuy(@NonNull FinalEasyBuyArgs args) {
    return BuyGraphDirections.toFinalEasyBuy(args);
  }

  @NonNull
  public static BuyGraphDirections.ToSuccess toSuccess(@NonNull OperationsFinalArgs args) {
    return BuyGraphDirections.toSuccess(args);
  }
}
