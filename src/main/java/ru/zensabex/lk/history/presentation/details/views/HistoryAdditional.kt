/*
 * Renders a list of extra history properties as rows, each with an optional icon, a text and a
 * divider underneath. HistoryAdditional walks the property list, turns each icon into a drawable
 * id only when pictures are enabled, and passes it with the hint text to AdditionalItem.
 * AdditionalItem stores the line count that its Text reports after layout. On the next
 * recomposition it uses that count to either center the icon vertically or pin it to the top.
 */
package ru.zensabex.lk.history.presentation.details.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.model.HistoryIcon
import ru.zensabex.lk.history.domain.model.HistoryProperties
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
fun HistoryAdditional(properties: HistoryProperties?) {
    // If properties or its inner list is null, nothing is drawn, and an empty list also emits no
    // rows.
    properties?.properties?.forEach {
        // When showPictures is false, every row gets a null icon, so no Image is composed and the
        // text starts at the row's left edge.
        AdditionalItem(
            icon = if (properties.showPictures) {
                getDrawable(it.icon)
            } else {
                null
            },
            title = it.hintText
        )
    }
}

@Composable
fun AdditionalItem(icon: Int?, title: String) {
    // Line count of the title decides whether the icon is centered or pinned to the top
    val lines = remember {
        // The count starts at 0, so the first frame treats the title as a single line. A longer
        // title writes its real count from onTextLayout, which triggers a recomposition. remember
        // has no keys, so the value lasts across recompositions of this item.
        mutableStateOf(0)
    }

    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 60.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            icon?.let {
                // With 0 or 1 lines the icon sits centered in the row, which is at least 60dp
                // high. With 3 lines the row grows, so the icon is pinned with 8dp top padding to
                // line up with the text's own top padding.
                if (lines.value <= 1) {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 20.dp, end = 12.dp)
                            .size(28.dp))
                } else {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(
                                top = 8.dp,
                                start = 20.dp,
                                end = 12.dp)
                            .size(28.dp))
                }
            }

            // weight(1f) gives the text the width left after the icon, so long titles wrap and
            // raise the line count.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f)
                    .padding(start = 8.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
                text = title,
                color = cc.text.primary,
                style = Styles.bodySecondary,
                onTextLayout = { lines.value = it.lineCount }
            )
        }

        Divider(
            color = cc.elements.divider
        )
    }
}

/**
 * Maps each HistoryIcon constant to a drawable id and null to null, which AdditionalItem treats as
 * no image. The when is used as an expression, so it must cover every constant.
 */
@DrawableRes
private fun getDrawable(icon: HistoryIcon?): Int? {
    return when (icon) {
        HistoryIcon.CLOCK -> R.drawable.ic_time_clock_24
        HistoryIcon.CALC -> R.drawable.ic_finance_bank_24
        HistoryIcon.MONEY -> R.drawable.ic_finance_wallet_24
        HistoryIcon.PENCIL -> R.drawable.ic_edit_pencil_line_24
        HistoryIcon.CHANGE -> R.drawable.ic_arrows_arrow_sync_24
        null -> null
    }
}
