/*
 * Gives the horizon screen its four buy-flow destinations by delegating to the shared
 * BuyGraphDirections actions, so this screen navigates with the same action objects as the rest of
 * that graph.
 */
package ru.zensabex.lk.presentation.horizon;

import androidx.annotation.NonNull;

import ru.zensabex.lk.BuyGraphDirections;
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.navigation.args.PaymentScreenArgs;

/**
 * Each action is forwarded unchanged to BuyGraphDirections.
 */
public class ClientHorizonFragmentDirections {
  /**
   * Not instantiable; only the static methods are used.
   */
  private ClientHorizonFragmentDirections() {
  }

  /**
   * The return type is the nested BuyGraphDirections class itself, not a wrapper of this class.
   */
  @NonNull
  public static BuyGraphDirections.ToShowcaseCollectionPurchaseFragment toShowcaseCollectionPurchaseFragment(@NonNull CollectionSumPickerArgs args) {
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
