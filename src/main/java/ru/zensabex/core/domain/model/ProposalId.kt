/*
 * Inline wrapper that gives a proposal's string id its own type.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

@JvmInline
value class ProposalId(val id: String) : Serializable
