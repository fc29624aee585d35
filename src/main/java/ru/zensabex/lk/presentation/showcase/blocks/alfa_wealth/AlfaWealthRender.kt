/*
 * Draws a showcase block as a gradient card holding a title, a description, a horizontally
 * scrolling row of offer cards and a button whose label includes the total offer count. Content is
 * the entry point: it checks the data type, lays out the card and hands the offer list to
 * ListOffersCard. ListOffersCard picks a theme for each offer from its color scheme, and OfferCard
 * draws one offer. Every click goes out through the single action callback as an
 * AlfaWealthBlockAction value.
 */
package ru.zensabex.lk.presentation.showcase.blocks.alfa_wealth

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOffer
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferColorScheme
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.ui.compose.components.buttons.SurfaceButton
import ru.zensabex.ui.compose.components.cards.DenseHorizontalCard
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeDark
import ru.zensabex.ui.compose.utils.ThemeLight
import ru.zensabex.ui.compose.utils.cc

class AlfaWealthRender : Render {
    @Composable
    override fun Content(
        data: Any,
        action: (BlockAction) -> Unit
    ) {
        // The require throws IllegalArgumentException for any other type, so callers must pass an
        // AlfaWealthShowcase; it also smart-casts data so that title, text, offers and
        // totalOffersAmount can be read below.
        require(data is AlfaWealthShowcase)
        ThemeDark {
            // Modifier order matters: the first padding is an outer margin outside the rounded
            // clip and the gradient, while the last padding is a vertical inset inside them.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 24.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        Brush.linearGradient(
                            listOf(
                                Color(0xFF1D202B),
                                Color(0xFFCFCDD2)
                            )
                        )
                    )
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = data.title,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .testTag("Title_Card_Alfa_Wealth"),
                    color = cc.text.primary,
                    style = Styles.titleBody
                )

                Space(size = 8.dp)

                Text(
                    text = data.text,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .testTag("Text_Card_Alfa_Wealth"),
                    color = cc.text.primary,
                    style = Styles.bodySecondary
                )

                // The same action callback is passed down, so offer clicks and the button click
                // reach one handler.
                ListOffersCard(data.offers, action)

                SurfaceButton(
                    modifier = Modifier
                        .testTag("Component_Button_BaseButton")
                        .padding(horizontal = 16.dp),
                    text = stringResource(
                        R.string.alfa_wealth_button_all_offers,
                        data.totalOffersAmount
                    ),
                    onClick = {
                        action(AlfaWealthBlockAction.OnButtonClick)
                    }
                )
            }
        }
    }

    @Composable
    internal fun ListOffersCard(
        offers: List<AlfaWealthOffer>,
        action: (BlockAction) -> Unit
    ) {
        // horizontalScroll comes before padding, so the 16dp inset scrolls along with the cards;
        // rememberScrollState keeps the scroll position across recompositions.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            offers.forEach {
                // Black offers are drawn in the dark theme and White offers in the light theme;
                // any other scheme falls to the empty branch and that offer is not shown at all.
                when (it.colorScheme) {
                    AlfaWealthOfferColorScheme.Black -> {
                        ThemeDark {
                            // The new-offer marker is shown exactly when the offer has not been
                            // seen.
                            OfferCard(it, hasNewIndicator = !it.isSeen, action)
                        }
                    }
                    AlfaWealthOfferColorScheme.White -> {
                        ThemeLight {
                            OfferCard(it, hasNewIndicator = !it.isSeen, action)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    @Composable
    private fun OfferCard(
        offer: AlfaWealthOffer,
        hasNewIndicator: Boolean,
        action: (BlockAction) -> Unit
    ) {
        DenseHorizontalCard(
            title = offer.name,
            image = offer.imageUrl,
            logo = offer.partner?.logoUrl,
            partner = offer.partner?.name,
            hasNewIndicator = hasNewIndicator
        ) {
            // A tap sends both the offer id and its name, so the handler can tell offers apart
            // without looking them up again.
            action(
                AlfaWealthBlockAction.OnOfferClick(offer.id, offer.name)
            )
        }
    }
}
