/*
 * Serializable record of one equity entry: its color, title, percent value and primary flag.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info

import androidx.compose.ui.graphics.Color

import java.io.Serializable

data class Equity(val color: Color, val title: String, val percent: Float, val primary: Boolean) : Serializable
