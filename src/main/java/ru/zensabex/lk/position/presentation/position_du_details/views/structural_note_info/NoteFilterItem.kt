/*
 * Holds one filter option: an id that defaults to -1, its display text and an optional color.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info

import androidx.compose.ui.graphics.Color
import ru.zensabex.ui.common.Text

class NoteFilterItem(
    val id: Int = -1,
    val displayText: Text,
    val color: Color? = null,
)
