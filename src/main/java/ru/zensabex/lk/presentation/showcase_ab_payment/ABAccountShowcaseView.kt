/*
 * Builds the Compose screen for one account: a back navigation bar, a balance header, a refill
 * cell, and a content area below them. The content area follows contentState. Loading shows a
 * shimmering placeholder image, ShowBlocks renders each visible block followed by a disclaimer and
 * an all-products button, and any other state leaves the area empty. Nothing here holds screen
 * state apart from the remembered scroll state, and every user event is passed out through the
 * callbacks.
 */
package ru.zensabex.lk.presentation.showcase_ab_payment

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockState
import ru.zensabex.lk.presentation.showcase.blocks.ContentState
import ru.zensabex.ui.compose.components.buttons.InverseButton
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.modifyIf

/**
 * Public entry point, which the caller recomposes with a new contentState as data arrives. The
 * header and the refill cell are built from account alone, so they show while the blocks are still
 * loading.
 */
@Composable
fun ABAccountShowcaseView(
    account: ABAccount,
    contentState: ContentState,
    onRefill: () -> Unit,
    onDisclaimer: () -> Unit,
    onAllProducts: () -> Unit,
    onBack: () -> Unit,
    onAction: (BlockAction, Int) -> Unit
) {
    Column(
        modifier = Modifier
            .background(color = CC.background.primary)
            .fillMaxHeight()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NavBar(
            onBackClick = onBack
        )

        // This one flag decides both whether the content column scrolls and, together with the
        // when below, which content is shown.
        val isLoading = contentState is ContentState.Loading
        Column(
            modifier = Modifier
                // The shimmer placeholder is shown without scrolling
                .modifyIf(!isLoading) {
                    // While isLoading is true this lambda is the only place the scroll state is
                    // requested.
                    verticalScroll(rememberScrollState())
                }
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Balance(
                balance = account.balance,
                pan = account.maskedNumber,
                name = account.name
            )

            ReplenishButton(
                onRefill = onRefill
            )

            // The when has an else branch, so a ContentState other than Loading or ShowBlocks
            // leaves only the header and the refill cell on screen.
            when (contentState) {
                ContentState.Loading -> {
                    Loading()
                }
                is ContentState.ShowBlocks -> {
                    ShowcaseBlocks(
                        contentState,
                        onAction,
                        onDisclaimerClick = onDisclaimer,
                        onAllProductsClick = onAllProducts
                    )
                }
                else -> Unit
            }
        }
    }
}

@Composable
private fun Loading() {
    // The placeholder is a single static drawable with no content description, cropped to the full
    // width, with the shimmer effect drawn over it.
    Image(
        painter = ImageSource.Res(R.drawable.ic_showcase_shimmer).toPainter(),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .shimmer(),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun ShowcaseBlocks(
    blocks: ContentState.ShowBlocks,
    onAction: (BlockAction, Int) -> Unit,
    onDisclaimerClick: () -> Unit,
    onAllProductsClick: () -> Unit
) {
    // filterIsInstance keeps only the Show entries and drops every other BlockState. Type
    // arguments are erased at runtime, so the check matches a Show whatever its data type, and the
    // list order sets the display order.
    blocks
        .blocks
        .filterIsInstance<BlockState.Show<Any>>()
        .forEach { show ->
            key(show.id) {
                // Each block's render gets that block's own data, and any action it raises reaches
                // onAction together with show.id, so one handler can tell the blocks apart.
                show.render.Content(show.data) { action ->
                    onAction(action, show.id)
                }
            }
        }

    Box(
        modifier = Modifier.padding(vertical = 12.dp)
    ) {
        Disclaimer(
            text = stringResource(R.string.showcase_disclaimer),
            textAlign = TextAlign.Center,
            onClick = {
                onDisclaimerClick()
            },
        )
    }

    // The button box has the same background color as the screen and extra vertical padding below
    // the last block.
    Box(
        modifier = Modifier
            .background(color = CC.background.primary)
            .padding(horizontal = 16.dp, vertical = 48.dp),
    ) {
        InverseButton(
            text = stringResource(R.string.watch_see_product),
            onClick = onAllProductsClick,
        )
    }
}


@Composable
private fun ReplenishButton(
    onRefill: () -> Unit
) {
    CellCard(
        left = Left.Illustration(
            source = ImageSource.Res(R.drawable.ic_refill),
        ),
        middle = Middle.MultilineTitle(
            title = stringResource(R.string.refill),
            subtitle = stringResource(R.string.this_account)
        ),
        right = Right.Action(R.drawable.ic_arrow_right),
        onClick = onRefill
    )
}

/**
 * Public, so other screens can reuse this balance header.
 */
@Composable
fun Balance(
    balance: Money,
    name: String,
    pan: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = AlfaFormatter.money(balance),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = Styles.titleScreen,
            color = CC.text.primary,
        )
        // Example: name "Savings" with pan "··1234" gives "Savings ··1234", while an empty pan
        // gives just "Savings" with no trailing space.
        Text(
            text = if (pan.isEmpty()) {
                name
            } else {
                "$name $pan"
            },
            modifier = Modifier
                .padding(top = 4.dp, bottom = 8.dp)
                .align(Alignment.CenterHorizontally),
            style = Styles.bodySecondary,
            color = CC.text.secondary,
        )
    }
}
