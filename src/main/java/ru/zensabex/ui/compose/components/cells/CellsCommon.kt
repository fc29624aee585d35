/*
 * Builds the small pieces a cell row is made of: four text styles and icons at 16 and 24 dp. Each
 * text piece wraps Material3 Text with a fixed style from Styles, ellipsis on overflow and its own
 * test tag. The icons remember a hint target that onGloballyPositioned keeps current, so a click
 * callback gets the icon's last laid-out position. Icon16Height20 reuses Icon16 with extra padding
 * and a tint taken from CellRightStatus.
 */
package ru.zensabex.ui.compose.components.cells

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.rememberHintTarget
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
fun Value(
    text: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so the test tag is added after anything the caller set.
    Text(
        text = text,
        style = Styles.cellsTitle,
        color = CC.text.primary,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier.testTag("Component_Cells_Value")
    )
}

@Composable
fun Title(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = CC.text.primary
) {
    Text(
        text = text,
        style = Styles.cellsPrimary,
        color = color,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier.testTag("Component_Cells_Title")
    )
}

/**
 * There is no modifier parameter, so right alignment shows only when a parent gives this Text more
 * width than its content.
 */
@Composable
fun TitleRight(text: String, color: Color = CC.text.primary) {
    Text(
        text = text,
        style = Styles.cellsPrimary,
        color = color,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Right,
        modifier = Modifier.testTag("Component_Cells_Title_Right")
    )
}

@Composable
fun Label(text: String, color: Color = CC.text.secondary) {
    Text(
        text = text,
        style = Styles.bodySmall,
        color = color,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.testTag("Component_Cells_Label")
    )
}

@Composable
fun Icon16(
    res: Int,
    modifier: Modifier = Modifier,
    onClick: ((target: Hintable.Target) -> Unit)? = null,
    tintColor: Color = CC.elements.secondary,
) {
    // Position of the icon, reported to the click callback as a hint target
    val target = rememberHintTarget()
    // When onClick is null this stays null and iconClickable gets no handler. Keying remember on
    // callback and target keeps the lambda stable across recompositions. It reads target.value at
    // click time, not at composition, so the callback gets the latest position.
    val onClickImpl: (() -> Unit)? = onClick?.let { callback ->
        remember(callback, target) { { callback(target.value) } }
    }
    // onGloballyPositioned comes after size, so the reported bounds are those of the 16 dp box.
    Image(
        painterResource(res),
        contentDescription = "",
        modifier = modifier
            .size(16.dp)
            .testTag("Component_Cells_Icon16")
            .onGloballyPositioned { target.value = it.toTarget() }
            .iconClickable(
                onClick = onClickImpl
            ),
        colorFilter = ColorFilter.tint(tintColor)
    )
}

@Composable
fun Icon24(
    source: ImageSource,
    colorFilter: ColorFilter? = null,
    onClick: ((target: Hintable.Target) -> Unit)? = null,
) {
    // Position of the icon, reported to the click callback as a hint target
    val target = rememberHintTarget()
    val onClickImpl: (() -> Unit)? = onClick?.let { callback ->
        remember(callback, target) { { callback(target.value) } }
    }
    // A null colorFilter draws the image in its own colors, unlike Icon16, which always tints.
    Image(
        source.toPainter(),
        contentDescription = "",
        modifier = Modifier
            .testTag("Component_Cells_Icon24")
            .size(24.dp)
            .onGloballyPositioned { target.value = it.toTarget() }
            .iconClickable(
                onClick = onClickImpl
            ),
        colorFilter = colorFilter
    )
}

@Composable
fun Icon16Height20(
    res: Int,
    iconStatus: CellRightStatus = CellRightStatus.Default,
    onClick: ((target: Hintable.Target) -> Unit)? = null,
) {
    // Two dp of vertical padding around the 16 dp icon gives a height of 16 + 2 × 2 = 20 dp. The
    // padding sits outside Icon16's size, so the hint target still covers only the 16 dp icon.
    Icon16(
        res,
        modifier = Modifier
            .padding(vertical = 2.dp)
            .testTag("Component_Cells_Icon16Height20"),
        onClick = onClick,
        tintColor = iconStatus.elementColor,
    )
}
