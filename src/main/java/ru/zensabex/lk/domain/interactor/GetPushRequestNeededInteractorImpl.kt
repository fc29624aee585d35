/*
 * Returns the push-permission-request flag and clears it when true, so later calls return false
 * until the flag is set again.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.interactor.GetPushRequestNeededInteractor
import ru.zensabex.lk.domain.UserContext

class GetPushRequestNeededInteractorImpl(val userContext: UserContext) : GetPushRequestNeededInteractor {

    override fun invoke(): Boolean {
        return userContext.isPushPermissionRequestNeeded.also {
            if (it) userContext.isPushPermissionRequestNeeded = false
        }
    }
}
