/*
 * Shows the replenishment summary, drawing one card for the main order item and, when the purchase
 * is ClientAdditionalPurchase.First, a second card above it for that extra product. Both cards
 * share the private RenderProductInfo layout, which picks its subtitle and execution period text
 * from the isPif flag. The cards are emitted straight into the caller's layout without a wrapping
 * column, so their stacking depends on the caller.
 */
package ru.zensabex.lk.presentation.operations_final.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.operations_final.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.utils.toLeft

@Composable
internal fun RenderProductReplenish(
    args: OperationsFinalArgs.Replenish,
) {
    val additionalPurchase = args.additionalPurchase

    // The safe cast yields null for any other additional purchase variant and for a null purchase,
    // so only First adds an extra card.
    val product = (additionalPurchase as? ClientAdditionalPurchase.First)
    val mainProduct = args.order.orderItem

    // The extra product renders first, so it appears above the main order item.
    if (product != null) {
        RenderProductInfo(
            isPif = product.type.isPif,
            image = product.image,
            displayName = product.name,
            money = product.amount,
        )
        // The 8dp gap only separates the cards vertically if the caller lays children out in a
        // column. It is skipped when there is no extra card.
        Spacer(modifier = Modifier.size(8.dp))
    }

    // The main order item is always rendered, whatever the additional purchase is.
    RenderProductInfo(
        isPif = mainProduct.type.isPif,
        image = mainProduct.image,
        displayName = mainProduct.displayName,
        money = mainProduct.money,
    )

}

/**
 * Shared card for one product: a rounded surface column with name, amount and execution period
 * rows, each worded according to isPif.
 */
@Composable
private fun RenderProductInfo(
    isPif: Boolean,
    image: ColoredImage?,
    displayName: String,
    money: Money,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .roundCorners(16.dp)
            .background(CC.background.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null image is passed on to toLeft unchanged. The subtitle picks a fund replenishment
        // or a managed account replenishment label from isPif.
        Cell(
            left = image.toLeft(),
            middle = Middle.TitleParagraph(
                title = displayName,
                subtitle = if (isPif) LL.common_pif_replenish else LL.common_du_replenish,
            ),
            divider = true,
        )

        // The amount is formatted by the shared money formatter, so both cards render currency the
        // same way.
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.lbl_sum),
                text = money.let(AlfaFormatter::money)
            ),
            divider = true,
        )

        // The period text follows the same isPif switch: the fund case uses the 2-day label and
        // the other case the 1-day label.
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.lbl_execution_period),
                text = if (isPif) LL.common_expiration_2_days else LL.common_expiration_1_days,
            )
        )
    }
}
