/*
 * Pairs a tag's text with a Compose Color; unlike the neighbouring models, not Serializable.
 */
package ru.zensabex.alfa_wealth.domain.model

import androidx.compose.ui.graphics.Color

data class OfferTagAW(
    val text: String,
    val color: Color,
)
