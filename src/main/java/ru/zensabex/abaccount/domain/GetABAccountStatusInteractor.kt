/*
 * Suspends until the progress flow completes and reduces its final emission to the loaded status,
 * or to null when that emission was Loading or Unavailable.
 */
package ru.zensabex.abaccount.domain

import kotlinx.coroutines.flow.last
import ru.zensabex.abaccount.domain.model.ABAccountStatus

class GetABAccountStatusInteractor(
    private val getABAccountStatusProgressInteractor: GetABAccountStatusProgressInteractor
) {

    suspend operator fun invoke(): ABAccountStatus? {
        // last() throws NoSuchElementException if the flow completes without emitting.
        val status = when (val status = getABAccountStatusProgressInteractor().last()) {
            is ABAccountProgress.Loaded -> status.status
            ABAccountProgress.Loading -> null
            ABAccountProgress.Unavailable -> null
        }

        return status
    }
}
