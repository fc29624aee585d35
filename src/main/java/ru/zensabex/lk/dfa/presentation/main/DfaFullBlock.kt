/*
 * Renders a collapsible portfolio card: a title, then a rounded surface holding a clickable header
 * row and, when expanded, one row per item in the portfolio list. DfaFullBlock takes expansion
 * state from its caller and only reports taps through onClick and onProductClick, so the caller
 * must flip isExpanded for the list to open or close. ProductsHeader lays out the left title with
 * its chevron and date subtitle against the right-hand money total and item count, using the small
 * private text and icon helpers below.
 */
package ru.zensabex.lk.dfa.presentation.main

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import org.joda.time.LocalDate

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.dfa.DfaProduct
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.dfa.R
import ru.zensabex.lk.dfa.domain.model.DfaPortfolio
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.dpToPx
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.cc

@Composable
fun DfaFullBlock(
    dfaPortfolio: DfaPortfolio,
    isExpanded: Boolean,
    isExpandable: Boolean = true,
    onProductClick: (DfaProduct) -> Unit,
    onClick: () -> Unit
) {
    BodyTitle(
        LL.cfa_mvp_1_portfolio_title,
        textAlign = TextAlign.Start
    )
    val portfolio = dfaPortfolio.portfolio
    // The subtitle shows the current device date at composition time, not a timestamp carried by
    // the portfolio data.
    val date = LocalDate.now()
    val updateDate = stringResource(
        R.string.na,
        AlfaFormatter.formatDate(date)
    )
    // Colour and radius are resolved here, outside drawBehind, so the draw lambda only captures
    // plain values; the radius is in pixels because CornerRadius works in pixels.
    val color = cc.background.surface
    val radius = dpToPx(16.dp)
    Column(
        Modifier
            .padding(start = 16.dp, end = 16.dp)
            .drawBehind {
                drawRoundRect(
                    color = color,
                    cornerRadius = CornerRadius(radius, radius)
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ProductsHeader(
            titleLeft = LL.dfa_portfolio_block_title,
            subtitleLeft = updateDate,
            moneyRight = portfolio.netAssetValue,
            quantity = portfolio.quantity,
            isExpanded = isExpanded,
            isExpandable = isExpandable,
            onClick = onClick
        )
        // анимированный контейнер со списком ЦФА
        AnimatedVisibility(visible = isExpanded) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each row gets its own lambda that forwards that row's item to onProductClick.
                dfaPortfolio.dfaList.forEach { dfa ->
                    MainDfaElement(dfa) { onProductClick(dfa) }
                }
            }
        }
    }
}

@Suppress("SpellCheckingInspection")
@Composable
private fun ProductsHeader(
    titleLeft: String,
    subtitleLeft: String,
    moneyRight: Money,
    quantity: Long,
    isExpanded: Boolean,
    isExpandable: Boolean,
    onClick: () -> Unit,
) {
    // A non-expandable block always shows the right chevron whatever isExpanded says; for example
    // isExpandable = false with isExpanded = true still picks ic_chevron_right_24.
    val chevronIcon = when {
        !isExpandable -> R.drawable.ic_chevron_right_24
        isExpanded -> R.drawable.ic_chevron_up_24
        else -> R.drawable.ic_chevron_down_24
    }
    // When expanded, the header gets the outline fill and square bottom corners so it joins the
    // list drawn under it; when collapsed it stays transparent with all four corners rounded.
    val backgroundColor =
        if (isExpanded) cc.elements.outline
        else Color.Transparent
    val elementShape =
        if (isExpanded) RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, 0.dp, 0.dp)
        else RoundedCornerShape(16.dp)
    // clip comes before background so the fill follows the chosen shape, and the click modifier
    // sits before padding so the whole padded area reacts to taps.
    Row(
        modifier = Modifier
            .clip(elementShape)
            .background(backgroundColor)
            .elementClickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets this column take whatever width is left after the right column has been
        // measured, so the money total is never squeezed.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TitleLeft(text = titleLeft)
                Spacer(modifier = Modifier.size(6.dp))
                Icon(res = chevronIcon)
            }

            Spacer(modifier = Modifier.size(4.dp))
            Label(text = subtitleLeft)
        }
        // The right column sizes to its content and is aligned to the end, keeping the amount and
        // count flush right.
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(modifier = Modifier.size(6.dp))
                TitleRight(
                    text = AlfaFormatter.money(moneyRight)
                )
            }
            Spacer(modifier = Modifier.size(4.dp))
            // The item count is passed as the format argument of the dfa_count string resource.
            Text(
                text = stringResource(
                    R.string.dfa_count,
                    quantity
                ),
                color = cc.text.secondary,
                style = Styles.bodySmall,
            )
        }
    }
}

/**
 * weight(1f, fill = false) lets the title shrink to leave room for the spacer and chevron in the
 * same row, wrapping to at most three lines before ellipsizing; it needs RowScope, which is why it
 * is an extension.
 */
@Composable
private fun RowScope.TitleLeft(text: String) {
    Text(
        text = text,
        modifier = Modifier.weight(1f, fill = false),
        color = cc.text.primary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = Styles.cellsTitle,
    )
}

@Composable
private fun Label(text: String) {
    Text(
        text = text,
        color = cc.text.secondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = Styles.bodySmall,
    )
}

/**
 * The test tag lets UI tests find the formatted amount; unlike the left title it sets no maxLines.
 */
@Composable
private fun TitleRight(text: String) {
    Text(
        modifier = Modifier.testTag("Products_Header_Title_Right"),
        text = text,
        color = cc.text.primary,
        textAlign = TextAlign.Right,
        overflow = TextOverflow.Ellipsis,
        style = Styles.cellsPrimary,
    )
}

/**
 * Draws a 16 dp drawable tinted with the secondary element colour, with 2 dp vertical padding to
 * line it up with the title text.
 */
@Composable
private fun Icon(res: Int) {
    Image(
        painter = painterResource(id = res),
        contentDescription = "",
        modifier = Modifier
            .padding(vertical = 2.dp)
            .size(16.dp),
        colorFilter = ColorFilter.tint(cc.elements.secondary)
    )
}
