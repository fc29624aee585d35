/*
 * Decides whether to show the T0 availability warning, asking the repository at most once per
 * twelve-hour cooldown. The last ask time lives in the shared user context, and each call reads it
 * before the network request and rewrites it afterwards.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import ru.zensabex.core.Clock
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.model.T0GlobalAvailability
import ru.zensabex.lk.domain.repository.GlobalAvailabilityT0Repository

class GetT0WarningMessageInteractor(
    private val globalAvailabilityT0Repository: GlobalAvailabilityT0Repository,
    private val userContext: UserContext,
    private val clock: Clock
) {

    suspend operator fun invoke() : T0GlobalAvailability? {
        val askedTime = userContext.t2WarningBannerAskedTime
        val currentTime = clock.nowSeconds()
        // Returns null without a request while the cooldown is still running.
        if (!needToCheck(currentTime, askedTime) ) {
            return null
        }

        val globalAvailabilityT0 = globalAvailabilityT0Repository.getT0GlobalAvailability()
        return if (globalAvailabilityT0.onlinePositionAvailable) {
            // Setting -1 makes the next call pass the cooldown check at once, so availability is
            // checked again on every call until a warning is shown.
            userContext.t2WarningBannerAskedTime = -1L
            null
        } else {
            // Stamping the time starts the cooldown, so a shown warning is not fetched again for
            // twelve hours.
            userContext.t2WarningBannerAskedTime = currentTime
            globalAvailabilityT0
        }
    }

    private fun needToCheck(currentTime: Long, latestTimeCheck: Long): Boolean {
        return currentTime.hoursPassed(latestTimeCheck, ASK_T2_WARNING_BANNER_COOLDOWN_HOURS)
    }

    private fun Long.hoursPassed(time: Long, hours: Int): Boolean {
        // Worked in seconds: with an ask time of 1000, the check passes once now reaches 1000 +
        // 43200 = 44200.
        return this >= (time + (hours * 60 * 60))
    }

    companion object {
        private const val ASK_T2_WARNING_BANNER_COOLDOWN_HOURS = 12
    }
}
