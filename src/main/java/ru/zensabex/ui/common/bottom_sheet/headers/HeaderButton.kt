/*
 * Builds a bottom-sheet header: an optional text action on each side, a title block between them,
 * and an optional divider underneath. HeaderButton lays out the row and hands each side to
 * HeaderAction and the middle to HeaderMiddleContent. HeaderMiddleContent stacks the title above a
 * line holding an optional icon and subtitle. Colours come from CC and text styles from Styles. An
 * empty action string still takes its slot in the row, but that slot cannot be clicked.
 */
package ru.zensabex.ui.common.bottom_sheet.headers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
fun HeaderButton(
    title: String,
    subtitle: String = "",
    iconSubtitle: Int? = null,
    leftAction: String = "",
    rightAction: String = "",
    divider: Boolean = false,
    onLeftClick: () -> Unit = { },
    onRightClick: () -> Unit = { }
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the two actions to the edges and puts the title block between them,
        // so the title is centred only when both actions have the same width.
        Row(
            modifier = Modifier
                .fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HeaderAction(leftAction, Styles.cellsSecondary, onLeftClick)
            HeaderMiddleContent(title, Styles.titleParagraph, subtitle, iconSubtitle)
            // The right action uses a different style from the left one, so a label's look depends
            // on the side it is passed to.
            HeaderAction(rightAction, Styles.cellsLabel, onRightClick)
        }
        // The divider sits below the padded row, outside its 16 dp inset, so it spans the full
        // header width.
        if (divider) Divider(color = CC.elements.divider)
    }
}

@Composable
private fun HeaderAction(
    actionText: String,
    style: TextStyle,
    onIconClicked: () -> Unit
) {
    Text(
        text = actionText,
        modifier =
        Modifier
            .testTag(actionText)
            .wrapContentSize()
            .elementClickable(
                enabled = actionText.isNotEmpty(),
                onClick = onIconClicked
            )
            .padding(vertical = 6.dp),
        color = CC.text.accent,
        style = style
    )
}

/**
 * This is public, unlike HeaderAction, so the title block can be used without the side actions.
 */
@Composable
fun HeaderMiddleContent(
    title: String,
    titleStyle: TextStyle,
    subtitle: String = "",
    iconSubtitle: Int? = null
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier.testTag(title),
            color = CC.text.primary,
            style = titleStyle
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is shown whenever a resource id is given, whether or not there is a
            // subtitle.
            if (iconSubtitle != null) {
                Icon(
                    painter = painterResource(iconSubtitle),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = CC.elements.secondary
                )
            }
            // A subtitle made only of whitespace counts as absent, just like the empty default.
            if (!subtitle.isBlank()) {
                Text(
                    text = subtitle,
                    color = CC.text.secondary,
                    style = Styles.bodySecondary
                )
            }
        }
    }
}
