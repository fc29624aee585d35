/*
 * News banner action: close the banner, open a URL in a web view, or follow a DeeplinkAction.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.actions.DeeplinkAction

sealed class NewsBannerAction : Serializable {

    /**
     * Carries no data, so a single object serves every use.
     */
    object ActionTypeClose : NewsBannerAction()

    class ActionTypeWebView(
        val url: String
    ) : NewsBannerAction()

    class ActionTypeDeeplink(
        val deeplink: DeeplinkAction
    ) : NewsBannerAction()
}
