/*
 * Chooses what the DFA portfolio area shows, based on the field state and the DFA status inside
 * it. A DfaFieldState.Show holding DfaState.ShowProducts goes to DfaFullBlock with the portfolio
 * and the expand flags. Any other status goes to RenderBanners, which picks one banner composable
 * per DfaState subtype. Every field state other than Show draws a shimmer inside the padded
 * surface box. Clickable banners hand their own DfaState back through onBannerClick, so one
 * callback serves all of them.
 */
package ru.zensabex.lk.dfa.presentation.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.dfa.DfaProduct
import ru.zensabex.lk.LL
import ru.zensabex.lk.dfa.R
import ru.zensabex.lk.dfa.domain.model.DfaState
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.cc

@Composable
fun DfaField(
    state: DfaFieldState,
    onBannerClick: (DfaState) -> Unit,
    isExpanded: Boolean,
    isExpandable: Boolean = true,
    onClick: () -> Unit,
    onProductClick: (DfaProduct) -> Unit,
) {
    // Only DfaFieldState.Show carries a status. Every other field state falls to the shimmer
    // branch.
    when (state) {
        is DfaFieldState.Show -> {
            when (val status = state.status) {
                is DfaState.ShowProducts -> {
                    // This local shadows the parameter and allows expansion only when there is
                    // something to list. For example, isExpanded = true with an empty dfaList
                    // gives false, so DfaFullBlock gets a collapsed block.
                    val isExpanded = isExpanded && status.portfolio.dfaList.isNotEmpty()

                    DfaFullBlock(
                        dfaPortfolio = status.portfolio,
                        isExpanded = isExpanded,
                        isExpandable = isExpandable,
                        onProductClick = onProductClick,
                        onClick = onClick
                    )
                }

                else -> {
                    // At this point status can be any DfaState except ShowProducts, since the
                    // branch above already took that case.
                    RenderBanners(
                        status = status,
                        onBannerClick = onBannerClick
                    )
                }
            }
        }

        else -> {
            WrapPaddingsAndBackground {
                Loading()
            }
        }
    }
}

@Composable
private fun RenderBanners(
    status: DfaState,
    onBannerClick: (DfaState) -> Unit,
) {
    // The ShowProducts branch draws nothing. DfaField never sends that status here, because it
    // routes ShowProducts to DfaFullBlock instead.
    when (status) {
        is DfaState.ShowProducts -> return

        is DfaState.UnsignedZensaBexAgreement -> {
            // UnsignedZensaBexAgreement and DontHaveBankAccount share one banner. The click
            // passes the state itself, so onBannerClick can still tell them apart.
            RenderDefaultDfaBanners(
                state = status,
                onBannerClick = onBannerClick
            )
        }

        is DfaState.DontHaveBankAccount -> {
            RenderDefaultDfaBanners(
                state = status,
                onBannerClick = onBannerClick
            )
        }

        is DfaState.CreatingAccountInProgress -> {
            // No state or callback is passed here, so the in-progress banner cannot be clicked.
            DfaInProgressBanner()
        }

        is DfaState.UnsignedAlfaBankAgreement -> {
            // The unsigned agreement case gets its own banner, with a local illustration and a
            // 50-size arrow. A click forwards UnsignedAlfaBankAgreement unchanged.
            RenderGetYourCardBanner(
                state = status,
                onBannerClick = onBannerClick
            )
        }

        is DfaState.DfaPortfolioError -> {
            // The error banner gets the DfaPortfolioError instance, so onBannerClick receives the
            // error state itself when the cell is tapped.
            RenderErrorLoadingBanner(
                state = status,
                onBannerClick = onBannerClick
            )
        }
    }
}

@Composable
private fun RenderDefaultDfaBanners(
    state: DfaState,
    onBannerClick: (DfaState) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BodyTitle(
            text = LL.cfa_mvp_1_portfolio_title,
            textAlign = TextAlign.Start,
        )
        // The illustration loads remotely from a URL taken from LL. The gradient brush uses the
        // same surface color at both ends, so the card fill looks flat.
        CellCard(
            left = Left.Illustration(source = ImageSource.Remote(LL.cfa_mvp_1_portfolio_image_url)),
            middle = Middle.TitleParagraph(title = LL.cfa_mvp_1_portfolio_name),
            right = Right.Action(R.drawable.ic_chevron_right_24),
            onClick = { onBannerClick(state) },
            brush = Brush.linearGradient(listOf(cc.background.surface, cc.background.surface))
        )
    }
}

@Composable
private fun DfaInProgressBanner() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BodyTitle(
            text = LL.cfa_mvp_1_portfolio_title,
            textAlign = TextAlign.Start,
        )
        // The card has neither a right action nor an onClick, so nothing here responds to taps.
        // The clock icon sits inside the middle slot.
        CellCard(
            left = Left.Illustration(source = ImageSource.Res(R.drawable.ic_dfa_mini_40)),
            middle = Middle.MultilineTitle(
                title = LL.abaccount_banner_in_process_title,
                subtitle = LL.abaccount_banner_in_process_text,
                iconRes = R.drawable.ic_clock_16
            ),
            brush = Brush.linearGradient(listOf(cc.background.surface, cc.background.surface))
        )
    }
}

@Composable
private fun RenderGetYourCardBanner(
    state: DfaState,
    onBannerClick: (DfaState) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BodyTitle(
            text = LL.cfa_mvp_1_portfolio_title,
            textAlign = TextAlign.Start,
        )
        // The card text comes from Android string resources through stringResource, while the
        // section title still comes from LL.
        CellCard(
            left = Left.Illustration(source = ImageSource.Res(R.drawable.ic_dfa_mini_40)),
            middle = Middle.TitleParagraph(
                title = stringResource(R.string.dfa_banner_unsigned_alfabank_agreement_title),
                subtitle = stringResource(R.string.dfa_banner_unsigned_alfabank_agreement_text)
            ),
            right = Right.Action(R.drawable.ic_arrow_right_50),
            onClick = { onBannerClick(state) },
            brush = Brush.linearGradient(listOf(cc.background.surface, cc.background.surface))
        )
    }
}

@Composable
private fun RenderErrorLoadingBanner(
    state: DfaState,
    onBannerClick: (DfaState) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BodyTitle(
            text = LL.cfa_mvp_1_portfolio_title,
            textAlign = TextAlign.Start,
        )

        // This banner uses a plain Cell rather than CellCard. The wrapping box therefore supplies
        // the surface background and the 12dp rounded corners.
        WrapPaddingsAndBackground {
            val cellMiddle = Middle.MultilineTitle(
                title = stringResource(R.string.dfa_banner_error_title),
                subtitle = stringResource(R.string.dfa_banner_error_text)
            )

            // The sync icon is the right-hand action. The tap handler, however, is attached to the
            // whole Cell.
            val cellRight = Right.Action(R.drawable.ic_arrow_sync)

            Cell(
                middle = cellMiddle,
                right = cellRight,
                onClick = { onBannerClick(state) }
            )
        }
    }
}

@Composable
internal fun Loading() {
    // The internal visibility lets other code in this module reuse the same shimmer placeholder.
    CellShimmer(false)
}

@Composable
private fun WrapPaddingsAndBackground(
    content: @Composable BoxScope.() -> Unit,
) {
    // Padding is applied before background, so the gaps lie outside the rounded surface. The
    // surface is inset 16dp on the left and right, sits flush at the top, and leaves 12dp of empty
    // space below.
    Box(
        modifier = Modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp)
            .background(color = cc.background.surface, shape = RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Content runs in BoxScope and is placed at the top-start corner unless it sets its own
        // alignment.
        content()
    }
}
