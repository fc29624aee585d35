/*
 * Draws a product advertisement card: a 160dp coloured header with a remote background image,
 * title and description, status icons, a yield badge and overlapping issuer logos, plus an
 * optional strip below it. The short overload unpacks a ShortAdsProduct into the full overload,
 * which lays out the card. The card then hands each part to a private composable. Every private
 * composable returns early and draws nothing when its input is null or empty, so callers can pass
 * missing data directly. Colours and text styles switch on isNewDesign together with qualified.
 */
package ru.zensabex.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.ImagedStructure
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.LegacyColors
import ru.zensabex.ui.compose.utils.LegacyStyles
import ru.zensabex.ui.compose.utils.StaticColors
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.toAnnotatedString
import ru.zensabex.ui.compose.utils.coil.EndCropTransformation
import ru.zensabex.ui.compose.views.BadgeWrapper
import ru.zensabex.ui.compose.views.LineLimitedTexts
import ru.zensabex.ui.views.yield.YieldRoundedBlack
import ru.zensabex.ui.views.yield.YieldRoundedYellow

/**
 * Always renders with isNewDesign = true. The issuer logos default to the product's issuers, but
 * callers may pass another structure list.
 */
@Composable
fun AdsProductView(
    product: ShortAdsProduct,
    isBought: Boolean = false,
    isNewProduct: Boolean = false,
    bottomInfo: BottomInfoState? = null,
    structure: List<ImagedStructure> = product.issuers,
    paddingValues: PaddingValues = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp)
) = AdsProductView(
    name = product.displayName,
    description = product.shortDescription,
    image = product.image,
    type = product.type,
    isBought = isBought,
    isNewProduct = isNewProduct,
    qualified = product.qualified,
    yieldInfo = product.yieldInfo,
    bottomInfo = bottomInfo,
    isNewDesign = true,
    structure = structure,
    paddingValues = paddingValues
)

/**
 * Lays out the card as an outer column with a darker shade, a 160dp header clipped to the same
 * 16dp corners, and the optional bottom strip under the header.
 */
@Composable
fun AdsProductView(
    name: String,
    description: String,
    image: ColoredImage?,
    type: EnlargedType,
    isBought: Boolean,
    isNewProduct: Boolean,
    qualified: Boolean,
    yieldInfo: Yield?,
    bottomInfo: BottomInfoState?,
    isNewDesign: Boolean,
    structure: List<ImagedStructure>,
    paddingValues: PaddingValues = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp)
) {
    // Falls back to transparent when there is no image or no image colour, so the header then
    // shows only what lies beneath it.
    val bgColor = image?.color?.let(::Color) ?: Color.Transparent
    // Moves each channel 16% toward black, including alpha. For example, Transparent (alpha 0)
    // becomes black at alpha 0.16, so the outer column stays faintly visible around the bottom
    // strip.
    val shadowBgColor = lerp(bgColor, Color.Black, 0.16f)

    BadgeWrapper(
        showLabel = isNewProduct,
        offsetY = (-8).dp,
        offsetX = 8.dp
    ) {
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(shadowBgColor)
        ) {
            Column(Modifier) {
                Box(
                    modifier = Modifier
                        .height(160.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(bgColor)
                ) {
                    Background(image = image)

                    Column(
                        modifier = Modifier
                            .padding(vertical = 14.dp)
                            .padding(start = 20.dp, end = 8.dp)
                    ) {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            Texts(
                                title = name,
                                description = description,
                                isQuality = qualified,
                                isNewDesign = isNewDesign
                            )
                            Icons(
                                isBought = isBought,
                                qualified = qualified
                            )
                        }
                        // The weight takes whatever height the header leaves, pushing the yield
                        // row down to the header's bottom edge.
                        Spacer(modifier = Modifier.weight(1f))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The dark badge is used only for the new design on a non-qualified
                            // product, matching the dark text chosen in Texts. Through the short
                            // overload, this means dark unless the product is qualified.
                            YieldView(
                                yieldInfo = yieldInfo,
                                isDark = isNewDesign && !qualified,
                                isIis = type.isIis
                            )
                            // Structures without an image are dropped, so they take no slot in the
                            // overlapping row.
                            Issuers(images = structure.mapNotNull { it.image })
                        }
                    }
                }
                BottomInfoBlock(bottomInfo = bottomInfo)
            }
        }
    }
}

@Composable
private fun Background(
    image: ColoredImage?
) {
    // Without an image nothing is drawn, leaving the header's bgColor background.
    if (image == null) return
    // The image fills the header's height and is cropped from the end by the transformation. The
    // image colour painted behind it covers any area the bitmap leaves uncovered.
    Image(
        painter = ImageSource.Remote(image.url).toPainter(EndCropTransformation()),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .background(Color(image.color)),
        contentScale = ContentScale.FillHeight
    )
}

@Composable
private fun YieldView(yieldInfo: Yield?, isDark: Boolean, isIis: Boolean) {
    if (yieldInfo == null) return

    // Only one badge is shown: black when dark, yellow otherwise.
    if (isDark) YieldRoundedBlack(yieldInfo, isIis)
    else if (!isDark) YieldRoundedYellow(yieldInfo, isIis)
}

@Composable
private fun BoxScope.Icons(
    isBought: Boolean,
    qualified: Boolean
) {
    // The qualified icon always comes before the bought icon, and an icon whose flag is false is
    // omitted.
    val icons = listOfNotNull(
        R.drawable.ic_qual.takeIf { qualified },
        R.drawable.ic_bought.takeIf { isBought }
    )

    // With no icons, no row is placed at the top end of the header.
    if (icons.isEmpty()) return

    Row(
        modifier = Modifier.align(Alignment.TopEnd),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        icons.forEach { icon ->
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

@Composable
private fun BottomInfoBlock(bottomInfo: BottomInfoState?) {
    if (bottomInfo == null) return

    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .height(36.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Any other BottomInfoState still gets the empty 36dp row, because the row is created
        // before this branch.
        when(bottomInfo) {
            is BottomInfoState.DuCombo -> BottomInfoText(LL.combo_strategy_yield)
            is BottomInfoState.Iis -> BottomInfoText(LL.iis_strategy_yield)
            is BottomInfoState.Balance -> BottomInfoBalance(amount = bottomInfo.money)
            else -> {}
        }
    }
}

@Composable
private fun RowScope.BottomInfoBalance(
    amount: Money
) {
    Text(
        text = stringResource(id = R.string.balance),
        color = StaticColors.white,
        style = LegacyStyles.text1,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )

    // Because the parent width is bounded, the weighted spacer stretches the row. This pushes the
    // formatted amount to the end while the label stays at the start.
    Spacer(modifier = Modifier.weight(1f))

    Text(
        text = AlfaFormatter.money(amount),
        color = StaticColors.white,
        style = LegacyStyles.paragraph3,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
private fun BottomInfoText(text: String) {
    // The text is parsed as legacy-mode HTML, so markup in the localized string becomes span
    // styling in the annotated string; anything longer than one line is ellipsized.
    Text(
        text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toAnnotatedString(),
        color = StaticColors.white,
        style = LegacyStyles.paragraph2,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
private fun Texts(title: String, description: String, isQuality: Boolean, isNewDesign: Boolean) {
    // The new design gets cell styles and the legacy path gets older ones. Colours are dark
    // (black90/black70) only for a new-design, non-qualified card; otherwise they are white, so
    // the text contrasts with the badge chosen in YieldView.
    val titleTextStyle = if (isNewDesign) Styles.cellsTitle else LegacyStyles.button1
    val descriptionTextStyle = if (isNewDesign) Styles.cellsSecondary else LegacyStyles.paragraph1
    val descriptionTextColor = if (isNewDesign && !isQuality) LegacyColors.black70 else LegacyColors.white70
    val titleTextColor = if (isNewDesign && !isQuality) LegacyColors.black90 else StaticColors.white

    // Limiting the texts to 70% of the width leaves the top-end corner free for the icons drawn in
    // the same Box.
    Box(modifier = Modifier.fillMaxWidth(0.7f)) {
        LineLimitedTexts(
            title = title,
            text = description,
            titleStyle = titleTextStyle,
            titleColor = titleTextColor,
            textStyle = descriptionTextStyle,
            textColor = descriptionTextColor,
            tag = "section_view_title"
        )
    }
}

@Composable
private fun Issuers(images: List<String>) {
    if (images.isEmpty()) return

    val imageSize = 24.dp
    // Each logo starts 16dp after the previous one, so neighbours overlap by 8dp. For example,
    // three logos sit at x = 0, 16 and 32dp, spanning 56dp, and each later logo is drawn on top of
    // the one before.
    val offset = imageSize - 8.dp

    // Offsets and sources are recomputed only when the images list changes by equality, not on
    // every recomposition.
    val items = remember(images) {
        images.mapIndexed { index, src ->
            offset * index to ImageSource.remoteOrPlaceholder(src, R.drawable.ic_placeholder)
        }
    }

    Box(modifier = Modifier) {
        items.forEach { (widthOffset, imageSrc) ->
            val modifier = Modifier
                .offset(x = widthOffset, y = 0.dp)
                .size(imageSize)

            Image(
                painter = imageSrc.toPainter(),
                contentDescription = null,
                modifier = modifier
            )
        }
    }
}
