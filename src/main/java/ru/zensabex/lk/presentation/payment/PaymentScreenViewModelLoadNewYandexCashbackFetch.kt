/*
 * Returns the first value of the promo lookup for this product and amount, or null when the lookup
 * gives nothing.
 */
package ru.zensabex.lk.presentation.payment

internal suspend fun PaymentScreenViewModel.fetchNewYandexCashback(amount: Double): Long? {
    return getYandexPromoInteractor(
        args.productId,
        amount,
    )?.first
}
