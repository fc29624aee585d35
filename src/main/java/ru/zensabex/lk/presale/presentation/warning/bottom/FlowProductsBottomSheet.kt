/*
 * Shows a bottom sheet fragment listing products under a header built from bottomInfo, with an
 * optional two-button footer. The companion new() fills the three delegated fields and the click
 * listener on a fresh instance, and Content and Footer read them when composing. Tapping a product
 * or the red footer button reports to sellWarningClick and then closes the sheet, while the gray
 * button only closes it.
 */
package ru.zensabex.lk.presale.presentation.warning.bottom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.presale.R
import ru.zensabex.lk.presale.domain.model.BottomInfo
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlow
import ru.zensabex.lk.presale.presentation.warning.SellWarningClick
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.views.AdsProductView

class FlowProductsBottomSheet : BaseBottomSheet() {

    /**
     * Listener for product and expert clicks. Unlike the fields below it is a plain property set
     * only by new(), and every use goes through ?., so a null listener leaves just the dismiss.
     */
    private var sellWarningClick: SellWarningClick? = null

    /**
     * These three values go through FragmentArgumentsDelegate and are all read during composition,
     * so they must be assigned first, as new() does.
     */
    private var bottomInfo: BottomInfo by FragmentArgumentsDelegate()
    private var userFlow: PreSaleUserFlow by FragmentArgumentsDelegate()
    private var products: List<ShortAdsProduct> by FragmentArgumentsDelegate()

    @Composable
    override fun Content() {
        // Outer column stacks the header, the product list and the footer on the primary
        // background, with 16dp rounded top corners and padding above the navigation bar.
        Column(
            modifier = Modifier
                .background(CC.background.primary, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .navigationBarsPadding(),
        ) {
            HeaderPrimary(title = bottomInfo.title, description = bottomInfo.desc, onCloseClick = ::dismiss)
            // Only the product list sits inside the scroll state; the header and the footer are
            // outside it.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
            ) {
                // Adds a 16dp inset at the sides and bottom and a 10dp gap between product cards;
                // an empty list renders only the padding.
                Column(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    products.forEach {
                        // The surrounding Box handles the click, so the view itself gets no click handler
                        Box(modifier = Modifier.elementClickable {
                            // The listener gets the tapped product before dismiss is called.
                            sellWarningClick?.onAdsClicked(it)
                            dismiss()
                        }){
                            AdsProductView(it, false)
                        }
                    }
                }
            }
            Footer()
        }
    }

    @Composable
    private fun Footer() {
        // The footer appears only when netAssetMore100k is true; otherwise nothing is drawn and
        // the sheet is closed from the header.
        if (userFlow.netAssetMore100k) {
            // The red button takes its label from bottomInfo.buttonName and calls the expert
            // callback before closing. The gray button, labeled from a string resource, only
            // closes.
            VerticalButtonBlock(
                button = ButtonParams(ButtonType.RED_WHITE,bottomInfo.buttonName),
                onButtonClick = {
                    sellWarningClick?.onTalkWithExpertClicked()
                    dismiss()
            },
                secondaryButton = ButtonParams(ButtonType.CLEAR_GRAY, getString(R.string.presale_not_interesting)),
                onSecondaryButtonClick = {
                    dismiss()
                }
            )
        }
    }

    companion object{
        /**
         * Content reads all four values, so building through here leaves none of them unset.
         */
        fun new(
            bottomInfo: BottomInfo,
            userFlow: PreSaleUserFlow,
            products: List<ShortAdsProduct>,
            sellWarningClick: SellWarningClick
        ): FlowProductsBottomSheet {
            val fragment = FlowProductsBottomSheet()
            fragment.bottomInfo = bottomInfo
            fragment.userFlow = userFlow
            fragment.products = products
            fragment.sellWarningClick = sellWarningClick
            return fragment
        }
    }
}
