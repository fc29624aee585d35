/*
 * Navigation actions leading out of the confirm bottom sheet. Each static method passes its
 * argument unchanged to the matching OfferBuyGraphDirections method and returns that method's
 * direction object. The sheet can therefore open the offer-buy screens (final easy buy, amount
 * warning, success, card or requisites payment, and multi-requisites) using the same actions that
 * the graph defines.
 */
package ru.zensabex.ui.common.dialogs;

import androidx.annotation.NonNull;

import ru.zensabex.lk.OfferBuyGraphDirections;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.presentation.acquiring.ClientAcquiringArgs;
import ru.zensabex.lk.presentation.multi_requisites.ClientMultiRequisitesArgs;
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesArgs;

public class ConfirmBottomSheetDirections {
  /**
   * Private so that the class serves only as a holder of static methods and is never instantiated.
   */
  private ConfirmBottomSheetDirections() {
  }

  @NonNull
  public static OfferBuyGraphDirections.ToFinalEasyBuy toFinalEasyBuy(
      @NonNull FinalEasyBuyArgs args) {
    return OfferBuyGraphDirections.toFinalEasyBuy(args);
  }

  @NonNull
  public static OfferBuyGraphDirections.ToAmountWarning toAmountWarning(
      @NonNull ConfirmDialogArgs args) {
    // Takes the same ConfirmDialogArgs type that this sheet's own arguments hold.
    return OfferBuyGraphDirections.toAmountWarning(args);
  }

  @NonNull
  public static OfferBuyGraphDirections.ToSuccess toSuccess(
      @NonNull OperationsFinalArgs args) {
    return OfferBuyGraphDirections.toSuccess(args);
  }

  @NonNull
  public static OfferBuyGraphDirections.ActionPaymentByCard actionPaymentByCard(@NonNull ClientAcquiringArgs args) {
    return OfferBuyGraphDirections.actionPaymentByCard(args);
  }

  @NonNull
  public static OfferBuyGraphDirections.ActionPaymentByRequisites actionPaymentByRequisites(
      @NonNull ClientRequisitesArgs args) {
    // Payment by requisites uses ClientRequisitesArgs, while toMultiRequisites below uses
    // ClientMultiRequisitesArgs.
    return OfferBuyGraphDirections.actionPaymentByRequisites(args);
  }

  @NonNull
  public static OfferBuyGraphDirections.ToMultiRequisites toMultiRequisites(
      @NonNull ClientMultiRequisitesArgs args) {
    return OfferBuyGraphDirections.toMultiRequisites(args);
  }
}
