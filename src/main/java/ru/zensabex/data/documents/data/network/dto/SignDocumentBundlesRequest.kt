/*
 * Serializable request that pairs one signature string with a list of bundle keys.
 */
package ru.zensabex.data.documents.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
class SignDocumentBundlesRequest(
    val signature: String,
    val bundleKeys: List<String>
)
