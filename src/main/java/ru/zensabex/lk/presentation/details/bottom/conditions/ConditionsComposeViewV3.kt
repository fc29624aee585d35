/*
 * Lays out the conditions section of an investment product inside a Compose column, in a fund
 * layout and a DU layout. Entry points take either a client's `ClientProductInfo` (fund or
 * contract) or a `FullAdsProduct`; the ads entry point picks the layout from `identifier.isFund`.
 * The fund layout shows specification groups, then an increment commission list and a sale
 * commission list. The DU layout shows stacked `Groups` and an optional common-info block. Hint
 * callbacks are passed down unchanged to `Groups`; each commission list adds its own `AdsHintTag`,
 * so the caller can tell which list asked for the hint.
 */
package ru.zensabex.lk.presentation.details.bottom.conditions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.AdsHintTag
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.getPifIncrementCommissions
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.getPifSaleCommissionsData
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.rememberHintTarget
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.client_product_conditions_du_info_components
import ru.zensabex.ui.renderComponents

@Composable
fun ColumnScope.RenderFundConditionsV3(
    clientProductInfo: ClientProductInfo.FundInfo,
    showHintWithTag: (Hintable.Target, String, AdsHintTag) -> Unit
) {
    // Read once here because the commission helpers below are called on a `Context`.
    val context = LocalContext.current
    Groups(clientProductInfo.getFundSpecificationBlocks(), showHint = showHintWithTag)
    Space(16.dp)
    val tariffs = clientProductInfo.fund.tariffs
    // A null `tariffs`, or a missing list, becomes an empty list, so the section still draws its
    // title and hint icon but no rows. The lambda turns the two-argument hint into the
    // three-argument callback by fixing the increment tag.
    CommissionsPifV3(
        title = LL.product_pif_increment_title,
        hint = LL.product_pif_increment_hint,
        data = context.getPifIncrementCommissions(tariffs?.increment ?: emptyList()),
        showHint = { t, s -> showHintWithTag(t, s, AdsHintTag.PIF_COMMISSION_INCREMENT) }
    )
    Space(16.dp)
    // Same as the block above, but uses the sale tariffs and the sell tag.
    CommissionsPifV3(
        title = LL.product_pif_sell_title,
        hint = LL.product_pif_sell_hint,
        data = context.getPifSaleCommissionsData(tariffs?.sale ?: emptyList()),
        showHint = { t, s -> showHintWithTag(t, s, AdsHintTag.PIF_COMMISSION_SELL) }
    )
}

@Composable
fun RenderDuConditionsV3(
    clientProductInfo: ClientProductInfo.ContractInfo,
    showHintWithTag: (Hintable.Target, String, AdsHintTag) -> Unit
) {
    val productTariffs = clientProductInfo.strategy.productTariffs

    // The contract number is wrapped in a one-item list so it goes through the same `Groups`
    // rendering as the other blocks, with a divider below it.
    Groups(
        items = listOf(getDuAgreement(clientProductInfo.contractNumber)),
        divider = true,
        showHint = showHintWithTag
    )

    Groups(
        items = clientProductInfo.getDuSpecificationBlocks(),
        divider = true,
        showHint = showHintWithTag
    )

    // No divider is passed here, unlike the two groups above.
    Groups(
        items = productTariffs.getDuSpecificationTariffs(),
        showHint = showHintWithTag
    )

    // Only when the strategy flag is set is the heading drawn, with 12 dp of space above and below
    // it, followed by the shared info components.
    if (clientProductInfo.strategy.showCommonInfo) {
        Spacer(Modifier.height(12.dp))
        SegmentTitleDu(text = stringResource(R.string.showcase_product_condition_title_investment))
        Spacer(Modifier.height(12.dp))
        LL.client_product_conditions_du_info_components.renderComponents()
    }
}

@Composable
fun RenderAdsConditionsV3(
    ads: FullAdsProduct,
    showHintWithTag: (Hintable.Target, String, AdsHintTag) -> Unit
) {
    // The `Column` supplies the `ColumnScope` that both branch functions need as receivers, so
    // those functions can only be called inside a column.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Exactly one layout is rendered: fund products get the commission lists, and all others
        // get the DU groups.
        if (ads.identifier.isFund) {
            RenderAdsFundConditionsV3(ads, showHintWithTag)
        } else {
            RenderAdsDuConditionsV3(ads, showHintWithTag)
        }
    }
}

@Composable
fun ColumnScope.RenderAdsDuConditionsV3(
    ads: FullAdsProduct,
    showHintWithTag: (Hintable.Target, String, AdsHintTag) -> Unit
) {
    Groups(
        items = ads.getDuSpecificationBlocks(),
        divider = true,
        showHint = showHintWithTag
    )

    Groups(
        items = ads.strategyTariffs.getDuSpecificationTariffs(),
        showHint = showHintWithTag
    )

    // Same optional block as in `RenderDuConditionsV3`, but here the flag comes from the ads
    // product and not from a strategy.
    if (ads.showStrategyCommonInfo) {
        Spacer(Modifier.height(12.dp))
        SegmentTitleDu(text = stringResource(R.string.showcase_product_condition_title_investment))
        Spacer(Modifier.height(12.dp))
        LL.client_product_conditions_du_info_components.renderComponents()
    }
}

@Composable
fun ColumnScope.RenderAdsFundConditionsV3(
    ads: FullAdsProduct,
    showHintWithTag: (Hintable.Target, String, AdsHintTag) -> Unit
) {
    val context = LocalContext.current
    Groups(ads.getFundSpecificationBlocks(), showHint = showHintWithTag)
    Space(16.dp)
    // Nullable here as well; the elvis fallbacks below keep each commission list renderable when
    // it is absent.
    val tariffs = ads.fundTariffs
    CommissionsPifV3(
        title = LL.product_pif_increment_title,
        hint = LL.product_pif_increment_hint,
        data = context.getPifIncrementCommissions(tariffs?.increment ?: emptyList()),
        showHint = { t, s -> showHintWithTag(t, s, AdsHintTag.PIF_COMMISSION_INCREMENT) }
    )
    Space(16.dp)
    CommissionsPifV3(
        title = LL.product_pif_sell_title,
        hint = LL.product_pif_sell_hint,
        data = context.getPifSaleCommissionsData(tariffs?.sale ?: emptyList()),
        showHint = { t, s -> showHintWithTag(t, s, AdsHintTag.PIF_COMMISSION_SELL) }
    )
}

/**
 * Each pair holds a percent and a label. In the loop, `title` means the pair's label and hides the
 * function parameter of the same name. A pair `(p, label)` becomes one row whose text is the
 * formatted `p`, then " - ", then `label`.
 */
@Composable
private fun CommissionsPifV3(
    title: String,
    hint: String,
    data: List<Pair<Double, String>>,
    showHint: (Hintable.Target, String) -> Unit
) {
    SegmentTitle(title, hint, showHint)
    data.forEach { (percent, title) ->
        ListItemPrimary(text = TextContent.Plain("${AlfaFormatter.percent(percent)} - $title"))
    }
}

@Composable
fun SegmentTitle(text: String, hint: String, showHint: (Hintable.Target, String) -> Unit) {
    // Holds the icon's on-screen position. `onGloballyPositioned` refreshes it after each layout,
    // and the click reads it when it fires, so `showHint` gets the icon's latest position together
    // with the hint text.
    val target = rememberHintTarget()
    Row(
        Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(R.drawable.ic_circle_info_16), "", Modifier
            .testTag("fee_hint")
            .clearClickable { showHint.invoke(target.value, hint) }
            .onGloballyPositioned { target.value = it.toTarget() }
            .size(16.dp)
            .padding(vertical = 2.dp), CC.elements.secondary)
        // `weight(1f)` gives the text the width left after the icon and its padding.
        Text(text, Modifier
            .testTag("fee_header")
            .padding(start = 4.dp)
            .weight(1f), CC.text.secondary, style = Styles.bodySecondary)
    }
}

/**
 * Uses the same text colour, style and `fee_header` test tag as `SegmentTitle`, but has no hint
 * icon and no bottom padding.
 */
@Composable
fun SegmentTitleDu(text: String) {
    Text(text, Modifier
        .padding(horizontal = 16.dp)
        .testTag("fee_header"), CC.text.secondary, style = Styles.bodySecondary)
}
