/*
 * Renders one advertised product as a fixed-size showcase card: a remote image over a background
 * in the product's color fills the card, the display name sits at the top start, and a yield badge
 * sits at the bottom start. Children of the inner Box are stacked in declaration order, so the
 * image is drawn first and the text and badge paint over it. The product's qualified flag picks
 * both the title color and the badge variant, so the two always change together.
 */
package ru.zensabex.lk.presentation.showcase.blocks.products

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.LegacyColors
import ru.zensabex.ui.compose.utils.StaticColors
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.coil.EndCropTransformation
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.views.yield.YieldRoundedBlack
import ru.zensabex.ui.views.yield.YieldRoundedYellow

/**
 * The card is always 180 by 133 dp whatever the content, and a null onClick is passed unchanged to
 * elementClickable.
 */
@Composable
fun ProductsView(ads: ShortAdsProduct, onClick: (() -> Unit)? = null) {
    // When the product has no image, or its image has no color, both the card container and the
    // image background fall back to Color(0).
    Card(
        modifier = Modifier
            .size(width = 180.dp, height = 133.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color(ads.image?.color ?: 0)),
        elevation = CardDefaults.cardElevation(

            defaultElevation = 0.dp
        )
    ) {
        Box(
            modifier = Modifier
                .elementClickable(onClick = onClick)
        ) {
            // The image is declared first so that the title and badge declared after it in this
            // Box are drawn on top of it.
            ads.let { product ->
                Image(
                    painter = ImageSource.Remote(product.image?.url ?: "").toPainter(
                        EndCropTransformation(
                            endPixelOffset = 40.dp
                        )
                    ),
                    null,
                    Modifier
                        .background(
                            Color(product.image?.color ?: 0)
                        )
                )
                // Long display names are cut to at most two lines, ending in an ellipsis.
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = product.displayName,
                    style = Styles.cellsTitle,
                    color = if (!product.qualified)
                        LegacyColors.black90 else StaticColors.white,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, bottom = 16.dp)
                ) {
                    // Products that are not qualified get black title text and the black badge,
                    // while qualified ones get white text and the yellow badge; both badges
                    // receive the same yield info and IIS flag.
                    if (!product.qualified) {
                        YieldRoundedBlack(
                            yieldInfo = product.yieldInfo,
                            isIis = product.type.isIis
                        )
                    } else {
                        YieldRoundedYellow(
                            yieldInfo = product.yieldInfo,
                            isIis = product.type.isIis
                        )
                    }
                }
            }
        }
    }
}
