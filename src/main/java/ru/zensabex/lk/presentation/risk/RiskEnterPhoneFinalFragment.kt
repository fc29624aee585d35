/*
 * Builds a white, full-screen confirmation screen with a success image, a centered title and
 * description, and a single button. FragmentContent draws the whole layout and keeps no state. The
 * nav bar back action and the done button both call backToProduct, which is the only navigation in
 * this fragment. So every way out of this screen ends at joinNavigator.backToShowcaseDetail.
 */
package ru.zensabex.lk.presentation.risk

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.backToShowcaseDetail
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

class RiskEnterPhoneFinalFragment : BaseComposeFragment() {

    @Composable
    override fun FragmentContent() {
        // systemBarsPadding keeps the content clear of the status and navigation bars. Children
        // stack from the top and are aligned to the start edge by default.
        Column(
            Modifier
                .background(CC.static.white)
                .fillMaxSize()
                .systemBarsPadding(),
            Arrangement.Top,
            Alignment.Start
        ) {
            // Back goes through backToProduct as well, so the nav bar and the button lead to the
            // same destination.
            NavBar(onBackClick = { backToProduct() })

            // The image spans the full width with a fixed 240dp height, whatever its natural size.
            Image(
                painter = painterResource(id = R.drawable.ic_light_status_success),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp),
                contentDescription = ""
            )

            // The title and paragraph center their own text, even though the column aligns its
            // children to the start.
            ScreenTitle(
                title = LL.showcase_detail_risk_profile_final_title,
                textAlign = TextAlign.Center
            )
            Paragraph(
                text = LL.showcase_detail_risk_profile_final_description,
                style = Styles.bodyPrimary,
                textAlign = TextAlign.Center
            )

            // In this Column, weight(1f) takes all the leftover vertical space, which pushes the
            // button to the bottom edge.
            Spacer(Modifier.weight(1f))
            BaseButton(
                type = ButtonType.RED_WHITE,
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = { backToProduct() },
                text = stringResource(R.string.done)
            )
        }
    }

    /**
     * This is the only exit for both back and done, so changing the destination here changes it
     * for both.
     */
    private fun backToProduct() {
        joinNavigator.backToShowcaseDetail()
    }
}
