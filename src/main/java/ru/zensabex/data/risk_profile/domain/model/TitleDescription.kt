package ru.zensabex.data.risk_profile.domain.model

import java.io.Serializable

/**
 * One described point of a risk profile; Serializable because the profiles holding it are.
 */
data class TitleDescription(
    val title: String,
    val description: String,
) : Serializable
