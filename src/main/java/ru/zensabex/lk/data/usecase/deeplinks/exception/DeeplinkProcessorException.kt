/*
 * Carries a deeplink failure's internal message plus an optional user-facing one, and is thrown
 * through errorDeeplink.
 */
package ru.zensabex.lk.data.usecase.deeplinks.exception

import ru.zensabex.core.domain.DomainException

class DeeplinkProcessorException(
    private val domainMessage: String,
    val userMessage: String?
) : DomainException(domainMessage) {
    override fun toString(): String {
        return "domainMessage:= $domainMessage, userMessage:= $userMessage"
    }
}

/**
 * Always throws, with a null userMessage.
 */
fun errorDeeplink(message: String): Nothing =
    throw DeeplinkProcessorException(message, null)
