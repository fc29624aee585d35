/*
 * Shows a product's conditions in a bottom sheet. A ConditionsViewModel built from args supplies a
 * view state that Content observes. Content chooses a renderer from the kind of ConditionsInfo in
 * that state. Each renderer gets showHintWithTag as its callback, which shows the hint text and,
 * when a tag is given, sends the matching analytics event. Create instances through new so that
 * args are set before the view model factory reads them.
 */
package ru.zensabex.lk.presentation.details.bottom.conditions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.koin.android.ext.android.inject
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlowV2
import ru.zensabex.lk.domain.interactor.client_product_v3.ConditionsInfo
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.AdsHintTag
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.alfaViewModel

internal class ConditionsBottomSheetV3 : BaseBottomSheet() {

    /**
     * Holds the product ids given to new; the view model factory reads them when it builds
     * ConditionsViewModel.
     */
    private var args: ConditionsV3Args by FragmentArgumentsDelegate()

    private val analyticsV2: ShowcaseDetailsAnalyticsFlowV2 by inject()

    /**
     * The view model is built from args, so args must be set before viewModel is first accessed.
     */
    private val viewModel: ConditionsViewModel by alfaViewModel {
        ConditionsViewModel(
            args = this@ConditionsBottomSheetV3.args
        )
    }

    @Composable
    override fun Content() {
        val state by viewModel.viewState.observeAsState()

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(
                title = getString(R.string.conditions),
                onCloseClick = this@ConditionsBottomSheetV3::dismiss
            )
            // While the state has not been emitted yet, or its info is null, only the header is
            // drawn.
            when (val info = state?.info) {
                is ConditionsInfo.Fund -> {
                    RenderFundConditionsV3(
                        info.clientProductInfo,
                        this@ConditionsBottomSheetV3::showHintWithTag
                    )
                }
                is ConditionsInfo.Du -> {
                    RenderDuConditionsV3(
                        clientProductInfo = info.clientProductInfo,
                        showHintWithTag = this@ConditionsBottomSheetV3::showHintWithTag
                    )
                }
                is ConditionsInfo.Ads -> {
                    RenderAdsConditionsV3(
                        ads = info.info,
                        showHintWithTag = this@ConditionsBottomSheetV3::showHintWithTag
                    )
                }
                null -> Unit
            }
        }
    }

    /**
     * Null text ends the call with no hint and no event; text with a null tag shows the hint but
     * sends nothing.
     */
    private fun showHintWithTag(target: Hintable.Target, text: String?, hintTag: AdsHintTag?) {
        if (text == null) return
        showHint(target, text, null)
        if (hintTag == null) return
        sendAnalyticsByHint(hintTag)
    }

    private fun sendAnalyticsByHint(hintTag: AdsHintTag) {
        // Any tag not listed here falls through to else and sends no analytics event.
        when (hintTag) {
            AdsHintTag.TERM -> analyticsV2.afConditionsTermClick()
            AdsHintTag.PRODUCT_TYPE -> analyticsV2.afConditionsProductTypeClick()
            AdsHintTag.MIN_SUM -> analyticsV2.afConditionsMinSummClick()
            AdsHintTag.RISK -> analyticsV2.afConditoinsRiskLevelClick()
            AdsHintTag.PIF_COMMISSION_INCREMENT -> analyticsV2.afConditionsComissionInClick()
            AdsHintTag.PIF_COMMISSION_SELL -> analyticsV2.afConditionsComissionOutClick()
            else -> {}
        }
    }

    companion object {
        /**
         * Sets args on the fresh instance before it is returned, so the view model factory can
         * read them later.
         */
        fun new(args: ConditionsV3Args) = ConditionsBottomSheetV3().apply { this.args = args }
    }
}
