/*
 * Adds the expert avatar, the flow content and an 8 dp gap to the calling Column. When an offer
 * exists, it also adds a card with the offer's name. A tap on that card or its chevron passes that
 * same offer to onOfferClicked.
 */
package ru.zensabex.lk.presale.presentation.warning.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import ru.zensabex.alfa_wealth.domain.model.ShortAlfaWealthOffer
import ru.zensabex.lk.presale.R
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlowContent
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Space

@Composable
fun ColumnScope.ExpertWithOfferContent(
    avatarUrl: String?,
    content: PreSaleUserFlowContent,
    offer: ShortAlfaWealthOffer?,
    onOfferClicked: (ShortAlfaWealthOffer) -> Unit,
) {
    BaseExpertContentImage(avatarUrl = avatarUrl)
    Content(content = content)
    Space(8.dp)

    // With a null offer, only the avatar, the content and the gap are shown.
    if (offer != null) {
        // Both click lambdas capture the offer after the null check, so the callback always gets a
        // non-null offer.
        CellCard(
            left = Left.IllustrationLarge(
                source = ImageSource.Res(R.drawable.ic_offer_credit_card),
            ),
            middle = Middle.Title(title = offer.name),
            right = Right.Action(R.drawable.ic_chevron_right_24),
            onClick = { onOfferClicked(offer) },
            onRightIconClick = { onOfferClicked(offer) },
        )
    }
}
