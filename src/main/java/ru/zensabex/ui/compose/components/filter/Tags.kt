/*
 * Lays out tag chips in a wrapping row and renders a sample list. Each chip sits in a column above
 * a spacer, so rows that wrap are kept apart vertically.
 */
package ru.zensabex.ui.compose.components.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.Space

@Composable
fun Tags(
    horizontalSpace: Dp = 8.dp,
    verticalSpace: Dp = 8.dp,
    tags: List<TagsItem>
) {
    // Items in a row are spaced by horizontalSpace. Gaps between rows come from the Space under
    // each item, not from the row's vertical arrangement. An empty tags list leaves this row
    // empty.
    FlowRow(
        modifier = Modifier.testTag("Component_Filter_TagsRow"),
        horizontalArrangement = Arrangement.spacedBy(horizontalSpace)
    ) {
        tags.forEach { item ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TagItem(item = item)
                // With the defaults, every tag gets 8dp below it, including tags in the last row,
                // so the block ends with 8dp of extra bottom space.
                Space(size = verticalSpace)
            }
        }
    }
}

@Composable
private fun TagsPreview() {
    // The sample mixes tags with and without iconRes and repeats some texts.
    Tags(
        tags = listOf(
            TagsItem(text = "В портфеле", iconRes = R.drawable.ic_briefcase_16),
            TagsItem(text = "Новость"),
            TagsItem(text = "В портфеле", iconRes = R.drawable.ic_briefcase_16),
            TagsItem(text = "Новость"),
            TagsItem(text = "Не новость"),
            TagsItem(text = "Не в портфеле", iconRes = R.drawable.ic_briefcase_16),
            TagsItem(text = "Новость"),
        )
    )
}
