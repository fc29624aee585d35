package ru.zensabex.lk.presentation.payment

import kotlinx.coroutines.delay

internal suspend fun PaymentScreenViewModel.clearAmountErrorAfterDelay() {
    // Hide the amount error after two seconds
    delay(2_000)
    // Reads state after waiting; nothing changes if it is null.
    state = state?.updateErrorMessage(null)
}
