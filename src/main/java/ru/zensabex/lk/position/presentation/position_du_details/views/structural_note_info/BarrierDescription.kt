/*
 * Serializable pairing of a title with a plain-string barrier description.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info

import java.io.Serializable

import ru.zensabex.ui.common.Text

data class BarrierDescription(val title: Text, val description: String) : Serializable
