/*
 * Renders a product manager's section of a product details screen as Compose content inside a
 * parent Column. ManagerContent unpacks the view state and draws, in order, a title, the manager's
 * description, info cells, an optional quote about the current product and the manager's product
 * cards. Nothing is drawn when the state is null. Counts of funds and strategies become pluralised
 * phrases through getQuantity, which returns null for zero so that an empty category drops out of
 * the combined text. Tapping a product card hands that ShortAdsProduct to the navigateOnAds
 * callback.
 */
package ru.zensabex.lk.presentation.product_manager.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.product_manager.ProductManagerViewState
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.views.AdsProductView

// ---------------------------------------------------------------------------------------------
// Контент
// ---------------------------------------------------------------------------------------------

@Composable
internal fun ColumnScope.ManagerContent(
    state: ProductManagerViewState?,
    navigateOnAds: (shortAdsProduct: ShortAdsProduct) -> Unit,
) {
    // Pulls out manager and products together; a null state returns before anything is emitted, so
    // state is non-null for the rest of the function, which is why state.productId and
    // state.activeProducts need no null checks below.
    val (manager, products) = state?.let {
        Pair(it.manager, it.products)
    } ?: return

    // Заголовок экрана
    Space(16.dp)
    BodyTitle(stringResource(R.string.product_details_manager_title), textAlign = TextAlign.Start)

    // Описание управляющего
    Paragraph(text = manager.description, color = cc.text.primary, style = Styles.bodyPrimary)

    // Информация об УК
    RenderManagerInfo(manager = manager)

    // О продукте управляющего
    RenderManagerAboutProduct(manager = manager, productId = state.productId)

    // Продукты
    RenderProducts(products = products, activeProducts = state.activeProducts, navigateOnAds = navigateOnAds)
}

// ---------------------------------------------------------------------------------------------
// Информация об УК
// ---------------------------------------------------------------------------------------------

@Composable
private fun RenderManagerInfo(
    manager: ProductManager,
) {
    // The net asset value cell appears only when the manager has a value; the amount is formatted
    // with the current Android context taken from composition.
    manager.fundsNetAssetValue?.let { amount ->
        Cell(
            left = Left.CircleIllustration(ImageSource.Res(R.drawable.ic_calculator)),
            middle = Middle.LabeledValue(
                value = AlfaFormatterContext.formatAmountToPretty(
                    context = LocalContext.current,
                    money = amount,
                ),
                label = stringResource(R.string.product_details_funds_net_asset_value),
            ),
        )
    }

    // The briefcase cell needs at least one fund or strategy; with both lists empty,
    // getProductManagementProductDescription would return an empty string, so the cell is left out
    // instead.
    if (manager.fundsIds.isNotEmpty() || manager.strategiesIds.isNotEmpty()) {
        Cell(
            left = Left.CircleIllustration(ImageSource.Res(R.drawable.ic_briefcase_16)),
            middle = Middle.LabeledValue(
                value = getProductManagementProductDescription(
                    fundsIds = manager.fundsIds,
                    strategiesIds = manager.strategiesIds,
                ),
                label = stringResource(R.string.product_details_products_under_management),
            ),
        )
    }
}

/**
 * Builds the text from the sizes of the two lists, not their contents. With 2 funds and 0
 * strategies, getQuantity returns null for the strategies, so only the funds phrase is returned.
 * With 3 funds and 1 strategy, both phrases are joined. With neither, the result is an empty
 * string.
 */
@Composable
private fun getProductManagementProductDescription(
    fundsIds: List<FundId>,
    strategiesIds: List<StrategyId>,
): String {

    val fundsDescription = getQuantity(Plural.Funds, fundsIds.size)
    val strategiesDescription = getQuantity(Plural.ManagerStrategiesIds, strategiesIds.size)

    return when {
        fundsDescription != null && strategiesDescription != null -> {
            // The R.string.and format takes the funds phrase as its first argument and the
            // strategies phrase as its second, so swapping them changes the word order on screen.
            stringResource(R.string.and, fundsDescription, strategiesDescription)
        }
        fundsDescription != null -> fundsDescription
        else -> strategiesDescription ?: ""
    }
}

// ---------------------------------------------------------------------------------------------
// О продукте управляющего
// ---------------------------------------------------------------------------------------------

@Composable
private fun RenderManagerAboutProduct(
    manager: ProductManager,
    productId: ProductId?,
) {
    // Without a product identifier there is nothing to look a quote up by, so the whole quote
    // section is skipped.
    if (productId == null) {
        return
    }

    // If the manager has no quote for this product, the section's title is not drawn either,
    // because the early return comes before BodyTitle.
    val quote = manager.getQuote(id = productId) ?: return
    // Only the first space-separated word of the name goes into the title, so "A B" gives "A". A
    // blank name gives an empty string, because split returns one empty element.
    val managerName = manager.name.split(" ").firstOrNull() ?: ""

    BodyTitle(stringResource(R.string.product_details_about_product, managerName), textAlign = TextAlign.Start)

    // The quote card has rounded corners on the surface background, with an opening chevron at its
    // top-left, then the quote, then a closing chevron pushed to its bottom-right.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .roundCorners(16.dp)
            .background(color = cc.background.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Картика
        Image(
            painter = ImageSource.Res(R.drawable.ic_arrows_chevrons_left).toPainter(),
            contentDescription = "",
            modifier = Modifier.padding(start = 16.dp, top = 16.dp),
        )
        // Цитата
        Text(
            text = quote,
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            color = cc.text.primary,
            style = Styles.bodySecondary,
        )
        // Вторая картинка
        Row(
            modifier = Modifier.padding(end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The weighted Spacer takes all spare width in the Row, which pushes the closing
            // chevron to the end edge even though the arrangement is Start.
            Spacer(Modifier.weight(1f))
            Image(
                painter = ImageSource.Res(R.drawable.ic_arrows_chevrons_right).toPainter(),
                contentDescription = "",
            )
        }
    }
}

// ---------------------------------------------------------------------------------------------
// Продукты
// ---------------------------------------------------------------------------------------------

@Composable
private fun RenderProducts(
    products: List<ShortAdsProduct>,
    activeProducts: List<ProductId>,
    navigateOnAds: (shortAdsProduct: ShortAdsProduct) -> Unit,
) {
    // The section title and the cards are drawn only when the manager has at least one product, so
    // an empty list leaves no heading behind.
    if (products.isNotEmpty()) {
        BodyTitle(text = stringResource(R.string.product_details_manager_products), textAlign = TextAlign.Start)

        // Each card's click lambda captures that iteration's product, so every card navigates with
        // its own ShortAdsProduct.
        for (it in products) {
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .elementClickable(onClick = {
                        navigateOnAds(it)
                    }),
                contentAlignment = Alignment.TopStart,
            ) {
                // The card is marked bought when this product's identifier appears in
                // activeProducts.
                AdsProductView(
                    product = it,
                    isBought = activeProducts.contains(it.identifier),
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------------------------
// Количество
// ---------------------------------------------------------------------------------------------

@Composable
private fun getQuantity(plural: Plural, quantity: Int): String? {
    // A count of zero or less gives null, so callers can drop that category. A positive count is
    // passed to getRuQuantityString twice, together with the Plural key.
    return if (quantity > 0) {
        // Resources come from LocalContext, which can only be read during composition; that is why
        // this helper and getProductManagementProductDescription are marked @Composable.
        val res = LocalContext.current.resources
        res.getRuQuantityString(plural, quantity, quantity)
    } else {
        null
    }
}

// ---------------------------------------------------------------------------------------------
