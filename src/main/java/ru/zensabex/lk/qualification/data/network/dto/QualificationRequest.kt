/*
 * Serializable holder for a single signature string, written under the key signature.
 */
package ru.zensabex.lk.qualification.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class QualificationRequest(
    @SerialName("signature")
    private val signature: String,
)
