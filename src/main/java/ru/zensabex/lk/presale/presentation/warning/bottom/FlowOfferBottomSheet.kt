/*
 * Shows a bottom sheet that offers one investment product: a title and subtitle from bottomInfo, a
 * tappable card with the offer's image, name and description, and two stacked buttons. The
 * companion factory is the entry point: it creates the sheet and fills its argument-backed fields
 * and its callback before the sheet is shown. Tapping the card or the primary button reports the
 * offer to sellWarningClick and then closes the sheet. The secondary button only closes it.
 */
package ru.zensabex.lk.presale.presentation.warning.bottom

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.zensabex.alfa_wealth.domain.model.ShortAlfaWealthOffer
import ru.zensabex.lk.presale.R
import ru.zensabex.lk.presale.domain.model.BottomInfo
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlow
import ru.zensabex.lk.presale.presentation.warning.SellWarningClick
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class FlowOfferBottomSheet : BaseBottomSheet() {
    /**
     * Listener for the offer choice, held only in this instance field; the safe calls below mean a
     * null listener just closes the sheet.
     */
    private var sellWarningClick: SellWarningClick? = null
    /**
     * Set through FragmentArgumentsDelegate by new(); supplies the title, subtitle and primary
     * button label.
     */
    private var bottomInfo: BottomInfo by FragmentArgumentsDelegate()
    private var userFlow: PreSaleUserFlow by FragmentArgumentsDelegate()
    private var offer: ShortAlfaWealthOffer by FragmentArgumentsDelegate()

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Space(16.dp)
            BodyTitle(
                text = bottomInfo.title,
                subTitle = bottomInfo.desc,
                textAlign = TextAlign.Start
            )

            // Card taps follow the same notify-then-dismiss path as the primary button in
            // onOfferCardClicked.
            OfferCard(offer) {
                sellWarningClick?.onOfferClicked(offer)
                dismiss()
            }

            Footer()
        }
    }

    @Composable
    private fun Footer() {
        // The primary label comes from bottomInfo. The secondary label comes from a string
        // resource, and that button reports nothing to the listener.
        VerticalButtonBlock(
            button = ButtonParams(ButtonType.RED_WHITE, bottomInfo.buttonName),
            onButtonClick = ::onOfferCardClicked,
            secondaryButton = ButtonParams(
                ButtonType.CLEAR_GRAY,
                getString(R.string.presale_not_interesting)
            ),
            onSecondaryButtonClick = { dismiss() }
        )
    }

    /**
     * The listener is called before dismiss(), so it receives the offer while the sheet is still
     * open.
     */
    private fun onOfferCardClicked() {
        sellWarningClick?.onOfferClicked(offer)
        dismiss()
    }

    @Composable
    private fun OfferCard(offer: ShortAlfaWealthOffer, onOfferClick: (ShortAlfaWealthOffer) -> Unit) {
        // Height, padding, clip and background are applied in this order, so the 16dp padding sits
        // outside the rounded surface. The click area is the clipped card, not the padding around
        // it.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .height(136.dp)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(CC.background.surface)
                .clearClickable(
                    onClick = { onOfferClick(offer) }
                )
        ) {
            // The image is pinned to the card's end and stretched to fill its box whatever the
            // picture's own proportions. An empty content description gives accessibility services
            // no label for it.
            Image(
                painter = ImageSource.Remote(url = offer.imageUrl).toPainter(),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .height(136.dp)
                    .width(172.dp),
                contentScale = ContentScale.FillBounds
            )

            // The 160dp end padding keeps both texts to the start side, away from most of the
            // 172dp-wide image.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 160.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Long offer names are cut after three lines with an ellipsis.
                Text(
                    text = offer.name,
                    color = CC.text.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = Styles.cellsTitle
                )
                Space(4.dp)
                // A null description is shown as empty text, so the 4dp spacer and the text slot
                // still take up space.
                Text(
                    text = offer.description ?: "",
                    color = CC.text.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = Styles.cellsSecondary
                )
            }
        }
    }

    companion object {
        /**
         * Builds the sheet and assigns every field on the new instance inside apply, which then
         * returns that instance.
         */
        fun new(
            bottomInfo: BottomInfo,
            userFlow: PreSaleUserFlow,
            offer: ShortAlfaWealthOffer,
            sellWarningClick: SellWarningClick
        ): FlowOfferBottomSheet {
            return FlowOfferBottomSheet().apply {
                this.bottomInfo = bottomInfo
                this.userFlow = userFlow
                this.offer = offer
                this.sellWarningClick = sellWarningClick
            }
        }
    }
}
