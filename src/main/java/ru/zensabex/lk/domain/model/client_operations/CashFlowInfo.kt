/*
 * Serializable holder of three display texts: a banner and a bottom section's header and content.
 */
package ru.zensabex.lk.domain.model.client_operations

import java.io.Serializable

data class CashFlowInfo(
    val bannerText: String,
    val bottomHeader: String,
    val bottomContent: String
) : Serializable
