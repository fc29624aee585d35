/*
 * Pairs a flag for holding a valid passport with a message.
 */
package ru.zensabex.core.domain.model.user

import java.io.Serializable

data class DocumentsStatus(
    val hasValidPassport: Boolean,
    val message: String
) : Serializable
