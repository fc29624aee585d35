/*
 * Renders the middle, content part of a list cell in Jetpack Compose. MiddleView places a
 * weighted, padded Column inside the caller's Row, and MiddleViewImpl picks one private renderer
 * per Middle variant to fill it. The renderers build titles, labels, values and an optional
 * trailing icon. Most of them pass onMiddleIconClick down to that icon so a tap reaches the caller
 * with a Hintable.Target. Several renderers emit their children straight into the surrounding
 * ColumnScope, so their rows, labels and spacers stack inside MiddleView's centered Column rather
 * than in a container of their own.
 */
package ru.zensabex.ui.compose.components.cells

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.utils.safeSubList
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/**
 * Minimum height of the middle column, kept as a plain number and turned into dp where it is used.
 */
private val cellMiddleMinHeight = 56f
/**
 * Fill colour of the risk-level dots that are not highlighted.
 */
private val blue10 = Color(0xFFD9E3FF)

@Composable
fun RowScope.MiddleView(
    value: Middle,
    onMiddleIconClick: ((Hintable.Target) -> Unit)?
) {
    // heightIn comes before padding, so the 56dp minimum covers the outer box including the 8dp
    // padding on each side, which leaves at least 40dp for content; weight(1f) makes this column
    // take whatever width the row's other children leave.
    Column(
        modifier = Modifier
            .testTag("Component_Cells_Middle")
            .heightIn(min = cellMiddleMinHeight.dp)
            .defborder(1.dp, Color.Green)
            .padding(8.dp)
            .weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        MiddleViewImpl(value, onMiddleIconClick)
    }
}

@Composable
fun ColumnScope.MiddleViewImpl(
    value: Middle,
    onMiddleIconClick: ((Hintable.Target) -> Unit)?
) {
    // MultilineTitleIllustration, TitleParagraph and BankAccount are given no click callback, so
    // nothing they draw can report an icon tap.
    when (value) {
        is Middle.Title -> MiddleTitle(value, onMiddleIconClick)
        is Middle.MultilineTitle -> MiddleMultilineTitle(value, onMiddleIconClick)
        is Middle.MultilineTitleInverse -> MiddleMultilineTitleInverse(value, onMiddleIconClick)
        is Middle.MultilineTitleIllustration -> MiddleMultilineTitleIllustration(value)
        is Middle.LabeledValue -> MiddleLabeledValue(value, onMiddleIconClick)
        is Middle.LabeledValueInverse -> MiddleLabeledValueInverse(value, onMiddleIconClick)
        is Middle.RiskLevel -> MiddleRiskLevel(value, onMiddleIconClick)
        is Middle.TitleParagraph -> MiddleTitleParagraph(value)
        is Middle.BankAccount -> MiddleBankAccount(value)
        is Middle.Profitability -> MiddleProfitability(value, onMiddleIconClick)
    }
}

@Composable
private fun MiddleBankAccount(account: Middle.BankAccount) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            text = account.title, maxLines = 3,
            color = CC.text.primary,
            style = Styles.cellsPrimary,
            overflow = TextOverflow.Ellipsis
        )
        // The column's 4dp spacing applies on both sides of this spacer as well, so the title and
        // the card row end up 12dp apart (4 + 4 + 4).
        Spacer(Modifier.size(4.dp))
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = account.cardNumber,
                maxLines = 1,
                color = CC.text.secondary,
                style = Styles.bodySmall,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // With more than three cards only two are shown, the rest go into the "+N" badge
                val imageCount = if (account.cardsImages.size > 3) 2 else account.cardsImages.size
                account.cardsImages.safeSubList(imageCount)
                    .forEach { url ->
                        Image(
                            painter = ImageSource.Remote(url).toPainter(),
                            contentDescription = null,
                            modifier = Modifier
                                .heightIn(max = 16.dp)
                                .width(20.dp)
                                .clip(RoundedCornerShape(4.dp))
                        )
                    }
                // Worked example: five card images give imageCount 2 and a "+3" badge, while
                // exactly three images give imageCount 3, restImages 0 and no badge.
                val restImages = account.cardsImages.size - imageCount
                if (restImages > 0) {
                    Text(
                        text = "+$restImages",
                        modifier = Modifier
                            .background(CC.elements.disabled, RoundedCornerShape(4.dp))
                            .heightIn(max = 16.dp)
                            .padding(horizontal = 4.dp),
                        color = CC.background.primary,
                        style = Styles.labelXSmall
                    )
                }
            }
        }
    }
}

@Composable
private fun MiddleTitleParagraph(paragraph: Middle.TitleParagraph) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = paragraph.title,
            modifier = Modifier.testTag("Title_Middle_Title_Paragraph"),
            color = CC.text.primary,
            style = Styles.cellsTitle,
            overflow = TextOverflow.Ellipsis
        )
        // The spacer is emitted only together with the subtitle, so a missing subtitle leaves no
        // trailing gap under the title.
        if (paragraph.subtitle != null) {
            Spacer(Modifier.size(4.dp))
            Text(
                text = paragraph.subtitle,
                modifier = Modifier.testTag("Subtitle_Middle_Title_Paragraph"),
                color = CC.text.primary,
                style = Styles.cellsSecondary,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
private fun MiddleTitle(title: Middle.Title, onMiddleIconClick: ((Hintable.Target) -> Unit)?) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // weight with fill = false lets a long title shrink to leave room for the icon without
        // stretching a short one, so the icon sits right after the text rather than at the far end
        // of the row.
        Title(title.title, modifier = Modifier.weight(1f, fill = false))
        if (title.iconRes != null) {
            Spacer(Modifier.size(6.dp))
            Icon16Height20(res = title.iconRes, onClick = onMiddleIconClick)
        }
    }
}

@Composable
private fun MiddleMultilineTitle(
    title: Middle.MultilineTitle,
    onMiddleIconClick: ((Hintable.Target) -> Unit)?
) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Title(
            title.title,
            modifier = Modifier
                .weight(1f, fill = false)
                .testTag("Component_Cells_Middle_Multiline_Title")
        )
        if (title.iconRes != null) {
            Spacer(Modifier.size(6.dp))
            Icon16Height20(res = title.iconRes, onClick = onMiddleIconClick)
        }
    }
    // A blank subtitle is skipped together with its spacer, so a single-line title keeps no extra
    // 4dp at the bottom.
    if (title.subtitle.isNotBlank()) {
        Spacer(Modifier.size(4.dp))
        Label(title.subtitle)
    }
}

@Composable
private fun MiddleMultilineTitleInverse(
    inverse: Middle.MultilineTitleInverse,
    onMiddleIconClick: ((Hintable.Target) -> Unit)?
) {
    // The same pieces as MiddleMultilineTitle in the opposite order: the small label goes above
    // the main text, and the icon also receives iconStatus.
    Label(inverse.title)
    Spacer(Modifier.size(4.dp))
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Title(
            inverse.text,
            modifier = Modifier
                .weight(1f, fill = false)
                .testTag("Component_Cells_Middle_Multiline_Title_Inverse")
        )
        if (inverse.iconRes != null) {
            Spacer(Modifier.size(6.dp))
            Icon16Height20(
                inverse.iconRes,
                inverse.iconStatus,
                onClick = onMiddleIconClick
            )
        }
    }
}

@Composable
private fun MiddleMultilineTitleIllustration(
    illustration: Middle.MultilineTitleIllustration
) {
    // The first line uses the secondary text colour. The optional 24dp icon and its 8dp gap go
    // before the subtitle in a vertically centered row.
    Title(illustration.title, color = CC.text.secondary)
    Spacer(Modifier.size(4.dp))
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        if (illustration.icon != null) {
            Icon24(illustration.icon)
            Spacer(Modifier.size(8.dp))
        }
        Title(illustration.subtitle)
    }
}

@Composable
private fun MiddleRiskLevel(
    level: Middle.RiskLevel,
    onMiddleIconClick: ((Hintable.Target) -> Unit)?
) {
    // The label is drawn above a fixed 20dp-high row that holds the dot scale and the optional
    // icon.
    Label(level.title)
    Spacer(Modifier.size(4.dp))
    Row(
        modifier = Modifier.height(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val activeColor = CC.chart.shaded.blue100
        // Five dots spread evenly over the width, the first `level.value` of them highlighted
        val drawBodyLocal = remember(level, activeColor) {
            // side is the canvas height (twice center.y) and padding spreads the leftover width
            // over the four gaps. With the 7dp by 51dp canvas below, padding is (51 - 5 * 7) / 4 =
            // 4dp and the dot centers fall at 3.5, 14.5, 25.5, 36.5 and 47.5dp. A level.value of 3
            // fills dots 0 to 2, any value of 5 or more fills all five, and 0 or less fills none.
            val drawBody: DrawScope.() -> Unit = {
                val amount = 5
                val side = center.y * 2
                val padding = (size.width - (amount * side)) / (amount - 1)
                repeat(amount) {
                    drawCircle(
                        color = if (it < level.value) {
                            activeColor
                        } else {
                            blue10
                        },
                        radius = center.y,
                        center = Offset(center.y + (it * (side + padding)), center.y)
                    )
                }
            }
            drawBody
        }
        // The width is five 7dp dots plus four 4dp gaps, (7 + 4) * 5 - 4 = 51dp, which is what
        // makes the padding computed in the draw lambda come out at exactly 4dp.
        Canvas(
            modifier = Modifier
                .height(7.dp)
                .width(((7.dp + 4.dp) * 5) - 4.dp),
            onDraw = drawBodyLocal
        )
        if (level.iconRes != null) {
            Spacer(Modifier.size(6.dp))
            Icon16Height20(res = level.iconRes, onClick = onMiddleIconClick)
        }
    }
}

@Composable
private fun MiddleLabeledValue(
    value: Middle.LabeledValue,
    onMiddleIconClick: ((Hintable.Target) -> Unit)?
) {
    // The label is placed above the value, which is the reverse of MiddleLabeledValueInverse.
    Label(value.label)
    Spacer(Modifier.size(4.dp))
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Same weighting as the titles, so a long value wraps or shrinks while the icon stays
        // beside it.
        Value(value.value, modifier = Modifier.weight(1f, fill = false))
        if (value.iconRes != null) {
            Spacer(Modifier.size(6.dp))
            Icon16Height20(res = value.iconRes, onClick = onMiddleIconClick)
        }
    }
}

@Composable
private fun MiddleLabeledValueInverse(
    inverse: Middle.LabeledValueInverse,
    onMiddleIconClick: ((Hintable.Target) -> Unit)?
) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // The value comes first here, and the label, if any, is placed under it.
        Value(inverse.value, modifier = Modifier.weight(1f, fill = false))
        if (inverse.iconRes != null) {
            Spacer(Modifier.size(6.dp))
            Icon16Height20(res = inverse.iconRes, onClick = onMiddleIconClick)
        }
    }
    // A blank label drops the label and its spacer, so only the value row is shown.
    if (inverse.label.isNotBlank()) {
        Spacer(Modifier.size(4.dp))
        Label(inverse.label)
    }
}

@Composable
private fun MiddleProfitability(
    profitability: Middle.Profitability,
    onMiddleIconClick: ((Hintable.Target) -> Unit)?
) {
    // Zero counts as positive, so a value of 0 gets the up triangle and the success tint.
    val isPositive = profitability.value >= 0
    val color = if (isPositive) CC.text.success else CC.text.error
    val icon = if (isPositive) {
        ru.zensabex.ui.R.drawable.ic_triangle_up_16
    } else {
        ru.zensabex.ui.R.drawable.ic_triangle_down_16
    }
    // The formatter is given the absolute value because the triangle carries the sign. For
    // example, -2.5 is formatted from 2.5 and shown with the down triangle tinted with the error
    // colour, while the number itself stays in the primary text colour.
    val text = AlfaFormatter.percent(abs(profitability.value))
        .let {
            when {
                // altText replaces the formatted percent entirely, and the currency symbol is
                // appended after a space only when altText is absent.
                profitability.altText != null -> profitability.altText
                profitability.currency != null -> "$it ${profitability.currency.symbol}"
                else -> it
            }
        }
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // The Box takes the shrinkable weight, so a long label gives up space before the icon
        // does.
        Box(modifier = Modifier.weight(1f, fill = false)) {
            Label(profitability.label)
        }
        if (profitability.iconRes != null) {
            Spacer(Modifier.size(4.dp))
            // icon24 chooses a 24dp icon tinted with the primary element colour. Otherwise the
            // resource is shown as a 16dp icon, and both forms forward the same click callback.
            if (profitability.icon24) {
                Icon24(
                    source = ImageSource.Res(profitability.iconRes),
                    colorFilter = ColorFilter.tint(CC.elements.primary),
                    onClick = onMiddleIconClick
                )
            } else {
                Icon16(res = profitability.iconRes, onClick = onMiddleIconClick)
            }
        }
    }
    Spacer(Modifier.size(4.dp))
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The direction triangle is shown only for the formatted value, because an altText string
        // carries no sign to point at.
        if (profitability.altText == null) {
            Image(
                painter = painterResource(icon),
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .testTag("Component_Cells_Middle_Yield_Image"),
                colorFilter = ColorFilter.tint(color)
            )
        }
        Text(
            text = text,
            modifier = Modifier
                .weight(1f, fill = false)
                .testTag("Component_Cells_Middle_Yield"),
            color = CC.text.primary,
            style = Styles.titleBody
        )
    }
}
