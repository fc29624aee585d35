/*
 * Draws the offers block by turning its untyped data into the state, working out days to each
 * offer's expiry from the clock, and wrapping view callbacks as block actions.
 */
package ru.zensabex.lk.presentation.showcase.blocks.individual_offer

import androidx.compose.runtime.Composable

import ru.zensabex.core.Clock
import ru.zensabex.core.getDaysTo
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction

class IndividualOfferRender(private val clock: Clock) : Render {

    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // Any other data type throws IllegalArgumentException.
        require(data is IndividualOfferBlockState)
        val offers = data.offers
        // Keyed by offer id, so if two offers share an id, the later one's count wins.
        val daysToExpire = offers.associate { it.id to clock.getDaysTo(it.expireDate) }
        IndividualOfferView(
            title = data.title,
            offers = offers,
            days = daysToExpire,
            onClick = { offerId, offersTitle -> action(IndividualOfferBlockEvent.OnClick(id = offerId, title = offersTitle)) },
            onScrollOffer = { offerId -> action(IndividualOfferBlockEvent.OnScrollOffer(id = offerId)) },
        )
    }
}
