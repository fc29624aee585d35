package ru.zensabex.lk.domain

import android.app.Activity
import ru.zensabex.ui.utils.addSafety

class SecureContextImpl(
    val userContext: UserContext
) : SecureContext {

    override fun addSafety(activity: Activity) {
        activity.addSafety(canShowPrivateContent())
    }

    // Before any successful login the user's preference does not apply yet
    private fun canShowPrivateContent() = when {
        // Both checks must be false; an authorized client without the flag still follows the
        // stored preference.
        !userContext.hasOneSuccessAuthorization() && !userContext.isAuthorizedClient -> true
        else -> userContext.canShowPrivateContent()
    }
}
