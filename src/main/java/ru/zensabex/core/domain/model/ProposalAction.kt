/*
 * Closed set of serializable actions a proposal can trigger. Two carry no data; the others carry a
 * URL, a deeplink or an event name.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable
import ru.zensabex.core.domain.model.actions.DeeplinkAction

sealed class ProposalAction : Serializable {
    object Close : ProposalAction()
    object InfoMessage : ProposalAction()

    class WebView(val url: String) : ProposalAction()
    class ExternalWebView(val url: String) : ProposalAction()
    class Deeplink(val deeplink: DeeplinkAction) : ProposalAction()
    class Poll(val url: String) : ProposalAction() {
        /**
         * The investor id is appended with no separator, and a null id gives the bare URL: "p?id="
         * with "42" gives "p?id=42".
         */
        fun getPersonalUrl(investorId: String?) = url + investorId.orEmpty()
    }
    class Event(val event: String): ProposalAction()
}
