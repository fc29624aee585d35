/*
 * Lists the responses a promotion can request: close, follow a deeplink, or open a URL in a web
 * view.
 */
package ru.zensabex.promotion.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.actions.DeeplinkAction

sealed class PromotionAction : Serializable {
    object Close : PromotionAction()
    class Deeplink(val deeplink: DeeplinkAction) : PromotionAction()
    class WebView(
        val url: String
    ) : PromotionAction()
}
