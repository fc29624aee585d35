/*
 * Describes where a link leads: either a web URL or an in-app DeeplinkAction.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.actions.DeeplinkAction

/**
 * Being sealed, a when over a LinkAction is exhaustive with just these two branches.
 */
sealed class LinkAction : Serializable {

    class ActionWebView(
        val url: String
    ) : LinkAction()

    class ActionDeepLink(
        val deeplink: DeeplinkAction
    ) : LinkAction()
}
