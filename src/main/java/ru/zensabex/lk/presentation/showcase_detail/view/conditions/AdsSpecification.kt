/*
 * Builds one specification row from a title, a value and an optional hint.
 */
package ru.zensabex.lk.presentation.showcase_detail.view.conditions

import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.Middle

/**
 * The info icon is shown only when a hint is given; hintTag is passed through unchanged.
 */
fun getSpecificationBlocksItem(
    title: String,
    value: String,
    hint: String?,
    hintTag: AdsHintTag? = null
) =
    SpecificationBlocks(
        middle = Middle.MultilineTitleInverse(
            title = title,
            text = value,
            iconRes = if (hint != null) R.drawable.ic_circle_info_24 else null,
        ),
        hint = hint,
        hintTag = hintTag
    )
