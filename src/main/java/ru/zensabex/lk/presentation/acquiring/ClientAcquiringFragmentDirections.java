/*
 * Lists the navigation actions the client acquiring screen can take. Each method passes its
 * argument unchanged to the factory of the same name in BuyGraphDirections and returns that
 * result. This lets the screen reach actions of the buy graph through its own directions class.
 */
package ru.zensabex.lk.presentation.acquiring;

import androidx.annotation.NonNull;

import ru.zensabex.lk.BuyGraphDirections;
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.navigation.args.PaymentScreenArgs;

public class ClientAcquiringFragmentDirections {
  private ClientAcquiringFragmentDirections() {
  }

  @NonNull
  public static BuyGraphDirections.ToShowcaseCollectionPurchaseFragment toShowcaseCollectionPurchaseFragment(
      @NonNull CollectionSumPickerArgs pickerArgs) {
    return BuyGraphDirections.toShowcaseCollectionPurchaseFragment(pickerArgs);
  }

  @NonNull
  public static BuyGraphDirections.ToPaymentMethod toPaymentMethod(
      @NonNull PaymentScreenArgs paymentArgs) {
    return BuyGraphDirections.toPaymentMethod(paymentArgs);
  }

  @NonNull
  public static BuyGraphDirections.ToFinalEasyBuy toFinalEasyBuy(
      @NonNull FinalEasyBuyArgs finalArgs) {
    return BuyGraphDirections.toFinalEasyBuy(finalArgs);
  }

  @NonNull
  public static BuyGraphDirections.ToSuccess toSuccess(@NonNull OperationsFinalArgs args) {
    return BuyGraphDirections.toSuccess(args);
  }
}
