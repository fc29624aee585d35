/*
 * Exposes the purchase-graph actions reachable from the collection payment method sheet. Each one
 * is a direct delegate to OfferBuyGraphDirections with the same argument. The sheet declares no
 * actions of its own, so argument checks and action ids come from that graph-level class, and the
 * offer detail screen offers the same six factories.
 */
package ru.zensabex.lk.presentation.offer;

import androidx.annotation.NonNull;

import ru.zensabex.lk.OfferBuyGraphDirections;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.presentation.acquiring.ClientAcquiringArgs;
import ru.zensabex.lk.presentation.multi_requisites.ClientMultiRequisitesArgs;
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesArgs;
import ru.zensabex.ui.common.dialogs.ConfirmDialogArgs;

public class CollectionPaymentMethodBottomSheetDirections {

    /**
     * Private, so the class is used only through its static methods.
     */
    private CollectionPaymentMethodBottomSheetDirections() {
    }

    @NonNull
    public static OfferBuyGraphDirections.ToFinalEasyBuy toFinalEasyBuy(@NonNull FinalEasyBuyArgs args) {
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

    /**
     * Card and requisites payment are separate actions that take different argument types.
     */
    @NonNull
    public static OfferBuyGraphDirections.ActionPaymentByCard actionPaymentByCard(@NonNull ClientAcquiringArgs args) {
        return OfferBuyGraphDirections.actionPaymentByCard(args);
    }

    @NonNull
    public static OfferBuyGraphDirections.ActionPaymentByRequisites actionPaymentByRequisites(@NonNull ClientRequisitesArgs args) {
        return OfferBuyGraphDirections.actionPaymentByRequisites(args);
    }

    @NonNull
    public static OfferBuyGraphDirections.ToMultiRequisites toMultiRequisites(@NonNull ClientMultiRequisitesArgs args) {
        return OfferBuyGraphDirections.toMultiRequisites(args);
    }
}
