/*
 * Draws a recommended-product card inside a parent column: a caption, a yield chart, the product
 * name with an optional logo, the maximum yield, and a description. All content comes from the
 * RecommendedProductViewState passed in. The only state the view keeps across recompositions is
 * the remembered hint target. When the product type reports isIis, an extra row appears with an
 * info icon; tapping it passes that icon's last measured position to showHint, so the caller can
 * anchor a tooltip there.
 */
package ru.zensabex.lk.presentation.recommended_product.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.chart.chart.ChartRecommendedProduct
import ru.zensabex.lk.presentation.recommended_product.RecommendedProductViewState
import ru.zensabex.ui.compose.components.display_elements.ProductLogo
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.rememberHintTarget
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.iconClickable

/**
 * The ColumnScope receiver is what makes Modifier.weight available to the two outer spacers, so
 * this must be called inside a Column.
 */
@Composable
fun ColumnScope.RecommendedProductView(
    state: RecommendedProductViewState,
    showHint: (target: Hintable.Target?, title: String, text: String) -> Unit,
) {
    // This spacer and the one at the end have equal weight, so they split the parent's leftover
    // height evenly and keep the card vertically centred.
    Spacer(modifier = Modifier.weight(1f))
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Paragraph(
            text = LL.auth_portfolio_recommendation_title,
            style = Styles.bodySecondary,
            color = CC.text.secondary,
            textAlign = TextAlign.Center,
        )
        Space(24.dp)
        ChartRecommendedProduct(
            points = state.chart
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 36.dp,
                    end = 16.dp,
                    bottom = 8.dp,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null mobileName becomes an empty string so the resource still formats. Each space
            // in the formatted name becomes a non-breaking space, so a name like "Best Fund" can't
            // be split across lines and wraps only as a whole after the prefix. weight(1f) gives
            // the text the width the logo doesn't use.
            Text(
                text = LL.auth_portfolio_recommendation_product_name +
                        stringResource(
                            R.string.recommended_product_quotation_marks,
                            state.adsProduct.mobileName ?: "",
                        ).split(" ").joinToString("\u00A0"),
                modifier = Modifier.weight(1f),
                color = CC.text.primary,
                style = Styles.cellsTitle,
            )
            // Without an image the logo box is skipped entirely and the name takes the full row
            // width.
            state.adsProduct.image?.let { logo ->
                Box(
                    modifier = Modifier.padding(
                        start = 12.dp,
                        top = 8.dp,
                        bottom = 8.dp,
                    )
                ) {
                    ProductLogo(
                        coloredImage = logo,
                    )
                }
            }
        }
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_triangle_up_16),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = CC.elements.success,
            )
            // The yield is shown only through AlfaFormatter.percent. The green up triangle is
            // drawn for any maxYield value.
            Text(
                text = AlfaFormatter.percent(state.maxYield),
                color = CC.text.primary,
                style = Styles.titleScreen,
            )
            if (state.adsProduct.type.isIis) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.main_screen_iis_13),
                        color = CC.text.success,
                        style = Styles.cellsSecondary,
                    )
                    Text(
                        text = stringResource(id = R.string.recommended_product_iis_vichet),
                        color = CC.text.primary,
                        style = Styles.cellsSecondary,
                    )
                    // The target is replaced on every layout pass of the icon, so a tap sends the
                    // latest measured position. showHint accepts a nullable target for the case
                    // where no position has been stored yet.
                    var target by rememberHintTarget()
                    // The hint text is read here because stringResource is composable and can't be
                    // called inside the click lambda.
                    val hint = stringResource(id = R.string.product_details_info_iis_deduction)
                    Icon(
                        painter = painterResource(id = R.drawable.ic_circle_info_inline_16),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .onGloballyPositioned { coordinates ->
                                target = coordinates.toTarget()
                            }
                            .iconClickable {
                                // The title comes from LL, while the body is the resource string
                                // read above.
                                showHint(
                                    target,
                                    LL.product_tax_deduction_hint,
                                    hint,
                                )
                            },
                        tint = CC.elements.secondary,
                    )
                }
            }
        }
        Paragraph(
            text = LL.auth_portfolio_recommendation_product_desc,
            style = Styles.bodySecondary,
            color = CC.text.secondary
        )
    }
    Spacer(modifier = Modifier.weight(1f))
}
