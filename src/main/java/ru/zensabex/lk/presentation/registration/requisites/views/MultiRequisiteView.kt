/*
 * Builds the requisites screen from a RequisitesViewState: a navigation container showing the
 * product's requisites, with a share button below it. The state's displayName becomes the header
 * subtitle, and its productId, qrCodeStr and requisites go to ProductRequisiteView. All four
 * callbacks are passed through unchanged, so the composable keeps no state and the caller handles
 * every action.
 */
package ru.zensabex.lk.presentation.registration.requisites.views

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.requisites.RequisitesViewState
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC

/**
 * Stateless: it recomposes whenever the caller supplies a new state.
 */
@Composable
fun MultiRequisiteView(
    state: RequisitesViewState,
    onQRCodeClick: (qrImage: Bitmap?, accountNumber: ProductId) -> Unit,
    onRequisiteItemCopyClick: (content: String) -> Unit,
    onShareAllRequisitesClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // navigationBarsPadding keeps the bottom button clear of the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CC.background.primary)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this container all the height left after the button column is measured,
        // which keeps the button at the bottom whatever the content's size.
        NavBarContainer(
            modifier = Modifier.weight(1f),
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            subtitle = state.displayName,
            title = stringResource(R.string.detail_requisites),
            onBackClick = onBackClick,
            content = {
                ProductRequisiteView(
                    productId = state.productId,
                    qrCodeStr = state.qrCodeStr,
                    requisites = state.requisites,
                    onQRCodeClick = onQRCodeClick,
                    onRequisiteItemCopyClick = onRequisiteItemCopyClick,
                )
            },
        )
        // This column sits outside the weighted container, so the button stays in place instead of
        // moving with the requisites content.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping the button only calls onShareAllRequisitesClick, and the caller decides what
            // gets shared.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.send_requisites),
                ),
                onButtonClick = onShareAllRequisitesClick
            )
        }
    }
}
