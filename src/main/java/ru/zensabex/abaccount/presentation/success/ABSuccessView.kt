/*
 * Shows the confirmation screen after accounts are added: a promo image, a title and subtitle, and
 * the list of accounts passed in, with a close icon in the top bar and a done button at the
 * bottom. It keeps no state of its own. The caller owns the list and both callbacks, so the screen
 * changes only when it is recomposed with a new list. The close icon calls onBack and the done
 * button calls onActionClick.
 */
package ru.zensabex.abaccount.presentation.success

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.zensabex.abaccount.R
import ru.zensabex.abaccount.presentation.view.ABAccountsView
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC

@Composable
fun ABSuccessView(
    accounts: List<ABAccount>,
    onActionClick: () -> Unit,
    onBack: () -> Unit,
) {
    // Fills the screen and pads for the status and navigation bars, so neither the content nor the
    // button sits under system UI.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CC.background.primary)
            .navigationBarsPadding()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weight 1f gives this container all the height left after the button block, which keeps
        // the button pinned to the bottom.
        NavBarContainer(
            modifier = Modifier
                .weight(1f),
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED_TRANSPARENT,
            iconLeft = R.drawable.ic_cross_24,
            onBackClick = onBack,
        ) {
            // A null content description marks the image as decorative for accessibility.
            Image(
                painter = painterResource(R.drawable.ic_promo_account),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
            )

            ScreenTitle(
                title = LL.abaccount_account_added_title,
                subtitle = LL.abaccount_account_added_subtitle,
            )

            ABAccountsView(accounts = accounts)
        }

        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.btn_done),
            ),
            onButtonClick = onActionClick,
        )
    }
}
