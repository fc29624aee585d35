/*
 * Renders a yield as a direction icon followed by formatted text and an optional currency symbol,
 * in four forms: a yellow card, a black card, a small inline row, and a cell right-hand value.
 * Every form reads the same Yield. A non-null text replaces the formatted percent and suppresses
 * both the icon and the currency symbol. Otherwise the sign of fullYield.value picks the icon:
 * positive is up, negative is down, and zero shows no icon.
 */
package ru.zensabex.ui.views.yield

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.utils.joinSpaced
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.utils.LegacyColors
import ru.zensabex.ui.compose.utils.StaticColors
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
fun YieldRoundedYellow(
    yieldInfo: Yield,
    isIis: Boolean,
) {
    // isGrowth gives null for a zero fullYield, so only a negative value switches to white text on
    // blue. Zero and positive values keep primary text on yellow.
    val isSecondColor = isGrowth(yieldInfo) == false
    RenderYieldView(
        yieldInfo,
        isIis,
        if (isSecondColor) StaticColors.white else cc.text.primary,
        if (isSecondColor) LegacyColors.blue else LegacyColors.yellow
    )
}

@Composable
fun YieldRoundedBlack(
    yieldInfo: Yield,
    isIis: Boolean,
) {
    // Unlike the yellow variant, the colours stay the same whatever the sign of the yield.
    RenderYieldView(yieldInfo, isIis, cc.static.white, LegacyColors.black70)
}


@Composable
private fun RenderYieldView(
    yieldInfo: Yield,
    isIis: Boolean,
    textColor: Color,
    backgroundColor: Color
) {
    Card(
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Row(
            modifier = Modifier
                .padding(start = 6.dp, end = 8.dp)
                .height(28.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A text-only yield passes a null symbol to joinSpaced, so custom text is never paired
            // with a currency.
            val currencySymbol = if (yieldInfo.getTextOnly()) null else yieldInfo.currency?.symbol

            // The big icon pair is used here; YieldSmall passes the small pair instead.
            GrowthIcon(
                yieldInfo,
                R.drawable.ic_yield_up_big,
                R.drawable.ic_yield_down_big
            )
            Text(
                text = joinSpaced(yieldInfo.formatText(isIis), currencySymbol),
                color = textColor,
                style = Styles.cellsNumbers,
                modifier = Modifier.testTag("section_view_yield")
            )
        }
    }

}

@Composable
fun YieldSmall(
    yieldInfo: Yield,
    isIis: Boolean,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        val currencySymbol = if (yieldInfo.getTextOnly()) null else yieldInfo.currency?.symbol
        GrowthIcon(
            yieldInfo,
            R.drawable.ic_yield_up_small,
            R.drawable.ic_yield_down_small
        )
        Text(
            text = joinSpaced(yieldInfo.formatText(isIis), currencySymbol),
            color = cc.text.primary,
            style = Styles.cellsLabel
        )
    }
}

/**
 * Formats the absolute value with one fraction digit, so the sign is carried only by the icon or
 * colour.
 */
private fun Yield.format() =
    AlfaFormatter.percentTricky(abs, fractionCount = 1)

/**
 * Text, when present, wins over both branches. With isIis the up_to string is filled with the
 * formatted fullYield rather than abs; otherwise abs is shown.
 */
@Composable
private fun Yield.formatText(isIis: Boolean): String =
    text ?: if (isIis) stringResource(R.string.up_to, fullYield.format()) else format()

@Composable
private fun GrowthIcon(
    yieldInfo: Yield,
    @DrawableRes iconUp: Int,
    @DrawableRes iconDown: Int
) {
    // Custom text never gets an arrow, even when fullYield is non-zero.
    if (yieldInfo.getTextOnly()) {
        return
    }

    // A zero yield maps to null and the let block is skipped, so no Image is emitted.
    when (isGrowth(yieldInfo)) {
        true -> iconUp
        false -> iconDown
        else -> null
    }?.let {
        Image(
            painter = painterResource(it),
            contentDescription = null,
            modifier = Modifier.clip(RoundedCornerShape(8.dp))
        )
    }
}

@Composable
fun ShortAdsProduct.toRight(): Right {
    val currencySymbol = if (yieldInfo.getTextOnly()) null else yieldInfo.currency?.symbol
    val yieldText = yieldInfo.formatText(type.isIis)

    // Order matters: the text check comes first, so a text yield stays Default with no image even
    // if fullYield is, say, -2.5. Without text, -2.5 gives the down triangle with Negative, and 0
    // falls through to Default.
    val (image, status) = when {
        yieldInfo.getTextOnly() -> null to CellRightStatus.Default
        isGrowth(yieldInfo) == true -> R.drawable.ic_triangle_up_24 to CellRightStatus.Positive
        isGrowth(yieldInfo) == false -> R.drawable.ic_triangle_down_24 to CellRightStatus.Negative
        else -> null to CellRightStatus.Default
    }

    return Right.Value(
        value = joinSpaced(yieldText, currencySymbol),
        iconRes = image,
        iconStatus = status
    )
}

/**
 * Used in every form as the single switch between custom text and computed percent.
 */
private fun Yield.getTextOnly(): Boolean = text != null

/**
 * Three-valued by design. For example, 3.0 gives true, -1.0 gives false and 0 gives null, which
 * the callers treat as no direction.
 */
private fun isGrowth(yield: Yield): Boolean? {
    return when {
        yield.fullYield.value < 0 -> false
        yield.fullYield.value > 0 -> true
        else -> null
    }
}
