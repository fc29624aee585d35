/*
 * Stand-in for the support-chat SDK's sign-in data (the SDK itself can't be had): who the chat
 * user is (their CRM id) and the extra parameters sent with them.
 */
package ru.weldalix.chat.chatsdk.chatapi.model

data class AuthData(
    val crmId: String,
    val data: Map<String, String>? = null,
)
