/*
 * Five serializable singletons that name kinds of action and carry no URL or deeplink data.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

sealed class ProposalActionType : Serializable {
    object ActionTypePoll : ProposalActionType()
    object ActionTypeDeeplink : ProposalActionType()
    object ActionTypeClose : ProposalActionType()
    object ActionTypeWebView : ProposalActionType()
    object ExternalWebView : ProposalActionType()
}
