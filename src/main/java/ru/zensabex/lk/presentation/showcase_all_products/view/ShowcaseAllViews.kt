/*
 * Renders the all-products showcase body inside a Column, chosen by a nullable screen state. The
 * public entry shows shimmer placeholders while loading, a tappable empty-filter message when the
 * filtered list is empty, or the populated content. The populated path may add a promo banner,
 * then the product list, then a disclaimer. Every click is forwarded to a caller-supplied lambda,
 * so this code holds no state of its own.
 */
package ru.zensabex.lk.presentation.showcase_all_products.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.showcase_all_products.ShowcaseAllProductsState
import ru.zensabex.ui.compose.components.informers.PromoInformer
import ru.zensabex.ui.compose.components.shimmers.CardBigShimmer
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun ColumnScope.ShowcaseAllViews(
    state: ShowcaseAllProductsState?,
    onIisBannerClick: () -> Unit,
    onProductClick: (ProductId) -> Unit,
    onDisclaimerClick: () -> Unit,
    onFilterClick: () -> Unit,
) {
    when (state) {
        is ShowcaseAllProductsState.Show -> {
            // This spacer comes before both branches, so the empty-filter message starts 110dp
            // down in total (90 + 20).
            Space(size = 90.dp)
            if (state.filtered.isEmpty()) {
                Space(size = 20.dp)
                // Tapping the empty-result text calls onFilterClick, which lets the user change
                // the filter.
                Paragraph(
                    text = stringResource(R.string.empty_filter),
                    style = Styles.bodySecondary,
                    color = CC.text.secondary,
                    textAlign = TextAlign.Center,
                    onClick = onFilterClick
                )
            } else {
                ShowcaseAllViewsShow(
                    state = state,
                    onIisBannerClick = onIisBannerClick,
                    onProductClick = onProductClick,
                    onDisclaimerClick = onDisclaimerClick
                )
            }
        }
        // A null state renders exactly like Loading, so shimmers appear before any state arrives.
        // Any other state subtype falls to the empty else branch and draws nothing.
        ShowcaseAllProductsState.Loading, null -> {
            ShowcaseAllViewsLoading()
        }
        else -> {}
    }
}

@Composable
private fun ShowcaseAllViewsLoading() {
    // The placeholder count is fixed at six, whatever number of products later loads.
    repeat(6) {
        CardBigShimmer()
    }
}

@Composable
private fun ColumnScope.ShowcaseAllViewsShow(
    state: ShowcaseAllProductsState.Show,
    onIisBannerClick: () -> Unit,
    onProductClick: (ProductId) -> Unit,
    onDisclaimerClick: () -> Unit,
) {
    // When the flag is false, the banner's 20dp spacer is skipped too, so the list follows the
    // outer 90dp spacer directly.
    if (state.showIisBanner) {
        Space(size = 20.dp)
        PromoInformer(
            title = LL.showcase_iis_title,
            message = LL.showcase_iis_subtitle,
            buttonText = stringResource(R.string.details),
            image = ImageSource.Remote(LL.showcase_iis_image),
            onClick = onIisBannerClick
        )
    }
    ShowcaseAllProducts(
        filtered = state.filtered,
        boughtIds = state.boughtIds,
        newProductsIds = state.newProductsIds,
        onProductClick = onProductClick
    )
    Space(size = 24.dp)
    Disclaimer(
        text = stringResource(R.string.showcase_disclaimer),
        textAlign = TextAlign.Center,
        onClick = { onDisclaimerClick() }
    )
}
