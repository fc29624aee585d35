/*
 * Lays out a horizontally scrolling row of banner tiles and places a "new" chip over the top-right
 * corner of every badged banner. Each tile's pixel width depends on how many banners there are and
 * what kind each is. BannersRow emits one BannerItemView per banner, then one Chips per badged
 * banner, and its measure policy depends on that order. getWidths chooses the widths and setWidth
 * turns each one into exact constraints. BannerItemView then picks a composable for each banner
 * kind, and common banners switch between small and medium cards according to the width they
 * receive.
 */
package ru.zensabex.lk.presentation.main.view.motivation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import kotlin.math.abs
import kotlin.math.roundToInt

import kotlinx.collections.immutable.ImmutableList

import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.banner_card.BannerCardLarge
import ru.zensabex.ui.compose.components.banner_card.BannerCardMedium
import ru.zensabex.ui.compose.components.banner_card.BannerCardSmall
import ru.zensabex.ui.compose.components.banner_card.bannerCardImageShining
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.dpToPx
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.onBecameVisible
import ru.zensabex.ui.compose.views.LineLimitedTexts

/**
 * Returns a copy with only hasBadge changed; the when over the three subtypes keeps the banner's
 * concrete subtype.
 */
fun BannerItem.setBadge(
    hasBadge: Boolean,
): BannerItem = when (this) {
    is BannerItem.Common -> copy(hasBadge = hasBadge)
    is BannerItem.PersonalOffer -> copy(hasBadge = hasBadge)
    is BannerItem.Custom -> copy(hasBadge = hasBadge)
}

/**
 * onClick and onBannerShow receive the banner's position in the list, not an identifier.
 */
@Composable
internal fun BannersRow(
    banners: ImmutableList<BannerItem>,
    onClick: (Int) -> Unit,
    onBannerShow: (Int) -> Unit,
) {
    // Sizes are converted to whole pixels once, because the measure policy and getWidths work only
    // in pixels.
    val offerWidth = 226.dp.dpToPx().toInt()
    val bannerWidth = 109.dp.dpToPx().toInt()
    val space = 8.dp.dpToPx().toInt()
    val singleBanner = banners.size == 1
    // Each badged banner gets exactly one chip, so this count is also the number of chip
    // measurables that follow the tiles.
    val badgeCount = banners.count { it.hasBadge }
    // When chips are shown, tiles move down by 8 dp and chips are placed at y = 0, so each chip
    // starts above its tile's top edge and the layout grows by the same 8 dp.
    val bannersTopPadding = if (badgeCount > 0) 8.dp.dpToPx().toInt() else 0

    // Because fillMaxWidth comes before horizontalScroll, the incoming minWidth equals the visible
    // width, and padding then takes 32 dp off it. The measure policy uses that minWidth as the
    // screen width, since the scroll leaves maxWidth unbounded.
    Layout(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        content = {
            banners.forEachIndexed { i, banner ->
                BannerItemView(
                    banner = banner,
                    singleBanner = singleBanner,
                    onShow = { onBannerShow(i) },
                    onClick = { onClick(i) },
                )
            }

            repeat(badgeCount) {
                // Chips must come after every tile: the measure policy treats measurable i below
                // banners.size as tile i and assigns the remaining ones to the badged banners in
                // list order.
                Chips()
            }
        },
        measurePolicy = remember(banners, offerWidth, bannerWidth, space, bannersTopPadding) {
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints,
                ): MeasureResult {
                    // Определить что на какой позиции должно быть
                    val widths = getWidths(
                        banners.map { it is BannerItem.PersonalOffer || it is BannerItem.Custom },
                        constraints.minWidth, offerWidth, bannerWidth, space
                    )
                    // Tile widths plus one gap between each pair: widths 300, 300, 300 with space
                    // 20 give 940. The result may exceed the visible width, and the row then
                    // scrolls.
                    val width = widths.sum() + space * (widths.size - 1)
                    // Измерить все
                    val placeables = measurables.mapIndexed { i, measurable ->
                        if (i < banners.size) {
                            // Exact constraints force each tile to the width getWidths chose. The
                            // other measurables are chips, which may shrink to their text width.
                            measurable.measure(setWidth(constraints, widths[i]))
                        } else {
                            // Чипы
                            measurable.measure(constraints.copy(minWidth = 0))
                        }
                    }
                    // Найти максимальную высоту
                    val height = placeables.maxOf { it.height }

                    // The height is the tallest of all tiles and chips together, plus the top
                    // padding reserved for chips.
                    return layout(width, height + bannersTopPadding) {
                        // Расположить полотно
                        var x = 0
                        // The destructuring keeps only the index, so i runs through 0 until
                        // banners.size, and tiles go left to right with a gap after each.
                        for ((i) in banners.indices.withIndex()) {
                            placeables[i].place(x, bannersTopPadding)
                            x += space + placeables[i].width
                        }

                        // Расположить чипы. Номер текущей плитки здесь нужен отдельно, потому что сначала идут плитки и после чипы
                        var offeringIndex = banners.size
                        // The loop walks the same tile positions again using widths, which match
                        // the placed tile widths because tile constraints were exact.
                        x = 0
                        for ((i, width) in widths.withIndex()) {
                            if (banners[i].hasBadge) {
                                val placeable = placeables[offeringIndex]
                                // The chip's right edge lines up with the tile's right edge at y =
                                // 0. Chips then adds its own 9 dp offset, so the chip sticks out
                                // past the tile.
                                placeable.place(x + width - placeable.width, 0)
                                offeringIndex++
                            }
                            // x advances for unbadged tiles too, so it always points at the next
                            // tile's left edge.
                            x += width + space
                        }
                    }
                }
            }
        },
    )
}

// Расчет ширины каждого прямоугольного предложения
private fun getWidths(
    banners: List<Boolean>,
    screenWidth: Int,
    offerWidth: Int,
    bannerWidth: Int,
    spaceWidth: Int,
): List<Int> {
    // A flag is true for a personal offer or a custom banner. A single banner fills the whole
    // width. With one offer and one plain banner, the offer takes the rest of the width:
    // screenWidth 1000, space 20 and bannerWidth 300 give 680 and 300, which fill 1000 with the
    // gap. Any other mix that includes an offer uses fixed widths and may scroll.
    return when {
        // Единственный баннер
        banners.size == 1 ->
            List(1) { screenWidth }

        // Есть хотя бы 1 предложение с баннером c информацией (даже 1 + 3 баннера)
        banners.any { it } -> when {
            // 1 предложение + 1 баннер
            banners.size == 2 && banners[0] != banners[1] ->
                banners.map { if (it) screenWidth - spaceWidth - bannerWidth else bannerWidth }
            // Остальные сочетания предложений и баннеров
            else ->
                banners.map { if (it) offerWidth else bannerWidth }
        }
        // Много баннеров
        else ->
            (screenWidth - spaceWidth * (banners.size - 1)).div(banners.size).run {
                // With only plain banners, the width minus gaps is split evenly by integer
                // division. For screenWidth 1000 and space 20, three banners get (1000 − 40) / 3 =
                // 320 > 300 each and fit exactly. Four banners get 235, which is not above
                // bannerWidth, so the next branch applies.
                when {
                    // Подогнать под экран
                    this > bannerWidth ->
                        List(banners.size) { this }
                    // Если на экран умещается почти целое число баннеров, расширить каждый на 10
                    else -> {
                        val screenAndSpaceWidth = (screenWidth + spaceWidth).toFloat()
                        val widthWithSpace = bannerWidth + spaceWidth.toFloat()

                        // This estimates how many bannerWidth tiles fit, counting a gap per tile
                        // and one extra gap in the screen width. For 1000, 20 and 300: 1020 / 320
                        // = 3.1875, and 0.1875 × 300 = 56.25 is not under 10, so tiles stay 300.
                        // For screenWidth 940: 960 / 320 = 3.0, so each tile becomes 310 pixels
                        // and three no longer fit exactly.
                        val bannersOnScreenFloat = screenAndSpaceWidth / widthWithSpace
                        val width = bannerWidth +
                                (if (abs(bannersOnScreenFloat.roundToInt() - bannersOnScreenFloat) * bannerWidth < 10) 10 else 0)
                        List(banners.size) { width }
                    }
                }
            }
    }
}

/**
 * Both width bounds are set to the same value, and the height bounds are left as they came.
 */
private fun setWidth(
    constraints: Constraints,
    width: Int,
): Constraints = constraints.copy(minWidth = width, maxWidth = width)

/**
 * A common banner gets the large card only when it is alone; otherwise its card depends on its
 * width. Custom banners ignore singleBanner.
 */
@Composable
private fun BannerItemView(
    banner: BannerItem,
    singleBanner: Boolean,
    onShow: () -> Unit,
    onClick: () -> Unit,
) {
    when (banner) {
        is BannerItem.PersonalOffer -> {
            PersonalOffer(banner.title, banner.managerPhoto, Color(banner.color), singleBanner, onShow, onClick)
        }
        is BannerItem.Custom -> {
            Custom(banner.title, banner.description, ImageSource.Remote(banner.image), Color(banner.color), onShow, onClick)
        }
        is BannerItem.Common -> {
            if (singleBanner) {
                BannerCardLarge(banner.title, banner.description, ImageSource.Remote(banner.image), Color(banner.color), onShow, onClick)
            } else {
                BannerCardCommon(banner.title, ImageSource.Remote(banner.image), Color(banner.color), onShow, onClick)
            }
        }
    }
}

@Composable
private fun BannerCardCommon(
    title: String,
    image: ImageSource,
    color: Color,
    onShow: () -> Unit,
    onClick: () -> Unit,
) {
    // The assigned width is divided by 109 dp; a ratio above 1.4 (about 152.6 dp) selects the
    // medium card. Two plain banners on a 328 dp content width get (328 − 8) / 2 = 160 dp, a ratio
    // of about 1.47, so they show medium cards. Fixed 109 dp tiles have a ratio of 1.0 and show
    // small cards.
    BoxWithConstraints {
        val width = maxWidth
        val elementWidth = 109.dp
        val coefficient = width / elementWidth

        if (coefficient > 1.4) {
            BannerCardMedium(title, image, color, onShow, onClick)
        } else {
            BannerCardSmall(title, image, color, onShow, onClick)
        }
    }
}

@Composable
private fun PersonalOffer(
    title: String,
    managerPhoto: String?,
    color: Color,
    singleBanner: Boolean,
    onShow: () -> Unit,
    onClick: () -> Unit,
) {
    // elementClickable comes before padding, so the padded area reacts to taps too.
    // onBecameVisible reports the show through onShow.
    Row(
        modifier = Modifier
            .height(109.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.accent)
            .elementClickable(onClick = onClick)
            .padding(12.dp)
            .bannerCardImageShining(color, 0.3f, -0.1f)
            .onBecameVisible { onShow() },
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The weighted column takes whatever width the photo leaves, and the spacer pushes the
        // manager label to the bottom.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .testTag("Personal_Offer_Name_Banner"),
                text = title,
                color = CC.text.inverse,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                style = if (singleBanner) Styles.cellsTitle else Styles.labelSmall,
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                modifier = Modifier
                    .testTag("Personal_Offer_Desc_Banner"),
                text = stringResource(R.string.from_manager),
                color = CC.text.inverse,
                style = if (singleBanner) Styles.bodySmall else Styles.labelXSmall,
            )
        }
        Space(12.dp)
        // The photo is drawn only when a URL exists. A corner radius of half its size makes it
        // round: 50 dp for a lone banner, 40 dp otherwise.
        if (managerPhoto != null) {
            val imageSize = if (singleBanner) 50.dp else 40.dp
            Image(
                painter = ImageSource.Remote(managerPhoto).toPainter(),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(imageSize / 2))
                    .size(imageSize)
                    .background(CC.static.white)
                    .testTag("Personal_Offer_Image_Banner")
            )
        }
    }
}

@Composable
private fun Custom(
    title: String,
    description: String?,
    image: ImageSource?,
    color: Color,
    onShow: () -> Unit,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .height(109.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.accent)
            .bannerCardImageShining(color, 0.6f)
            .elementClickable(onClick = onClick)
            .onBecameVisible { onShow() },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The text column takes the width left after the image. A null description becomes an
        // empty string.
        LineLimitedTexts(
            modifier = Modifier
                .weight(1f)
                .padding(12.dp),
            title = title,
            text = description.orEmpty(),
            titleStyle = Styles.cellsSmallTitle,
            titleColor = CC.text.inverse,
            textStyle = Styles.bodySmall,
            textColor = CC.text.inverse,
            maxLines = 4,
            space = 4.dp,
        )

        // The unbounded wrap lets the 153×162 dp image draw larger than its box, anchored at the
        // box's top-left. The tile's rounded clip cuts off whatever spills over the edge.
        if (image != null) {
            Box(
                modifier = Modifier.size(105.dp, 114.dp),
                contentAlignment = Alignment.BottomEnd,
            ) {
                Image(
                    painter = image.toPainter(),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize(align = Alignment.TopStart, unbounded = true)
                        .size(153.dp, 162.dp),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}

@Composable
private fun Chips() {
    // The 9 dp offset is applied after BannersRow places the chip, which shifts it beyond its
    // tile's right edge.
    Box(
        modifier = Modifier
            .offset(x = 9.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(
                Brush.linearGradient(
                    colors = listOf(Color(0xFFFFDAAE), Color(0xFFFF9F9F)),
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            modifier = Modifier
                .padding(horizontal = 6.dp, vertical = 4.dp)
                .testTag("Personal_Offer_Chips"),
            text = stringResource(R.string.new_badge),
            color = CC.static.black,
            style = Styles.labelXSmallNumeric,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
