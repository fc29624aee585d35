/*
 * Draws the product showcase detail screen as a column with rounded top corners that holds a list
 * of block states. While the list is short, a single shimmer placeholder stands in for the
 * content. Otherwise each block state is matched by type and handed to its own composable. The
 * callbacks of those composables (clicks, visibility, scroll-to-end) are wired to
 * ShowcaseDetailViewModel. The chart is the exception: it draws from a separate chartState, and
 * its clicks are also passed to the onBlockScrolling callback the caller supplies.
 */
package ru.zensabex.lk.presentation.showcase_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.domain.interactor.showcase.IntervalResult
import ru.zensabex.lk.presentation.showcase_detail.bottom.conditions.ConditionView
import ru.zensabex.lk.presentation.showcase_detail.bottom.management.ProductControls
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState
import ru.zensabex.lk.presentation.showcase_detail.view.AdsChartFieldState
import ru.zensabex.lk.presentation.showcase_detail.views.AboutProduct
import ru.zensabex.lk.presentation.showcase_detail.views.AboutProductPoints
import ru.zensabex.lk.presentation.showcase_detail.views.AdsChartView
import ru.zensabex.lk.presentation.showcase_detail.views.Categories as IndustriesCategories
import ru.zensabex.lk.presentation.showcase_detail.views.Industries
import ru.zensabex.lk.presentation.showcase_detail.views.ProductManager
import ru.zensabex.lk.presentation.showcase_detail.views.VideoBlock
import ru.zensabex.lk.presentation.showcase_detail.views.YieldCalculator
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.dense_cells.DenseCellsRow
import ru.zensabex.ui.compose.components.informers.CtaInformer
import ru.zensabex.ui.compose.components.informers.IconStatus
import ru.zensabex.ui.compose.components.informers.Informer
import ru.zensabex.ui.compose.components.informers.PromoInformer
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.ThemeLight
import ru.zensabex.ui.compose.utils.onBecameVisible
import ru.zensabex.ui.compose.utils.shimmerAlfa
import ru.zensabex.ui.views.product.Issuers as ProductIssuers

/**
 * Entry point of the detail content; blocks decides what is drawn and in what order, while
 * chartState supplies the chart data used only when a ChartState block is present.
 */
@Composable
fun ShowcaseDetailView(
    blocks: ImmutableList<ShowcaseDetailBlockState>,
    chartState: AdsChartFieldState.Show?,
    viewModel: ShowcaseDetailViewModel,
    onBlockScrolling: (ChartOutputData) -> Unit,
) {
    // The clip comes before the background so the fill follows the rounded top corners; the
    // padding comes after it so the 16dp top gap stays inside the coloured area.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp
                )
            )
            .background(CC.background.primary)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A list of three or fewer blocks is treated as not yet loaded. For example, 3 blocks show
        // the shimmer, while 4 blocks render all four through Blocks, including any with nothing
        // to draw.
        if(blocks.size <= 3) Shimmer()
        else Blocks(blocks, chartState, viewModel, onBlockScrolling)
    }
}

/**
 * Walks the list in order, so the on-screen order of sections is exactly the list order; each
 * state emits zero or more composables straight into the parent Column.
 */
@Composable
private fun Blocks(
    list: ImmutableList<ShowcaseDetailBlockState>,
    show: AdsChartFieldState.Show?,
    model: ShowcaseDetailViewModel,
    function: (ChartOutputData) -> Unit,
) {
        list.forEach { blockState ->
            when (blockState) {
                is ShowcaseDetailBlockState.ChartState -> {
                    // The chart block only marks the chart's position; if chartState is null the
                    // position stays empty rather than showing a placeholder.
                    if (show != null) {
                        Chart(show, model, function)
                    }
                }

                is ShowcaseDetailBlockState.ConditionState -> {
                    // onItemsScrolled reports a boolean; only true notifies the view model, so
                    // scroll events that have not reached the end are dropped.
                    ConditionView(
                        state = blockState.state,
                        onClick = {
                            model.onConditionClick(blockState.state)
                        },
                        onItemsScrolled = {
                            if (it) model.onConditionItemsScrolledToEnd()
                        },
                        onBecameVisible = model::onConditionBecomeVisible
                    )
                }

                is ShowcaseDetailBlockState.AboutProductState -> About(blockState, model)

                is ShowcaseDetailBlockState.FaqState -> Faq(blockState, model)

                is ShowcaseDetailBlockState.ProductOperationsState -> {
                    // The "all" title click passes the raw fundId value along with the block's
                    // source and product type, so the view model can open the full operations list
                    // for that fund.
                    ProductControls(
                        operations = blockState.allOperations,
                        type = blockState.type,
                        onTitleAllClicked = {
                            model.onAllProductOperationsClicked(
                                blockState.fundId.value,
                                blockState.from,
                                blockState.type
                            )
                        },
                        onBecameVisible = model::onAllFundControlsBecomeVisible
                    )
                }

                is ShowcaseDetailBlockState.ProductManagerState -> {
                    ProductManager(
                        manager = blockState.manager,
                        type = blockState.ads.type,
                        onClick = {
                            model.onManagerClick(blockState.ads.identifier)
                        },
                        onBecameVisible = model::onManagerBecomeVisible
                    )
                }

                is ShowcaseDetailBlockState.CategoriesState -> Categories(blockState, model)

                is ShowcaseDetailBlockState.IssuersState -> Issuers(blockState, model)

                is ShowcaseDetailBlockState.VideoState -> {
                    VideoBlock(
                        state = blockState,
                        onVideoStarted = model::onVideoStarted,
                        onVideoBecameVisible = model::onVideoBecameVisible,
                        onPdfClick = model::onPdfClick
                    )
                }

                is ShowcaseDetailBlockState.ComboProductSwitcherState -> {
                    // The switch only reflects isIis and has no handler of its own here; both the
                    // card click and the middle icon click route to the same onLinkedProductClick
                    // with the block's id.
                    CellCard(
                        middle = Middle.LabeledValueInverse(
                            label = stringResource(R.string.combo_switcher_title),
                            value = stringResource(R.string.combo_switcher_text),
                        ),
                        right = Right.Switch(checked = blockState.isIis),
                        onClick = {
                            model.onLinkedProductClick(blockState.id)
                        },
                        onMiddleIconClick = {
                            model.onLinkedProductClick(blockState.id)
                        }
                    )
                }

                is ShowcaseDetailBlockState.QualifyState -> {
                    QualBannerView(model::onQualifyBannerClick)
                }

                is ShowcaseDetailBlockState.ReplenishBanner -> {
                    // Title and message come from LL while the button label comes from Android
                    // string resources, so the two sources are localised separately.
                    CtaInformer(
                        title = LL.product_no_buy_title,
                        buttonText = stringResource(id = R.string.product_no_buy_pay),
                        message = LL.product_no_buy_text,
                        onClick = model::onBannerReplenishClick,
                    )
                }

                is ShowcaseDetailBlockState.RiskState -> {
                    // The message comes from the banner state's getText, which receives the LL
                    // risk-profile text as its argument; title, button and the local drawable are
                    // fixed.
                    PromoInformer(
                        title = LL.showcase_product_risk_profile_title,
                        message = blockState.banner.getText(LL.showcase_product_risk_profile_text),
                        buttonText = LL.showcase_product_risk_profile_button,
                        image = ImageSource.Res(R.drawable.ic_risk_showcase_informer),
                        onClick = model::onRiskProfileClick,
                    )
                }

                is ShowcaseDetailBlockState.CalculatorState -> {
                    YieldCalculator(model::onCalculatorClick)
                }

                is ShowcaseDetailBlockState.IisBanner -> {
                    PromoInformer(
                        title = LL.showcase_iis_title,
                        message = LL.showcase_iis_subtitle,
                        buttonText = stringResource(R.string.details),
                        image = ImageSource.Remote(LL.showcase_iis_image),
                        onClick = model::onIisBannerClick,
                    )
                }

                is ShowcaseDetailBlockState.IntervalBlock -> {
                    // LatePurchase swaps the literal placeholder "%purchasePeriod.from%" in the LL
                    // text for buyFrom formatted with DAY_TEXT_MONTH. Purchase shows the "opened"
                    // text. Any other interval result, like any unmatched block type below,
                    // renders nothing.
                    when (val intervalData = blockState.intervalData) {
                        is IntervalResult.LatePurchase -> {
                            Informer(
                                message = LL.interval_fund_purchase_closed
                                    .replace(
                                        "%purchasePeriod.from%",
                                        AlfaFormatter.formatDate(
                                            intervalData.buyFrom,
                                            DatePattern.DAY_TEXT_MONTH
                                        )
                                    ),
                                title = stringResource(R.string.fund_interval_informer_title),
                                iconRes = R.drawable.ic_time_clock_24
                            )
                        }

                        // Matched by equality rather than with is, so Purchase is a single value
                        // with no data of its own.
                        IntervalResult.Purchase -> {
                            Informer(
                                message = LL.interval_fund_purchase_opened,
                                title = stringResource(R.string.fund_interval_informer_title),
                                iconRes = R.drawable.ic_time_clock_24
                            )
                        }

                        else -> Unit
                    }
                }

                else -> Unit
            }
        }
}

/**
 * Renders up to two parts, both depending on adBlock: the points list whenever adBlock exists, and
 * the text card only when adBlock also has a blockTitle. A null adBlock therefore leaves the block
 * empty.
 */
@Composable
private fun About(blockState: ShowcaseDetailBlockState.AboutProductState, model: ShowcaseDetailViewModel) {
    blockState.info.adBlock?.let { adBlock ->
        AboutProductPoints(
            info = adBlock,
            onClick = model::onAboutProductPointClick
        )
    }
    // The heading is chosen by isPif between the fund and strategy strings. The resolved title and
    // text are captured so the click handler passes the same strings the card displays.
    blockState.info.adBlock?.blockTitle?.let { text ->
        val title = stringResource(
            if (blockState.type.isPif) R.string.about_fund else R.string.about_strategy
        )
        AboutProduct(
            title = title,
            text = text,
            about = null,
            onClick = {
                model.onAboutProductClick(title, text)
            },
            onBecameVisible = model::onAboutProductBecomeVisible
        )
    }
}

/**
 * The chart click goes first to the view model and then to the caller's callback, so the view
 * model has handled the selection before the outer screen reacts.
 */
@Composable
private fun Chart(
    show: AdsChartFieldState.Show,
    model: ShowcaseDetailViewModel,
    function: (ChartOutputData) -> Unit
) {
    AdsChartView(
        show,
        periodChanged = model::onPeriodChanged,
        onCalendarClicked = model::onCalendarClicked,
        onFullChartClicked = model::onFullChartClicked,
        onChartClicked = {
            model.onChartClicked(it)
            function.invoke(it)
        },
        onChartBecomeVisible = model::onChartBecomeVisible
    )
}

/**
 * Renders the top five issuers plus news. The "show all" action passes the localised section title
 * to the view model, and issuer taps are reported as news clicks.
 */
@Composable
private fun Issuers(blockState: ShowcaseDetailBlockState.IssuersState, model: ShowcaseDetailViewModel) {
    // stringResource is composable and cannot be called inside the onShowAll lambda, so the title
    // is resolved here during composition and captured.
    val title = stringResource(R.string.product_details_info_issuer_title)
    ProductIssuers(
        issuers = blockState.top5Issuers,
        news = blockState.news,
        hasMore = blockState.hasMore,
        onShowAll = {
            model.onAllIssuersClicked(title)
        },
        onIssuerClick = model::onNewsClickFromContent,
        onBecameVisible = model::onIssuersBecomeVisible
    )
}

@Composable
private fun Categories(
    blockState: ShowcaseDetailBlockState.CategoriesState,
    model: ShowcaseDetailViewModel
) {
    // When both assets and groups are empty the whole card is skipped, including its visibility
    // tracking; if only one is empty the card is still drawn with that sub-view empty.
    if (blockState.assets.isEmpty() && blockState.groups.isEmpty()) return
    // The outer 16dp padding acts as a margin before clip and background. The second padding adds
    // vertical space inside the surface. The visibility hook sits on the finished card, so it
    // fires for the section as a whole.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.surface)
            .padding(top = 16.dp, bottom = 16.dp)
            .onBecameVisible(action = model::onCategoriesBecomeVisible),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        IndustriesCategories(blockState.assets)
        // Like the conditions list, the groups row reports a boolean, and only true is forwarded
        // as scrolled-to-end.
        Industries(blockState.groups) {
            if (it) model.onIndustriesItemsScrolledToEnd()
        }
    }
}

@Composable
private fun Faq(blockState: ShowcaseDetailBlockState.FaqState, model: ShowcaseDetailViewModel) {
    // The subtitle for the news entry is picked once by isPif and reused by both layouts that show
    // news.
    val newsSubtitleId = if (blockState.type.isPif) {
        R.string.about_fund
    } else {
        R.string.about_strategy
    }

    // The section is drawn inside ThemeLight, so its cells use that theme regardless of the
    // surrounding one.
    ThemeLight {
        // Picks a layout from the two flags: both present gives a two-cell row, either one alone
        // gives a single card, and neither matches no branch, so nothing is drawn.
        when {
            blockState.faq.isNotEmpty() && blockState.hasNews -> {
                DenseCellsRow(
                    values = listOf(
                        Middle.MultilineTitle(
                            title = stringResource(R.string.news_title),
                            subtitle = stringResource(newsSubtitleId),
                            iconRes = R.drawable.ic_right_24,
                        ),
                        Middle.MultilineTitle(
                            title = stringResource(R.string.faq),
                            subtitle = stringResource(R.string.showcase_about_faq),
                            iconRes = R.drawable.ic_right_24,
                        ),
                    ),
                    onMiddleClicks = { index ->
                        when (index) {
                            // The index follows the order of the values list above (0 is news, 1
                            // is FAQ); any other index is ignored.
                            0 -> model.onNewsClicked(blockState.type)
                            1 -> model.onFaqClicked(blockState.faq)
                        }
                    },
                )
            }

            // News alone gets an illustrated card with the megaphone image instead of the trailing
            // arrow used in the paired row.
            blockState.faq.isEmpty() && blockState.hasNews -> {
                CellCard(
                    left = Left.Illustration(
                        source = ImageSource.Res(R.drawable.ic_megaphone)
                    ),
                    middle = Middle.MultilineTitle(
                        title = stringResource(R.string.news_title),
                        subtitle = stringResource(newsSubtitleId),
                    ),
                    onClick = {
                        model.onNewsClicked(blockState.type)
                    }
                )
            }

            // FAQ alone shows a plain card with no left slot, passing the full faq list to the
            // view model on click.
            blockState.faq.isNotEmpty() && !blockState.hasNews -> {
                CellCard(
                    middle = Middle.MultilineTitle(
                        title = stringResource(R.string.faq),
                        subtitle = stringResource(R.string.showcase_about_faq),
                    ),
                    onClick = {
                        model.onFaqClicked(blockState.faq)
                    },
                )
            }
        }
    }
}

/**
 * Loading placeholder: a fixed 470dp-high full-width drawable with the shimmer effect applied; the
 * null content description leaves it unannounced by accessibility services.
 */
@Composable
private fun Shimmer() {
    Image(
        painterResource(id = R.drawable.ic_showcase_detail_blocks_loader),
        null,
        modifier = Modifier
            .fillMaxWidth()
            .height(470.dp)
            .shimmerAlfa()
    )
}

/**
 * Qualification banner built from LL texts with an ERROR-status diamond icon; the whole informer
 * forwards taps to the given callback.
 */
@Composable
private fun QualBannerView(onClick: () -> Unit) {
    Informer(
        message = LL.qual_banner_text,
        title = LL.qual_banner_title,
        iconRes = R.drawable.ic_diamond_24,
        iconStatus = IconStatus.ERROR,
        onClick = onClick

    )
}
