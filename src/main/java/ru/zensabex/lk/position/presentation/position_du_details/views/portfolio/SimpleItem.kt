/*
 * Holds a left text and a right text, each with optional extra text.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.portfolio

class SimpleItem(
    val leftText: String,
    val leftHint: String? = null,
    val rightTopText: String,
    val rightBottomText: String? = null,
)
