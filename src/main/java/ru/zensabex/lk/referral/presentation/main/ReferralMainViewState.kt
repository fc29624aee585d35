/*
 * Holds the referral main screen state and works out the cashback for the slider value at
 * selectedIndex when the object is built. Property initializers run in order, so selectedAmount is
 * set before selectedCashback reads it.
 */
package ru.zensabex.lk.referral.presentation.main

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.referral.domain.model.ReferralStatus

data class ReferralMainViewState(
    val main: ReferralStatus,
    val ads: ShortAdsProduct,
    val sliderValues: List<Long> = listOf(),
    val selectedIndex: Int,
) {
    /**
     * An index outside the slider, such as -1 or any index when the list is empty, gives an amount
     * of 0.
     */
    private val selectedAmount: Long = if (selectedIndex in 0..sliderValues.lastIndex) {
        sliderValues[selectedIndex]
    } else 0

    val selectedCashback = getCashbackAmount(selectedAmount)

    private fun getCashbackAmount(amount: Long): Long {
        // Both bounds are inclusive and the first matching interval wins. With intervals 0–4999
        // and 5000–9999, an amount of 5000 picks the second; an amount in no interval gives 0.
        return main.referralInfo.cashbackIntervals.firstOrNull {
            amount >= it.sumFrom && amount <= it.sumTo
        }?.cashbackAmount ?: 0
    }
}
