/*
 * Shows the final confirmation screen of the IIS documents flow and handles what happens after the
 * documents are sent. When the view is created, it logs that the screen was shown for the product
 * name passed in the navigation arguments, notifies the data actuality repository that the
 * documents were sent, and clears the cached deduction data held by the contracts repository. The
 * Compose content shows a scrollable image, title and paragraph above a fixed bottom button. The
 * system back action, the nav bar arrow and the button all leave through goBackToMain, but only
 * the button logs a click event first.
 */
package ru.zensabex.lk.presentation.iis_documents.iis_final

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import org.koin.android.ext.android.inject
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.IisDocumentsAnalyticsFlow
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class IisFinalFragment: BaseComposeFragment() {

    private val dataActualityRepository: DataActualityRepository by inject()
    private val clientContractsRepository: ClientContractsRepository by inject()
    private val iisDocumentsAnalyticsFlow: IisDocumentsAnalyticsFlow by inject()
    private val args by navArgs<IisFinalFragmentArgs>()

    /**
     * System back uses the same exit as the nav bar arrow, so neither of them sends the
     * deductionFinalBackClicked event that the bottom button sends.
     */
    override val onBackPressed: () -> Unit = ::goBackToMain

    /**
     * The light status and navigation bar styling is reapplied on every start, so it is restored
     * when the fragment becomes visible again; when no activity is attached, the safe calls skip
     * it.
     */
    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    /**
     * These calls sit in onViewCreated rather than onCreate, so they run again each time the view
     * is recreated, such as after a configuration change or a return from the back stack.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val iis = args.productName
        iisDocumentsAnalyticsFlow.deductionFinalShown(iis)
        dataActualityRepository.onIisDocumentsSend()
        clientContractsRepository.clearDeductionCache()
    }

    @Composable
    override fun FragmentContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar(showDivider = false, onBackClick = ::goBackToMain)
            // weight(1f) gives this column all the height left after the nav bar and the button
            // block, so the button stays pinned at the bottom while only this part scrolls.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_frame_check),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(240.dp)
                )
                ScreenTitle(
                    title = LL.tax_deduction_final_title,
                    textAlign = TextAlign.Start,
                )
                Paragraph(
                    text = LL.tax_deduction_final_text,
                    style = Styles.bodyPrimary,
                    textAlign = TextAlign.Start,
                )
            }
            // The click handler reads the product name again from the arguments, so it logs the
            // same product as the shown event before leaving the screen.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = LL.tax_deduction_final_button,
                ),
                onButtonClick = {
                    val iis = args.productName
                    iisDocumentsAnalyticsFlow.deductionFinalBackClicked(iis)
                    goBackToMain()
                },
            )
        }
    }

    /**
     * Passes the client detail and main destination ids to the join navigator's backTo; every exit
     * from this screen goes through this call.
     */
    private fun goBackToMain() {
        getJoinNavigator().backTo(R.id.clientDetailFragment, R.id.mainFragment)
    }
}
