/*
 * Shows the screen that follows creating or changing an autopayment, reading its data from the
 * navigation arguments. When the view is created, it reports the display to an analytics flow
 * chosen by whether the autopayment was new. The Compose content then shows a title, a
 * create-or-change message, an optional close date and a bottom button. The back arrow and the
 * button both call back, which returns to the autopayment graph.
 */
package ru.zensabex.lk.presentation.success

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs

import org.koin.java.KoinJavaComponent.get

import ru.zensabex.lk.LL
import ru.zensabex.lk.analytics.AutopaymentDetailsAnalyticsFlow
import ru.zensabex.lk.autopayments.R
import ru.zensabex.lk.di.getFlowBy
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
import ru.zensabex.ui.utils.fullReadableDate

class AutopaymentSuccessFragment: BaseComposeFragment() {

    /**
     * Wraps an AutopaymentSuccessArgs in its own args property, so every read below goes through
     * args.args.
     */
    private val args: AutopaymentSuccessFragmentArgs by navArgs()

    /**
     * Resolved lazily so the navigation arguments are read only on first use, in onViewCreated.
     * getFlowBy receives true when the autopayment already existed and false when it was just
     * created.
     */
    private val analytics by lazy {
        get<AutopaymentDetailsAnalyticsFlow>(
            AutopaymentDetailsAnalyticsFlow::class.java,
            getFlowBy(!args.args.wasNew)
        ) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view reports the screen again.
        analytics.onSuccessShowed(args.args.autopay)
    }

    @Composable
    override fun FragmentContent() {
        // Passes back as a function reference, so both callbacks in the view run this fragment's
        // navigation.
        AutopaySuccessView(onBack = ::back)
    }

    @Composable
    private fun AutopaySuccessView(onBack: () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar(onBackClick = onBack)
            Image(
                painter = painterResource(R.drawable.ic_light_status_success),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp)
            )
            ScreenTitle(
                title = stringResource(R.string.autopayment_final_title),
                textAlign = TextAlign.Start,
            )

            // A wasNew value of true selects the create text, and false selects the change text.
            Paragraph(
                text = if (args.args.wasNew) {
                    LL.final_autopayment_create_info
                } else {
                    LL.final_autopayment_change_info
                },
                style = Styles.bodyPrimary
            )
            // When closedPaymentDate is null, dateString stays null and the close-date paragraph
            // below is left out.
            val dateString = args.args.autopay.closedPaymentDate?.let { it.fullReadableDate(false, LocalContext.current) }
            dateString?.let { date ->
                Paragraph(
                    text = stringResource(R.string.autopayment_close_date, date),
                    style = Styles.bodySecondary,
                    color = CC.text.secondary,
                )
            }
            // Takes all the leftover height in the column, which pushes the button block to the
            // bottom of the screen.
            Box(modifier = Modifier.weight(1f))

            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = LL.autopayment_final_button_name,
                ),
                onButtonClick = onBack,
            )
        }
    }

    /**
     * Used by both the back arrow and the bottom button, so both leave the screen by the same
     * route.
     */
    fun back() {
        getJoinNavigator().backTo(R.id.autopayment_graph)
    }
}
