/*
 * Lets an implementation report chat views, contact-channel clicks and the chat's working status.
 */
package ru.zensabex.lk.naumenchat.data.analytics

interface ChatAnalytics {

    fun onChatShown()

    fun onChatEmailClicked(isFullManager: Boolean)

    fun onChatTelegramClicked()

    fun onChatWhatsappClicked()

    fun sendSneezeIsWorking(isWorking: Boolean)
}
