/*
 * Row models for a details list: a titled, indexed Header or a coloured left/right Text pair.
 */
package ru.zensabex.lk.history.presentation.details.views

import androidx.compose.ui.graphics.Color

sealed class Item {

    class Header(
        val title: String,
        val index: Int
    ) : Item()

    class Text(
        val left: String,
        val right: String,
        val color: Color
    ) : Item()

}
