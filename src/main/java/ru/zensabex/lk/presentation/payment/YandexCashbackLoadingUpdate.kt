/*
 * Sets the view model state to the yandexCashbackLoading copy of the given current state.
 */
package ru.zensabex.lk.presentation.payment

internal class YandexCashbackLoadingUpdate(
    private val viewModel: PaymentScreenViewModel,
    private val current: PaymentScreenState,
) {
    fun run() {
        viewModel.setState(newState = current.yandexCashbackLoading())
    }
}
