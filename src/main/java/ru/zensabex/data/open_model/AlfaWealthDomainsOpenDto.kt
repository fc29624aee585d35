package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Домены Alfa Wealth
 *
 * @property allowed допустимые домены
 */
@Serializable
class AlfaWealthDomainsOpenDto(
    @SerialName("allowed")
    val allowed: List<String>
)
