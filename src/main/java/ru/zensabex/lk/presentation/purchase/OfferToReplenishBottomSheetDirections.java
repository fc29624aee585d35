/*
 * Lists the navigation actions for the OfferToReplenishBottomSheet destination. Every static
 * method forwards args to the BuyGraphDirections method of the same name and returns the action it
 * gets back, so destinations and argument rules are those of BuyGraphDirections.
 */
package ru.zensabex.lk.presentation.purchase;

import androidx.annotation.NonNull;

import ru.zensabex.lk.BuyGraphDirections;
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.navigation.args.PaymentScreenArgs;

public class OfferToReplenishBottomSheetDirections {
    /**
     * Private so the class cannot be instantiated; only its static methods are meant for use.
     */
    private OfferToReplenishBottomSheetDirections() {
    }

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
