/*
 * Supplies the client multi-requisites screen with its navigation actions by forwarding each call,
 * argument unchanged, to the matching method of CollectionBuyGraphDirections, so the three
 * returned directions and their action ids all come from that class.
 */
package ru.zensabex.lk.presentation.multi_requisites;

import androidx.annotation.NonNull;

import ru.zensabex.lk.CollectionBuyGraphDirections;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesArgs;

public class ClientMultiRequisitesFragmentDirections {
  /**
   * Private, since the class offers only static methods and is never instantiated.
   */
  private ClientMultiRequisitesFragmentDirections() {
  }

  @NonNull
  public static CollectionBuyGraphDirections.ToFinalEasyBuy toFinalEasyBuy(@NonNull FinalEasyBuyArgs args) {
    return CollectionBuyGraphDirections.toFinalEasyBuy(args);
  }

  @NonNull
  public static CollectionBuyGraphDirections.ToSuccess toSuccess(@NonNull OperationsFinalArgs args) {
    return CollectionBuyGraphDirections.toSuccess(args);
  }

  @NonNull
  public static CollectionBuyGraphDirections.ActionPaymentByRequisites actionPaymentByRequisites(
      @NonNull ClientRequisitesArgs args) {
    return CollectionBuyGraphDirections.actionPaymentByRequisites(args);
  }
}
