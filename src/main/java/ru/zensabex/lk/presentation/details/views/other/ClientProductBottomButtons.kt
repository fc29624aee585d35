/*
 * Draws the bottom area of a product details screen: an optional notice with a lock icon and a
 * date, then one row of action buttons. ClientProductBottomButtons shows the notice only when
 * fundIntervalData and its from date are both non-null, then hands each ProductDetailsBtnInto to
 * ClientProductBottomButton. That function picks a red or gray style from the enum value and a
 * localized title from getTitle. Every click reports only the enum value through the shared
 * onClicked callback.
 */
package ru.zensabex.lk.presentation.details.views.other

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.config.ProductDetailsBtns
import ru.zensabex.lk.domain.interactor.product.ProductDetailsBtnInto
import ru.zensabex.lk.domain.interactor.showcase.FundIntervalData
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/** Нижняя панель кнопок **/
@Composable
fun ColumnScope.ClientProductBottomButtons(
    buttons: List<ProductDetailsBtnInto>,
    fundIntervalData: FundIntervalData?,
    onClicked: (ProductDetailsBtns) -> Unit
) {
    // Placed in the ColumnScope so the notice sits above the button row.
    fundIntervalData?.from?.let { RenderIntervalDate(it) }
    Row(
        modifier = Modifier.padding(16.dp, 8.dp, 16.dp, 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each button takes weight 1f, so all buttons split the width equally. For example, two
        // buttons on a 360.dp row each get (360 - 32 padding - 8 gap) / 2 = 160.dp. An empty list
        // still leaves a padded, empty row.
        buttons.forEach {
            ClientProductBottomButton(it, onClicked)
        }
    }
}

@Composable
private fun RenderIntervalDate(date: LocalDate) {
    // The padding before clip is the outer margin, and the padding after background is the inner
    // spacing inside the rounded surface.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 8.dp, 16.dp, 0.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(CC.background.surface)
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier.size(20.dp),
            painter = painterResource(R.drawable.ic_security_lock_closed_24),
            contentDescription = null,
            tint = CC.elements.primary
        )
        // The date, formatted with DAY_TEXT_MONTH, replaces the "%purchasePeriod.from%" token. If
        // the string has no such token, it is shown unchanged.
        Text(
            modifier = Modifier.padding(4.dp, 2.dp, 0.dp, 2.dp),
            text = LL.interval_fund_operations_closed.replace(
                "%purchasePeriod.from%",
                AlfaFormatter.formatDate(date, DatePattern.DAY_TEXT_MONTH)
            ),
            color = CC.text.primary,
            style = Styles.labelSmall
        )
    }
}

@Composable
fun RowScope.ClientProductBottomButton(
    button: ProductDetailsBtnInto,
    onClicked: (ProductDetailsBtns) -> Unit
) {
    val btn = button.button
    // Modifier.weight exists only in RowScope, which is why this function is a RowScope extension.
    val modifier = Modifier.weight(1f)

    when (button.button) {
        // remember keyed on btn and onClicked keeps the same lambda across recompositions and
        // builds a new one only when either key changes.
        ProductDetailsBtns.PURCHASE -> RedClientProductDetailButton(
            modifier = modifier,
            text = btn.getTitle(),
            enabled = button.enabled,
            onClicked = remember(btn, onClicked) {
                { onClicked(btn) }
            }
        )
        ProductDetailsBtns.REQUISITES -> RedClientProductDetailButton(
            modifier = modifier,
            text = btn.getTitle(),
            enabled = button.enabled,
            onClicked = remember(btn, onClicked) {
                { onClicked(btn) }
            }
        )
        // EXCHANGE and SALE use the gray style, while PURCHASE and REQUISITES use the red one.
        ProductDetailsBtns.EXCHANGE -> GrayClientProductDetailButton(
            modifier = modifier,
            text = btn.getTitle(),
            enabled = button.enabled,
            onClicked = remember(btn, onClicked) {
                { onClicked(btn) }
            }
        )
        ProductDetailsBtns.SALE -> GrayClientProductDetailButton(
            modifier = modifier,
            text = btn.getTitle(),
            enabled = button.enabled,
            onClicked = remember(btn, onClicked) {
                { onClicked(btn) }
            }
        )
    }
}

/**
 * This is composable because stringResource reads the current resources. As a when expression with
 * no else, it must list every ProductDetailsBtns value.
 */
@Composable
private fun ProductDetailsBtns.getTitle(): String = when (this) {
    ProductDetailsBtns.PURCHASE -> stringResource(R.string.lbl_buy)
    ProductDetailsBtns.REQUISITES -> stringResource(R.string.detail_requisites)
    ProductDetailsBtns.EXCHANGE -> stringResource(R.string.lbl_exchange)
    ProductDetailsBtns.SALE -> stringResource(R.string.lbl_sell)
}
