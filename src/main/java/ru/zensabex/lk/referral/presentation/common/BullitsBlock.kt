/*
 * Renders the block explaining how to get money through a referral: a title, an optional banner
 * offering the product, then list items and paragraphs from LL with the product's mobile name put
 * in place of a placeholder. The public overload turns a nullable product into plain flags, and
 * the private overload builds the title, banner and components in that order. Both the banner text
 * and every component go through replaceProduct before display.
 */
package ru.zensabex.lk.referral.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.LL
import ru.zensabex.lk.referral.R
import ru.zensabex.lk.referral.domain.model.ReferralProduct
import ru.zensabex.ui.StringComponents
import ru.zensabex.ui.referral_how_to_get_money_bullits_components
import ru.zensabex.ui.renderComponents
import ru.zensabex.ui.compose.components.buttons.InverseButton
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.onBecameVisible

/**
 * Emits nothing while product is null; otherwise the banner shows only when the product is not yet
 * in the portfolio, so referralProductInPortfolio = true gives showBanner = false.
 */
@Composable
fun BullitsBlock(product: ReferralProduct?, onBannerClick: () -> Unit, onBannerShown: () -> Unit) {
    if (product != null) {
        BullitsBlock(
            modifier = Modifier.onBecameVisible(action = onBannerShown),
            showBanner = !product.referralProductInPortfolio,
            productName = product.mobileName,
            onBannerClick = onBannerClick,
        )
    }
}

/**
 * The modifier carrying the visibility callback is passed only to ProductBanner, so onBannerShown
 * can fire only when the banner is composed; the title and components get no modifier.
 */
@Composable
private fun BullitsBlock(modifier: Modifier, showBanner: Boolean, productName: String, onBannerClick: () -> Unit) {
    BodyTitle(LL.referral_how_to_get_money_title, textAlign = TextAlign.Start)
    if (showBanner) {
        ProductBanner(modifier, productName, onBannerClick)
    }

    val components = LL.referral_how_to_get_money_bullits_components

    // Each component is rebuilt as the same kind, ListItem or Paragraph, with its text
    // substituted, so renderComponents still lays it out as before; the when must cover every
    // StringComponents kind it receives.
    components.map {
        when (it) {
            is StringComponents.ListItem -> StringComponents.ListItem(it.text.replaceProduct(productName))
            is StringComponents.Paragraph -> StringComponents.Paragraph(it.text.replaceProduct(productName))
        }
    }.renderComponents()
}

@Composable
private fun ProductBanner(modifier: Modifier, productName: String, onClick: () -> Unit) {
    // Padding comes before clip and background, so the rounded surface sits 16dp in from the sides
    // and bottom rather than filling that space.
    Column(
        modifier = modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val bannerText = LL.referral_how_to_get_money_text.replaceProduct(productName)
        Cell(
            Left.Illustration(ImageSource.Remote(LL.referral_how_to_get_money_image)),
            Middle.Title(bannerText),
        )
        // The button gets its own 16dp side and bottom inset inside the surface, below the
        // illustration cell.
        Box(
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            InverseButton(
                text = stringResource(R.string.referral_buy_product_btn),
                onClick = onClick,
            )
        }
    }
}

// Substitutes the product placeholder in localized texts
private fun String.replaceProduct(productName: String): String =
    replace("%referralProduct.mobileName%", productName)
