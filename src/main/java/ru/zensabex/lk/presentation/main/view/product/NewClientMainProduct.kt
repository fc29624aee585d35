/*
 * Shows the main-screen product block for a new client. It has a "my products" title, then a
 * fixed, non-expandable header labelled by product type. Inside the header are a single
 * zero-valued product row and a replenish button. The row and the button both call
 * onNewProductClicked with the product's specProductId, which may be null.
 */
package ru.zensabex.lk.presentation.main.view.product

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.interactor.main_screen.NewMainClient
import ru.zensabex.ui.compose.components.buttons.PrimaryButton
import ru.zensabex.ui.compose.components.text.BodyTitle

@Composable
fun NewClientMainProduct(
    product: NewMainClient.NewClientProduct,
    onNewProductClicked: (SpecProductId?) -> Unit,
) {
    // The checks run in order, so a type with isPif set is labelled as funds even if isIis is also
    // true. A type with neither flag set falls to contracts.
    val productType = when {
        product.type.isPif -> R.string.main_screen_funds
        product.type.isIis -> R.string.main_screen_iis
        else -> R.string.main_screen_contracts
    }

    BodyTitle(
        text = stringResource(R.string.main_screen_my_products),
        textAlign = TextAlign.Start
    )
    // A new client holds nothing yet, so the header figures are zero, percents is null, the header
    // stays expanded and clicks on it do nothing.
    MainProductsHeader(
        title = stringResource(productType),
        subtitle = product.quotationDate?.let {
            // When there is no quotation date, orEmpty turns the null into an empty subtitle.
            stringResource(R.string.na, AlfaFormatter.formatDate(it))
        }.orEmpty(),
        moneyRight = Money(),
        amount = Money(),
        percents = null,
        resRight = null,
        isExpanded = true,
        isExpandable = false,
        onClick = {},
    ) {
        Column {
            // The non-empty subtitle makes this a two-line row. The null rightStatus selects the
            // dynamics variant, which shows a zero amount and 0.0 percents.
            MainProductElement(
                title = product.displayName,
                subtitle = stringResource(id = R.string.main_screen_we_added_new_product),
                moneyRight = Money(),
                amount = Money(),
                percents = 0.0,
                rightStatus = null,
                coloredImage = product.coloredImage,
                onClick = { onNewProductClicked(product.specProductId) },
            )

            // The Box adds 16 dp of padding at the start, end and bottom, but none at the top.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            ) {
                PrimaryButton(
                    text = stringResource(id = R.string.replenish),
                    onClick = { onNewProductClicked(product.specProductId) }
                )
            }
        }
    }
}
