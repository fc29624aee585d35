/*
 * Holds one structure entry's title, primary flag, color and float points, with a key that
 * defaults to -1.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info

import androidx.compose.ui.graphics.Color

class NoteStructureItem(
    val key: Int = -1,
    val title: String,
    val isPrimary: Boolean,
    val color: Color,
    val points: List<Float>,
)
