/*
 * Draws a read-only select field as a column: an optional label on top, a value row, a 1 dp
 * underline and an optional comment. Select decides whether the label sits above the row or inside
 * it, and passes the flags down. ValueImpl picks the single text to show and ends the row with the
 * dropdown arrow from ImageImpl. Nothing is remembered between recompositions, so every look comes
 * straight from the parameters.
 */
package ru.zensabex.ui.compose.components.input.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.R
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.modifyIf

/**
 * Поле с списком значений
 * @param placeHolder заполнитель
 * @param prefix префикс к строке
 * @param suffix суффикс к строке
 * @param selectedValue строка выбранного значения
 * @param label заголовок
 * @param image изображение
 * @param comment комментарий
 * @param isEnable флаг, что поле активно
 * @param isError флаг, что в поле ошибка
 * @param onClick обработчик нажатия
 */
@Composable
fun Select(
    prefix: String = "",
    suffix: String = "",
    selectedValue: String? = null,
    placeHolder: String? = null,
    label: String? = null,
    image: ImageSource? = null,
    comment: String? = null,
    isEnable: Boolean = true,
    isError: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val colors = CC
    var modifier = Modifier.background(colors.background.primary)
    // The click handler is attached only when one is given and the field is enabled. It comes
    // before the padding, so the padded area also reacts to taps.
    modifier = modifier.modifyIf(onClick != null && isEnable) {
        elementClickable {
            onClick?.invoke()
        }
    }
    modifier = modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
        .testTag("Select")

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When a selected value or a placeholder fills the row, the label moves up into
        // InputLabel; otherwise the row shows the label instead. Example: label "City", with no
        // value and no placeholder, gives InputLabel null and the row shows "City".
        val isValue = placeHolder != null || selectedValue != null
        InputLabel(
            label = if (isValue) label else null,
            isError = isError,
            isFocused = false
        )
        ValueImpl(
            prefix = prefix,
            suffix = suffix,
            selectedValue = selectedValue,
            placeHolder = placeHolder,
            image = image,
            label = if (isValue) null else label,
            isError = isError,
            isEnable = isEnable,
        )
        // The underline turns to the error text color when isError is set, otherwise it uses the
        // divider color.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(if (isError) colors.text.error else colors.overlay.divider)
        )
        // A comment row is added only for a non-null comment; an empty string still adds a padded,
        // empty row.
        if (comment != null) {
            CommentImpl(
                comment = comment,
                isError = isError
            )
        }

    }
}

/**
 * [Composable] для отображения строки поля
 * @param prefix префикс к строке
 * @param suffix суффикс к строке
 * @param selectedValue строка выбранного значения
 * @param placeHolder заполнитель
 * @param image изображение
 * @param label заголовок
 * @param isError флаг, что в поле ошибка
 * @param isEnable флаг, что поле активно
 */
@Composable
private fun ValueImpl(
    prefix: String,
    suffix: String,
    selectedValue: String?,
    placeHolder: String?,
    image: ImageSource?,
    label: String?,
    isError: Boolean = false,
    isEnable: Boolean = true,
) {
    val colors = CC
    // textColor is used only for the selected value, so a disabled field greys out just that text;
    // bodyColor is used only when the label is shown inside the row.
    val textColor = if (isEnable) colors.text.primary else colors.text.disabled
    val bodyColor = if (isError) colors.text.error else colors.text.secondary
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The optional leading image is drawn at 24 dp with 8 dp rounded corners and a 6 dp gap
        // before the text.
        image?.let {
            Box(
                modifier = Modifier
                    .padding(end = 6.dp)

            ) {
                Image(
                    painter = it.toPainter(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clip(RoundedCornerShape(8.dp))
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The prefix is drawn only when non-empty, always in the disabled color, even when no
            // value follows it.
            if (prefix.isNotEmpty()) {
                Text(
                    text = prefix,
                    modifier = Modifier.padding(end = 2.dp),
                    color = colors.text.disabled,
                    style = Styles.cellsPrimary,
                )
            }

            // The text to show is chosen by priority: selected value, then placeholder, then
            // label. For example, selectedValue "Moscow" with placeholder "Choose" shows "Moscow"
            // in textColor. When all three are null, every part of the triple is null and no text
            // is drawn.
            val (text, fStyle, fColor) = when {
                selectedValue != null -> Triple(selectedValue, Styles.cellsPrimary, textColor)
                placeHolder != null -> Triple(placeHolder, Styles.cellsPrimary, colors.text.disabled)
                label != null -> Triple(label, Styles.cellsPrimary, bodyColor)
                else -> null
            } ?: Triple(null, null, null)

            // Weight 1 takes the width left over, which pushes the arrow to the end of the row.
            // The text uses weight with fill false, so it shrinks and ends in an ellipsis, while
            // the suffix stays right after it.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Non-null text only comes from a branch that also sets a color and a style, so
                // the two non-null assertions hold.
                text?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .testTag("Value"),
                        color = fColor!!,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = fStyle!!,
                    )
                }
                if (suffix.isNotEmpty()) {
                    // The intrinsic max width keeps the suffix at its full one-line width, so the
                    // value text is the one that gets cut short.
                    Text(
                        text = suffix,
                        modifier = Modifier
                            .padding(horizontal = 2.dp)
                            .width(IntrinsicSize.Max),
                        color = colors.text.disabled,
                        maxLines = 1,
                        style = Styles.cellsPrimary,
                    )
                }
            }

            // Passes this row's scope so ImageImpl can call Space inside it.
            ImageImpl(
                scope = this,
            )
        }
    }
}

/**
 * [Composable] для отображения комментария
 * @param comment сообщение
 * @param isError флаг, что в поле ошибка
 */
@Composable
private fun CommentImpl(
    comment: String,
    isError: Boolean,
) {
    val colors = CC
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = comment,
            color = if (isError) colors.text.error else colors.text.secondary,
            style = Styles.cellsComment,
        )
    }
}

/**
 * [Composable] для отображения изображения
 * @param scope родительский RowScope
 */
@Composable
private fun ImageImpl(
    scope: RowScope,
) {
    // Space is called inside the given row scope with 24 dp, before the arrow box.
    with(scope) { Space(24.dp) }
    Box(
        modifier = Modifier.size(24.dp)
    ) {
        // The arrow tint is fixed to the secondary elements color; neither isEnable nor isError
        // changes it.
        Icon(
            modifier = Modifier.size(24.dp),
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_down_gray_24),
            contentDescription = null,
            tint = CC.elements.secondary
        )
    }
}
