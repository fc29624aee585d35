/*
 * On a failed payment-navigation result, shows the generic error string and logs the exception; a
 * successful result does nothing.
 */
package ru.zensabex.lk.presentation.news.details

import android.util.Log
import ru.zensabex.core.domain.interactor.PaymentNavigation
import ru.zensabex.lk.R

internal fun NewsDetailsViewModel.onReplenishFailure(result: Result<PaymentNavigation>) {
    result.exceptionOrNull()?.let { exception ->
        showErrorMessage(R.string.error)

        Log.e("NewsDetailsViewModel", "failed to load products information", exception)
    }
}
