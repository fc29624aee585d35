/*
 * Renders a full-screen error screen with a navigation bar and one bottom button, both of which
 * call the caller's onBack callback.
 */
package ru.zensabex.abaccount.presentation.webview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.abaccount.R
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.cc

/**
 * onBack is the screen's only way out, so the caller decides what closing means; the cross icon
 * and the button behave the same.
 */
@Composable
internal fun ABErrorView(onBack: () -> Unit) {
    // The background is set before the bar paddings, so the colour still fills behind the status
    // and navigation bars while the content is inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(cc.background.primary)
            .navigationBarsPadding()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this container all the height the button block leaves over, which
        // pushes the button to the bottom; its empty content lambda leaves that area blank.
        NavBarContainer(
            modifier = Modifier.weight(1f),
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED_TRANSPARENT,
            iconLeft = R.drawable.ic_cross_24,
            onBackClick = onBack
        ) {
        }
        // The button's label comes from the btn_done string resource.
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.btn_done)
            ),
            onButtonClick = onBack
        )
    }
}
