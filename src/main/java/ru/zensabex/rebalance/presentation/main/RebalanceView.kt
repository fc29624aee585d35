/*
 * Renders the rebalancing advice section from a RebalanceState: a clickable remote banner, a
 * title, then a dark product card. RebalanceView draws the banner and title, then passes the same
 * state and the two product callbacks to RebalanceProductView. That card shows the product name
 * and type, a profitability block and a details button over a gradient tinted by the ad image
 * colour. No state is kept here; every tap goes out through the lambdas the caller supplies.
 */
package ru.zensabex.rebalance.presentation.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.product.detail.RebalanceAdvice
import ru.zensabex.lk.LL
import ru.zensabex.rebalance.presentation.banner.RebalanceProfitabilityView
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeDark
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * Top-level entry for the section; only the banner uses onRebalanceDetailClick, and the other two
 * callbacks go to the product card.
 */
@Composable
fun RebalanceView(
    state: RebalanceState,
    onRebalanceDetailClick: () -> Unit,
    onProductInfoClick: () -> Unit,
    onProductHintClick: (target: Hintable.Target) -> Unit,
) {
    // with(state) lets rebalance and ads be read as members of RebalanceState throughout the
    // block.
    with(state) {
        // The padding modifiers come before elementClickable, so the tap area is the image inside
        // the 16.dp margins, not the margins themselves; the height never drops below 201.dp.
        Image(
            painter = ImageSource.Remote(rebalance.imageUrl).toPainter(),
            contentDescription = "rebalance.imageUrl",
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 201.dp)
                .padding(bottom = 16.dp)
                .padding(horizontal = 16.dp)
                .elementClickable(onClick = onRebalanceDetailClick),
            contentScale = ContentScale.FillWidth
        )
        BodyTitle(LL.rebalancing_advice_title, textAlign = TextAlign.Start)
        // Receives the whole state, so the card reads both rebalance.product and ads.
        RebalanceProductView(state, onProductInfoClick, onProductHintClick)
    }
}

@Composable
private fun RebalanceProductView(
    state: RebalanceState,
    onProductInfoClick: () -> Unit,
    onProductHintClick: (target: Hintable.Target) -> Unit,
) {
    with(state) {
        Paragraph(rebalance.product.description, style = Styles.bodyPrimary)
        ThemeDark {
            // The gradient runs from Offset(0, +inf) to Offset(+inf, 0), bottom-left to top-right,
            // from the surface colour to the ad image colour. When ads.image is null, Color(0) is
            // fully transparent, so the gradient fades out instead. A black layer at 0.6 alpha is
            // drawn over it with the same 16.dp shape.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                CC.background.surface,
                                Color(ads.image?.color ?: 0x000)
                            ), Offset(
                                0f,
                                Float.POSITIVE_INFINITY
                            ), Offset(
                                Float.POSITIVE_INFINITY,
                                0f
                            )
                        ),
                        shape = RoundedCornerShape(16.dp)
                    )
                    // semi-transparent dark layer over the gradient
                    .background(
                        brush = SolidColor(Color.Black),
                        shape = RoundedCornerShape(16.dp),
                        alpha = .6f
                    )
            ) {
                // Drawn only when ads.image exists. It is pinned top-end at 42% of the card width
                // and shifted 18.dp right and 40.dp up. No clip is set on this Box, so the picture
                // can stick out past the card's corner.
                ads.image?.let {
                    Image(
                        painter = ImageSource.Remote(it.url).toPainter(),
                        contentDescription = "rebalance.product.image",
                        modifier = Modifier
                            .align(alignment = Alignment.TopEnd)
                            .fillMaxWidth(0.42f)
                            .offset(x = 18.dp, y = (-40).dp)
                            .heightIn(min = 141.dp),
                        contentScale = ContentScale.FillWidth
                    )
                }
                // Declared after the image, so the text column is drawn on top of it where they
                // overlap.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(vertical = 16.dp)
                ) {
                    // A null mobileName shows as empty text. Width is capped at 65% and the text
                    // at three lines, with an ellipsis after that.
                    Text(
                        text = ads.mobileName.orEmpty(),
                        style = Styles.titleModal,
                        color = CC.text.primary,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(0.65f),
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )
                    Space(size = 4.dp)
                    Text(
                        text = ads.ptypeName.orEmpty(),
                        color = CC.text.secondary,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = Styles.bodyPrimary
                    )
                    Space(size = 16.dp)
                    // RebalanceAdvice combines the ad's identifier and yieldInfo with the amount
                    // from rebalance.product. hasHint is true only when yieldHint has
                    // non-whitespace text. The hint target is passed to onProductHintClick
                    // unchanged.
                    RebalanceProfitabilityView(
                        rebalanceAdvice = RebalanceAdvice(
                            ads.identifier,
                            ads.yieldInfo,
                            rebalance.product.amount
                        ),
                        hasHint = !ads.yieldHint.isNullOrBlank(),
                        itemBackground = CC.background.primary,
                    ) { target ->
                        onProductHintClick(
                            target
                        )
                    }

                    // Padding is applied before clip and background, so the 12.dp rounded fill and
                    // its tap area sit inside the 16.dp side margins at a fixed 48.dp height.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .padding(horizontal = 16.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(CC.background.primary)
                            .elementClickable(onClick = onProductInfoClick)

                    ) {
                        // The localized label is centred both ways inside the button box.
                        Text(
                            text = LL.rebalancing_advice_product_detail,
                            style = Styles.labelLarge,
                            color = CC.text.primary,
                            modifier = Modifier.align(alignment = Alignment.Center),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
