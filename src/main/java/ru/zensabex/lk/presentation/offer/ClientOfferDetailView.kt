/*
 * Renders the detail screen for a client offer as a Compose layout: a nav-bar container with an
 * image header, followed by a rounded column with the offer title, description, portfolio
 * products, structure analytics and an HTML body. Everything shown is read from one
 * ClientOfferDetailState, and every user action is handed back through the callback parameters.
 * Private helpers draw the product rows, the dividers between them and the date subtitle under the
 * title.
 */
package ru.zensabex.lk.presentation.offer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.offer.view.CountriesView
import ru.zensabex.lk.presentation.offer.view.CurrenciesView
import ru.zensabex.lk.presentation.offer.view.LoadingView
import ru.zensabex.lk.presentation.offer.view.StructureView
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainerV2
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.fields.BodyWebViewField
import ru.zensabex.ui.utils.toLeft

/**
 * Back taps and nav-bar expansion changes go straight to onBack and onScrollNavBar. The header
 * image is built from mobileImageUrl, with bg_news_gradient passed as its placeholder.
 */
@Composable
fun ClientOfferDetailView(
    state: ClientOfferDetailState,
    onAmountEditClick: () -> Unit,
    onProductClick: (ProductId) -> Unit,
    onShowAll: (type: StructureType, values: List<ValueStructureItem>, title: String?) -> Unit,
    onBack: () -> Unit,
    onScrollNavBar: (Boolean) -> Unit,
) = NavBarContainerV2(
    initialState = InitialStateNavBar.INITIAL_TRANSPARENT,
    scrolledState = ScrollStateNavBar.SCROLLED_TRANSPARENT,
    onLeftIconClicked = { onBack() },
    specialHeader = {
        Image(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            painter = ImageSource.remoteOrPlaceholder(
                image = state.clientOffer.mobileImageUrl,
                placeholder = R.drawable.bg_news_gradient
            ).toPainter(),
            contentScale = ContentScale.FillWidth,
            contentDescription = ""
        )
    },
    isExpandedListener = { onScrollNavBar(it) },
) {
    Column(
        // Content slightly overlaps the header image with rounded top corners
        modifier = Modifier
            .offset(y = (-12).dp).fillMaxSize()
            .clip(RoundedCornerShape(12.dp, 12.dp))
            .background(CC.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The subtitle comes from getSubTitle, which gives the preview label for preview offers
        // and the formatted publish date for all others.
        BodyTitle(text= state.clientOffer.name, subTitle=getSubTitle(state.clientOffer), textAlign = TextAlign.Start)

        state.clientOffer.description?.let {
            Paragraph(text = it, style = Styles.bodyPrimary)
        }

        // The portfolio heading and its change-sum action appear only when there is at least one
        // product. Each entry pairs a product with the amount shown on its right.
        if (state.products.isNotEmpty()) {
            BodyTitle(
                text = stringResource(R.string.portfolio),
                actionText = stringResource(R.string.change_sum),
                onActionClicked = { onAmountEditClick() },
            )

            // A divider follows every row, including the last one. The 16dp space after the loop
            // closes the section.
            state.products.forEach {
                Product(product = it.first, money= it.second, onClick = onProductClick)
                Divider()
            }
            Space(16.dp)
        }
        // The title depends only on hasStructure and not on the loading check below, so it can sit
        // above the loading placeholder.
        if (state.hasStructure) {
            BodyTitle(
                text = stringResource(R.string.portfolio_analytics_structure_title),
                textAlign = TextAlign.Left
            )
        }
        when {
            // While the structure is loading, one 190dp placeholder stands in for all three views.
            // Otherwise each view is drawn only when its own state is non-null, so any mix of them
            // can appear.
            state.isStructureLoading() -> LoadingView(190.dp)
            else -> {
                state.currenciesState?.let {
                    CurrenciesView(state = it)
                }
                state.countriesState?.let {
                    // Country and issuer lists always pass a null title to onShowAll. Only the
                    // industry list forwards the title it gets from StructureView.
                    CountriesView(
                        state = it,
                        onShowAll = { type, values -> onShowAll(type, values, null) }
                    )
                }
                state.structureState?.let {
                    StructureView(
                        state = it,
                        onShowIssuers = { values -> onShowAll(StructureType.ISSUER, values, null) },
                        onShowIndustries = { values, title -> onShowAll(StructureType.INDUSTRY, values, title) }
                    )
                }
            }
        }
        // The factory creates the web view field once. The update block applies notBlankWrapped
        // again whenever this composable recomposes with a new state.
        if (state.clientOffer.body.isNotEmpty) {
            AndroidView(
                factory = { BodyWebViewField(it) },
                modifier = Modifier.padding(top = 16.dp).padding(horizontal = 16.dp),
                update = { it.setBody(state.clientOffer.body.notBlankWrapped) }
            )
        }
        Space(120.dp)
    }
}

/**
 * A 1dp line inset 16dp on each side and filled with the divider overlay colour.
 */
@Composable
private fun Divider() = Spacer(
    modifier = Modifier
        .padding(horizontal = 16.dp)
        .fillMaxWidth()
        .height(1.dp)
        .background(CC.overlay.divider)
)

/**
 * The subtitle checks isPif first, then isIis, and falls back to full_du. A type with both flags
 * set therefore shows full_pif. A tap passes product.identifier to onClick.
 */
@Composable
private fun Product(product: ShortAdsProduct, money: Money, onClick: (ProductId) -> Unit) = Cell(
    left = product.image.toLeft(),
    middle = Middle.MultilineTitle(
        title = product.displayName,
        subtitle = stringResource(
            id = when {
                product.type.isPif -> R.string.full_pif
                product.type.isIis -> R.string.full_iis
                else -> R.string.full_du
            }
        )
    ),
    right = Right.Value(value = AlfaFormatter.money(money)),
    onClick = { onClick(product.identifier) }
)

@Composable
private fun getSubTitle(offer: ClientOffer): String {
    // A when on a Boolean with both true and false branches is exhaustive, so no else branch is
    // needed.
    return when (offer.isPreview) {
        true -> stringResource(id = R.string.offer_preview)
        false -> offer.publishDate.toText()
    }
}

@Composable
private fun LocalDate.toText(): String {
    // Joda months run from 1 to 12, so one is subtracted to index the array. For example, March
    // (3) reads index 2, which means the months array needs at least twelve entries.
    val month = LocalContext.current.resources.getStringArray(R.array.months)[this.monthOfYear - 1]
    return stringResource(id = R.string.from_date, this.dayOfMonth, month!!)
}
