/*
 * Shows the final success screen after a product sale, drawing its Compose content inside a
 * fragment. The navigation argument carries a SellProductSuccessArgs value whose subtype decides
 * which details view appears under the shared image and title. The same value supplies the product
 * name sent to analytics once the view exists. The cross icon, system back and Done button all
 * call the same back-to-main navigation, and only the fund variant gets a callback that opens an
 * informational bottom sheet.
 */
package ru.zensabex.lk.sell_product.presentation.success

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import org.koin.android.ext.android.inject
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.sell_product.R
import ru.zensabex.lk.sell_product.analytics.ProductSaleFlow
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheetParams
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.views.FinalBigImage
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class SellProductSuccessFragment : BaseComposeFragment() {

    /**
     * Read lazily from the fragment arguments; its args field drives both the view choice and the
     * analytics call.
     */
    private val args by navArgs<SellProductSuccessFragmentArgs>()
    /**
     * Resolved lazily through Koin on first access, which here happens in onViewCreated.
     */
    private val dataActualityRepository by inject<DataActualityRepository>()
    private val productSaleFlow by inject<ProductSaleFlow>()

    @Composable
    override fun FragmentContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the container all height left after the button, so Done stays at
            // the bottom while the content scrolls.
            NavBarContainer(
                modifier = Modifier
                    .weight(1f)
                    .background(CC.background.primary)
                    .systemBarsPadding(),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconLeft = R.drawable.ic_cross_24,
                onBackClick = { goBackToMain() },
            ) {
                FinalBigImage(isSuccess = true)
                ScreenTitle(LL.final_product_du_sale_title, textAlign = TextAlign.Start)

                // Any subtype other than SellDu or SellFund shows only the image and title above
                // the button.
                when (val value = args.args) {
                    is SellProductSuccessArgs.SellDu -> SellDuFinalView(value)
                    is SellProductSuccessArgs.SellFund -> SellFundFinalView(value, ::showBottomSheet)
                    else -> {}
                }
            }
            BaseButton(
                modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.done),
                onClick = { goBackToMain() }
            )
        }
    }

    /**
     * Hardware back uses the same navigation as the cross icon and Done button instead of popping
     * a single screen.
     */
    override val onBackPressed: (() -> Unit) = { goBackToMain() }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the themed bar colors are reapplied when the fragment returns to
        // the foreground.
        activity?.setThemedSystemBarsColor()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Both calls below run on each view creation, so a recreated view repeats the success
        // notification and the analytics event.
        super.onViewCreated(view, savedInstanceState)
        dataActualityRepository.onOperationSuccess()
        productSaleFlow.productSellOk(args.args.product.displayName)
    }

    /**
     * Passed to SellFundFinalView as a function reference and opened only from there.
     */
    private fun showBottomSheet() {
        val params = SimpleBottomSheetParams(
            title = LL.final_product_pif_sell_bottom_title,
            content = TextContent.Plain(LL.final_product_pif_sell_bottom_content),
        )
        val dialog = SimpleBottomSheet.new(params)

        showDialog(dialog)
    }

    private fun goBackToMain() {
        // Every exit path ends here, going back to the main fragment destination through the join
        // navigator.
        getJoinNavigator().backTo(R.id.mainFragment)
    }
}
