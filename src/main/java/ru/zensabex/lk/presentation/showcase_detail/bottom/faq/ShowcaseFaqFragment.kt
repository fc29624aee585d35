/*
 * Shows the FAQ list with Compose, takes its entries from navigation arguments and reports opened
 * questions to analytics. FaqView gets a back handler and a click callback. The status and
 * navigation bars are switched to light each time the fragment starts.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.faq

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs

import org.koin.android.ext.android.inject

import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlowV2
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class ShowcaseFaqFragment : BaseComposeFragment() {

    private val args: ShowcaseFaqFragmentArgs by navArgs()

    private val analyticsV2: ShowcaseDetailsAnalyticsFlowV2 by inject()

    @Composable
    override fun FragmentContent() {
        FaqView(
            onBack = ::onBack,
            bullets = args.args.bullets,
            title = stringResource(id = R.string.faq_title),
            onFaqClicked = ::onFaqClicked
        )
    }

    /**
     * A click event is logged only when the flag is true, so collapsing a question sends nothing.
     */
    private fun onFaqClicked(opening: Boolean) {
        if (opening) analyticsV2.afNewproductcardFaqQuestClick()
    }

    /**
     * This runs on every start, so the light bars are set again each time the fragment becomes
     * visible. The safe calls skip the change when no activity is attached.
     */
    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }
}
