/*
 * Pairs a row's cell content with its optional hint and hint tag.
 */
package ru.zensabex.lk.presentation.showcase_detail.view.conditions

import ru.zensabex.ui.compose.components.cells.Middle

class SpecificationBlocks(
    val middle: Middle,
    val hint: String? = null,
    val hintTag: AdsHintTag? = null,
)
