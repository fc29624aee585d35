/*
 * Replaces state with the given snapshot updated with the cashback value, which may be null.
 */
package ru.zensabex.lk.presentation.payment

internal fun PaymentScreenViewModel.updateNewYandexCashback(
    current: PaymentScreenState,
    result: Long?,
) {
    state = current.yandexCashback(result)
}
