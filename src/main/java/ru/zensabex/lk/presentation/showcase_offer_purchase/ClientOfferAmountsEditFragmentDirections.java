/*
 * Gives the amounts-edit screen its outgoing navigation actions. Each method hands its argument
 * unchanged to the OfferBuyGraphDirections factory of the same name and returns that factory's
 * action, so the actions are defined once for the offer-buy graph and reused here.
 */
package ru.zensabex.lk.presentation.showcase_offer_purchase;

import androidx.annotation.NonNull;

import ru.zensabex.lk.OfferBuyGraphDirections;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.presentation.acquiring.ClientAcquiringArgs;
import ru.zensabex.lk.presentation.multi_requisites.ClientMultiRequisitesArgs;
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesArgs;
import ru.zensabex.ui.common.dialogs.ConfirmDialogArgs;

public class ClientOfferAmountsEditFragmentDirections {
  /**
   * Private constructor: the class holds only static factories and is not meant to be
   * instantiated.
   */
  private ClientOfferAmountsEditFragmentDirections() {
  }

  @NonNull
  public static OfferBuyGraphDirections.ToFinalEasyBuy toFinalEasyBuy(@NonNull FinalEasyBuyArgs args) {
    // No null check is made at this level despite @NonNull; the argument is passed through exactly
    // as received.
    return OfferBuyGraphDirections.toFinalEasyBuy(args);
  }

  @NonNull
  public static OfferBuyGraphDirections.ToAmountWarning toAmountWarning(@NonNull ConfirmDialogArgs args) {
    return OfferBuyGraphDirections.toAmountWarning(args);
  }

  @NonNull
  public static OfferBuyGraphDirections.ToSuccess toSuccess(@NonNull OperationsFinalArgs args) {
    return OfferBuyGraphDirections.toSuccess(args);
  }

  @NonNull
  public static OfferBuyGraphDirections.ActionPaymentByCard actionPaymentByCard(
      @NonNull ClientAcquiringArgs clientAcquiringArgs) {
    // The parameter is named after its argument type rather than "args", but the call still passes
    // it straight through unchanged.
    return OfferBuyGraphDirections.actionPaymentByCard(clientAcquiringArgs);
  }

  @NonNull
  public static OfferBuyGraphDirections.ActionPaymentByRequisites actionPaymentByRequisites(
      @NonNull ClientRequisitesArgs clientRequisitesArgs) {
    return OfferBuyGraphDirections.actionPaymentByRequisites(clientRequisitesArgs);
  }

  @NonNull
  public static OfferBuyGraphDirections.ToMultiRequisites toMultiRequisites(
      @NonNull ClientMultiRequisitesArgs clientMultiRequisitesArgs) {
    return OfferBuyGraphDirections.toMultiRequisites(clientMultiRequisitesArgs);
  }
}
