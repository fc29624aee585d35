/*
 * Draws a collapsible product-group card: a column with a rounded surface-coloured background, a
 * clickable header row and a body that animates in only while expanded. The caller owns the state,
 * because MainProductsHeader only reads isExpanded and forwards onClick. The card therefore opens
 * or closes only when the caller flips that flag after a click. ProductsHeader derives the
 * chevron, highlight and corner shape from isExpanded and isExpandable, and small private
 * composables style each text and icon.
 */
package ru.zensabex.lk.presentation.main.view.product

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.indicators.SmallDynamicIndicator
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.dpToPx
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
fun MainProductsHeader(
    title: String,
    subtitle: String,
    moneyRight: Money, 
    amount: Money?,
    percents: Double?,
    resRight: Int?,
    isExpanded: Boolean,
    isExpandable: Boolean = true,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Colour and radius are computed during composition and captured by the drawBehind lambda.
    // CornerRadius takes pixel floats, so the 16.dp radius goes through dpToPx first.
    val color = CC.background.surface
    val radius = dpToPx(16.dp)

    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .drawBehind {
                // The background is drawn after the horizontal padding, so the card is inset 16dp
                // on each side. It spans both the header and the expanded content.
                drawRoundRect(
                    color = color,
                    cornerRadius = CornerRadius(radius, radius)
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ProductsHeader(
            titleLeft = title,
            subtitleLeft = subtitle,
            moneyRight = moneyRight,
            amount = amount,
            percents = percents,
            resRight = resRight,
            isExpandable = isExpandable,
            isExpanded = isExpanded,
            onClick = onClick
        )

        // Only isExpanded is checked, so content still shows when isExpandable is false but
        // isExpanded is true.
        AnimatedVisibility(visible = isExpanded) {
            content()
        }
    }
}

@Composable
private fun ProductsHeader(
    titleLeft: String,
    subtitleLeft: String,
    moneyRight: Money,
    amount: Money?,
    percents: Double?,
    resRight: Int? = null,
    isExpanded: Boolean,
    isExpandable: Boolean,
    onClick: () -> Unit
) {
    // The non-expandable case wins over isExpanded. For example, isExpandable=false with
    // isExpanded=true still gives the right-pointing chevron.
    val res = when {
        isExpandable.not() -> R.drawable.ic_chevron_right_24
        isExpanded -> R.drawable.ic_chevron_up_24
        else -> R.drawable.ic_chevron_down_24
    }

    // Expanded headers get the outline highlight, while collapsed headers stay transparent over
    // the card background.
    val backgroundColor = when {
        isExpanded -> CC.elements.outline
        else -> Color.Transparent
    }

    // When expanded, only the top corners are rounded so the header joins flat onto the content
    // below. Collapsed, all four corners match the card's 16dp radius.
    val shape = when {
        isExpanded -> RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )
        else -> RoundedCornerShape(16.dp)
    }

    // Clip comes before background so the highlight follows the shape. Clickable comes before
    // padding so the whole padded area responds to taps.
    Row(
        modifier = Modifier
            .clip(shape = shape)
            .background(color = backgroundColor)
            .elementClickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The left column takes the width left after the right column is measured. Long titles and
        // subtitles then wrap or ellipsize instead of pushing the amount out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TitleLeft(text = titleLeft)

                Spacer(modifier = Modifier.size(6.dp))

                Icon(res = res)
            }

            Spacer(modifier = Modifier.size(4.dp))

            Label(text = subtitleLeft)
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Row(
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.CenterVertically
            ) {
                // The 6dp spacer is placed even without an icon, so the money text always keeps a
                // leading gap.
                resRight?.let {
                    Icon(res = resRight)
                }

                Spacer(modifier = Modifier.size(6.dp))

                TitleRight(
                    text = AlfaFormatter.money(moneyRight)
                )
            }

            // Both values are required; if either is null, neither the spacer nor the indicator is
            // drawn.
            if (amount != null && percents != null) {
                Spacer(modifier = Modifier.size(4.dp))

                SmallDynamicIndicator(
                    amount = amount,
                    percents = percents
                )
            }
        }
    }
}

@Composable
private fun TitleRight(text: String) {
    Text(
        text = text,
        modifier = Modifier.testTag("Products_Header_Title_Right"),
        color = CC.text.primary,
        textAlign = TextAlign.Right,
        overflow = TextOverflow.Ellipsis,
        style = Styles.cellsPrimary
    )
}

@Composable
private fun Label(text: String) {
    Text(
        text = text,
        color = CC.text.secondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = Styles.bodySmall
    )
}

@Composable
private fun RowScope.TitleLeft(text: String) {
    // weight(1f, false) lets the title shrink to leave room for the chevron after it without
    // stretching. A short title therefore keeps the chevron right next to its text.
    Text(
        text = text,
        modifier = Modifier.weight(1f, false),
        color = CC.text.primary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = Styles.cellsTitle
    )
}

@Composable
private fun Icon(res: Int) {
    // All icons, chevrons and resRight alike, are drawn at 16dp and tinted with the same secondary
    // colour.
    Image(
        painter = painterResource(id = res), 
        contentDescription = "", 
        modifier = Modifier
            .padding(vertical = 2.dp)
            .size(16.dp),
        colorFilter = ColorFilter.tint(CC.elements.secondary)
    )
}
