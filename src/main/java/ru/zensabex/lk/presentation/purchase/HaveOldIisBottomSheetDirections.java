/*
 * Exposes the navigation actions available from the HaveOldIisBottomSheet destination. Each static
 * method delegates to the BuyGraphDirections method of the same name, passing args through and
 * returning that action unchanged, so targets and argument handling are defined there.
 */
package ru.zensabex.lk.presentation.purchase;

import androidx.annotation.NonNull;

import ru.zensabex.lk.BuyGraphDirections;
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.navigation.args.PaymentScreenArgs;

public class HaveOldIisBottomSheetDirections {
    /**
     * Private so the class is used only through its static methods.
     */
    private HaveOldIisBottomSheetDirections() {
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
