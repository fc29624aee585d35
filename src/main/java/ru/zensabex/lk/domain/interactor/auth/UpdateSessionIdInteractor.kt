/*
 * Replaces the stored session id with a new random UUID when the phone differs or is null, and
 * either force is set or no session id exists yet; otherwise the current id is kept and "skip" is
 * logged.
 */
package ru.zensabex.lk.domain.interactor.auth

import java.util.UUID
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.SessionId
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.domain.AppContext

class UpdateSessionIdInteractor(
    private val appContext: AppContext,
    private val logger: Logger
) {

    operator fun invoke(phone: MobilePhone?, force: Boolean = true) {
        val sessionId = appContext.sessionId

        // A null phone always counts as updated, so a forced call with null rotates the id and
        // keeps the old phone.
        val isPhoneUpdated = phone == null || sessionId.phone != phone

        logger.d(TAG, "force: $force")
        logger.d(TAG, "current sessionId: $sessionId")
        logger.d(TAG, "isPhoneUpdated: $isPhoneUpdated")

        if ((force || !sessionId.isNotEmpty) && isPhoneUpdated) {
            appContext.sessionId = SessionId(
                value = UUID.randomUUID().toString(),
                phone = phone ?: sessionId.phone
            )

            logger.d(TAG, "updated: ${appContext.sessionId}")
        } else {
            logger.d(TAG, "skip")
        }
    }

    companion object {
        private const val TAG = "SessionId"
    }
}
