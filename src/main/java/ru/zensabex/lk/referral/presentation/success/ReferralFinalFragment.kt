/*
 * Shows the closing screen of the referral flow in Compose, with an image, a title, a card for the
 * product passed in the navigation arguments, explanatory text and a done button. Back press, the
 * nav bar's back arrow and the done button all leave through goBackToMain. The view model is
 * created lazily through a factory. Its base observers and its event stream are attached once the
 * view exists, and its single event opens the referral bottom screen.
 */
package ru.zensabex.lk.referral.presentation.success

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs

import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.backToMain
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.lk.referral.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.views.FinalBigImage
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setThemedSystemBarsColor
import ru.zensabex.ui.utils.toLeft

class ReferralFinalFragment : BaseComposeFragment() {

    /**
     * args.args supplies the ads product that the card at the middle of the screen renders.
     */
    private val args: ReferralFinalFragmentArgs by navArgs()

    /**
     * The provider is first queried when something reads viewModel, here in onViewCreated, after
     * the fragment is attached. The factory builds a view model with no constructor dependencies.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { ReferralFinalViewModel() },
        ).get(ReferralFinalViewModel::class.java)
    }

    /**
     * System back uses the same exit as the nav bar and the done button.
     */
    override val onBackPressed: () -> Unit = ::goBackToMain

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the themed bar colors are applied again whenever the
        // fragment becomes visible.
        activity?.setThemedSystemBarsColor()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)

        // Observing with viewLifecycleOwner removes the observer with the view, so a recreated
        // view does not receive each event twice.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            when (it) {
                ReferralFinalViewEvent.ShowReferralBottom -> jNav(NavigationScreen.ReferralBottom)
            }
        }
    }

    @Composable
    override fun FragmentContent() {
        // The background comes before systemBarsPadding, so it fills the area behind the bars
        // while the content is kept clear of them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(cc.background.primary)
                .systemBarsPadding(),
        ) {

            NavBar(onBackClick = { goBackToMain() })

            FinalBigImage(ImageSource.Remote(LL.referral_product_final_image))

            ScreenTitle(
                LL.referral_product_final_title,
                textAlign = TextAlign.Start,
            )

            args.args.ads.let {
                CellCard(it.image.toLeft(), Middle.TitleParagraph(it.displayName))
            }

            Paragraph(
                text = LL.referral_product_final_text,
                style = Styles.bodyPrimary,
                color = cc.text.primary,
            )

            // The weighted spacer takes the remaining height, which pushes the done button to the
            // bottom of the column.
            Spacer(Modifier.weight(1f))

            BaseButton(
                ButtonType.RED_WHITE,
                Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
                stringResource(R.string.done),
            ) { goBackToMain() }
        }
    }

    private fun goBackToMain() = joinNavigator.backToMain()
}
