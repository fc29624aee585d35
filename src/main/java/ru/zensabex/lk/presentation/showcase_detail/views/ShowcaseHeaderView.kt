/*
 * Draws the top of a showcase detail screen from a nullable header state. While the state or its
 * product is missing, it shows shimmer placeholders for the image, the title lines and the
 * profitability row. Once data arrives it shows the remote image, the title, a subtitle (a special
 * tax-deduction row for IIS products) and one of two profitability blocks. Hint callbacks get a
 * Hintable.Target. For the IIS icon, Icon16 builds that target from the icon's own layout
 * position, so the caller can anchor a hint next to it.
 */
package ru.zensabex.lk.presentation.showcase_detail.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.lk.LL
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailHeaderState
import ru.zensabex.lk.presentation.utils.getPresentName
import ru.zensabex.rebalance.presentation.banner.RebalanceProfitabilityView
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.dense_cells.DenseCellsRow
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.rememberHintTarget
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.ThemeDark
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.compose.utils.shimmerAlfa
import ru.zensabex.ui.compose.utils.imageShining
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.lk.R

/**
 * A null state and a state with null ads both render the loading layout. onIisHintClick is passed
 * only to the IIS subtitle icon, and onHintClick only to the profitability blocks.
 */
@Composable
fun ShowcaseHeaderView(
    state: ShowcaseDetailHeaderState?,
    onHeaderPercentsClicked: () -> Unit,
    onHeaderMinSumClicked: () -> Unit,
    onIisHintClick: ((Hintable.Target) -> Unit)? = null,
    onHintClick: ((Hintable.Target) -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .background(
                color = CC.background.primary
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The Box stacks its children, so the coloured glow Spacer is drawn behind the product
        // image. The bottom padding separates the whole stack from the title.
        Box(modifier = Modifier.padding(bottom = 16.dp)) {
            // The glow exists only when the image carries a colour. Without one, no Spacer is
            // emitted and there is no default glow.
            state?.ads?.image?.color?.let {
                Spacer(
                    modifier = Modifier
                        .size(200.dp, 100.dp)
                        .imageShining(
                            color = Color(it),
                            alpha = 0.6f,
                            x = 150.dp,
                            y = 150.dp,
                            radius = 20.dp,
                        )
                        .clip(CircleShape),
                )
            }

            // The loaded and placeholder images share the same 200x170 size and the same test tag.
            // The layout does not jump when data arrives, and UI tests find the node in either
            // state.
            val image = state?.ads?.image
            if (image != null) {
                Image(
                    modifier = Modifier
                        .size(200.dp, 170.dp)
                        .testTag("Showcase_Header_Image"),
                    painter = ImageSource.Remote(image.url).toPainter(),
                    contentDescription = "",
                    contentScale = ContentScale.FillWidth,
                )
            } else {
                Image(
                    modifier = Modifier
                        .size(200.dp, 170.dp)
                        .shimmerAlfa()
                        .testTag("Showcase_Header_Image"),
                    painter = painterResource(R.drawable.showcase_header_shimmer),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            }
        }

        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // When ads is null, two shimmer bars stand in for the title and the subtitle. In the
            // else branch the null check lets state.ads be used directly.
            if (state?.ads == null) {
                TextShimmer(184.dp, 28.dp)
                TextShimmer(113.dp, 16.dp)
            } else {
                Text(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                        .testTag("Showcase_Header_Title"),
                    text = state.ads.displayName,
                    textAlign = TextAlign.Center,
                    style = Styles.titleScreen,
                    color = CC.text.primary,
                )

                // IIS products replace the plain subtitle with the percent, tax-deduction and
                // info-icon row. Other products show ptypeName, or the localized type name when
                // ptypeName is null.
                if (state.ads.type.isIis) {
                    RenderIisSubTitle(onIisHintClick)
                } else {
                    Text(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 8.dp)
                            .testTag("Showcase_Header_Subtitle"),
                        text = state.ads.ptypeName ?: stringResource(state.ads.type.getPresentName()),
                        style = Styles.bodySecondary,
                        color = CC.text.secondary,
                    )
                }
            }
            Space(16.dp)

            // Rebalance advice wins over the default profitability row whenever it is present.
            // hasHint is true only if yieldHint contains non-whitespace text, and a null hint
            // counts as blank.
            if (state?.rebalanceAdvice != null) {
                RebalanceProfitabilityView(
                    rebalanceAdvice = state.rebalanceAdvice,
                    hasHint = (state.ads!!.yieldHint ?: "").isNotBlank(),
                    onHintClick = onHintClick,
                )
            } else if (state?.ads != null) {
                DefaultProfitabilityView(
                    product = state.ads,
                    onHeaderPercentsClicked = onHeaderPercentsClicked,
                    onHeaderMinSumClicked = onHeaderMinSumClicked,
                    onHintClick = onHintClick,
                )
            } else {
                // With neither advice nor ads, a full-width shimmer image keeps space for the
                // profitability row.
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shimmerAlfa(),
                    painter = painterResource(R.drawable.showcase_row_shimmer),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            }

            Space(6.dp)
        }
    }
}

/**
 * Builds a two-cell dense row under the dark theme: profitability first, minimum amount second.
 * The click handler maps cells by position, so reordering the list requires changing the index
 * mapping too.
 */
@Composable
private fun DefaultProfitabilityView(
    product: FullAdsProduct,
    onHeaderPercentsClicked: () -> Unit,
    onHeaderMinSumClicked: () -> Unit,
    onHintClick: ((Hintable.Target) -> Unit)? = null,
) {
    ThemeDark {
        // Both entries are always non-null, so the list always holds two cells. The info icon is
        // added only when yieldHint is neither null nor empty. With a whitespace-only hint, this
        // check shows the icon, while the rebalance branch's isNotBlank check would report no
        // hint.
        val list = listOfNotNull(
            Middle.Profitability(
                product.type.getLabel(),
                product.yieldInfo.value,
                product.currency,
                product.yieldInfo.text,
                if (!product.yieldHint.isNullOrEmpty()) R.drawable.ic_info_circle_outline_24 else null,
                true,
            ),
            Middle.MultilineTitleInverse(
                title = stringResource(R.string.info_min_amount_full),
                text = stringResource(
                    R.string.increment_range_3,
                    AlfaFormatter.money(product.rubMinAmount),
                ),
            ),
        )

        // The icon click forwards its target to onHintClick when one is given. Without a handler,
        // the click is ignored.
        DenseCellsRow(
            values = list,
            onMiddleClicks = { index ->
                when (index) {
                    // Index 0 is the profitability cell and index 1 the minimum-amount cell,
                    // matching the order of list. Any other index does nothing.
                    0 -> onHeaderPercentsClicked()
                    1 -> onHeaderMinSumClicked()
                }
            },
            onMiddle1IconClicks = { onHintClick?.invoke(it) },
        )
    }
}

/**
 * The percent text, the label and the icon are each aligned to the row bottom, so their lower
 * edges line up despite different text styles. The horizontal padding on the label spaces it from
 * both neighbours.
 */
@Composable
private fun RenderIisSubTitle(onClick: ((Hintable.Target) -> Unit)?) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.Bottom)
                .testTag("iis_Subtitle_Percent"),
            text = stringResource(R.string.iis_percent),
            style = Styles.titleBody,
            color = CC.text.success,
        )
        Text(
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .align(Alignment.Bottom)
                .testTag("iis_Subtitle_Text"),
            text = stringResource(R.string.tax_deduction),
            style = Styles.bodyPrimary,
            color = CC.text.primary,
        )
        Icon16(
            res = R.drawable.ic_iis_info_16,
            onClick = onClick,
        )
    }
}

/**
 * PIF types get the fund yield title, and every other type gets the strategy yield title.
 */
private fun EnlargedType.getLabel(): String {
    return when {
        this.isPif -> LL.fund_yield_title
        else -> LL.strategy_yield_title
    }
}

/**
 * A childless Column used as a placeholder bar for one text line. The padding comes before width
 * and height, so the shimmer and background cover exactly width by height, and the vertical 3dp
 * separates stacked bars. For example, TextShimmer(184.dp, 28.dp) occupies 216 by 34 dp including
 * padding.
 */
@Composable
private fun TextShimmer(width: Dp, height: Dp) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 3.dp)
            .width(width = width)
            .height(height = height)
            .shimmerAlfa()
            .background(
                color = Color(0x1AFFFFFF),
                shape = RoundedCornerShape(5.dp),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {}
}

/**
 * A 16dp tinted icon aligned to the bottom of its Row. It reports its latest on-screen position so
 * that a hint can be anchored to it.
 */
@Composable
private fun RowScope.Icon16(
    @DrawableRes res: Int,
    modifier: Modifier = Modifier,
    onClick: ((Hintable.Target) -> Unit)? = null,
    tintColor: Color = CC.elements.secondary,
) {
    // Every layout pass overwrites this remembered target with the icon's current coordinates.
    // Later clicks therefore see the position from the most recent layout, not the first
    // composition.
    val target = rememberHintTarget()
    // The lambda reads target.value when it is invoked, not when it is created, so it picks up
    // coordinates recorded after composition. When onClick is null, the callback is null as well.
    val callback: (() -> Unit)? = onClick?.let { { onClick(target.value) } }
    Image(
        modifier = modifier
            .padding(bottom = 2.dp)
            .align(alignment = Alignment.Bottom)
            .size(16.dp)
            .onGloballyPositioned { coordinates -> target.value = coordinates.toTarget() }
            .iconClickable(onClick = callback)
            .testTag("iis_Subtitle_Icon"),
        painter = painterResource(res),
        contentDescription = "",
        colorFilter = ColorFilter.tint(tintColor),
    )
}
