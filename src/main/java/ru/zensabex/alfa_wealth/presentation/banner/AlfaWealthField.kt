/*
 * Renders the Alfa Wealth privileges block: a start-aligned title above a carousel of the state's
 * offer group. Every callback passes straight through to CarouselGroupAWView. onOfferShow defaults
 * to null and is forwarded as it is, so the carousel gets no show callback unless the caller
 * supplies one.
 */
package ru.zensabex.alfa_wealth.presentation.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.zensabex.alfa_wealth.presentation.main.view.groups.CarouselGroupAWView
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.feature.alfa_wealth.R
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.utils.ThemeDark

@Composable
internal fun AlfaWealthField(
    state: AlfaWealthFieldState,
    onOfferShow: ((AlfaWealthOfferId, String) -> Unit)? = null,
    onOfferClicked: (AlfaWealthOfferId) -> Unit,
    onBannerClicked: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BodyTitle(
            text = stringResource(R.string.alfa_wealth_privileges),
            textAlign = TextAlign.Start
        )
        // Only the carousel is wrapped in ThemeDark, so the title above keeps the surrounding
        // theme.
        ThemeDark {
            CarouselGroupAWView(
                group = state.group,
                countUnseenOffers = state.countUnseenOffers,
                onOfferClick = { onOfferClicked(it) },
                onShowAllClick = onBannerClicked,
                onOfferShow = onOfferShow
            )
        }
    }
}
