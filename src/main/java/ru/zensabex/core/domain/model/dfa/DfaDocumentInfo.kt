package ru.zensabex.core.domain.model.dfa

import java.io.Serializable

/**
 * A document of a DFA product: its title and the key it is fetched by.
 */
data class DfaDocumentInfo(
    val name: String,
    val key: String
) : Serializable
