/*
 * Shows a screen with a nav bar, an image, a localized title and text, and one done button that
 * goes back; it is opened from the showcase detail screen when a call-order event arrives.
 * onViewCreated switches the activity to light status and navigation bars once the view exists.
 * FragmentContent then lays the content out top to bottom inside a full-size column that is padded
 * away from the system bars. The screen is static and has no view model.
 */
package ru.zensabex.lk.presentation.showcase_detail

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class ShowcaseCallOrderFragment : BaseComposeFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activity is null when the fragment is not attached, and in that case both bar changes
        // are skipped.
        activity?.setLightNavigationBar()
        activity?.setLightStatusBar()
    }

    @Composable
    override fun FragmentContent() {
        NavBar()

        Column(
            modifier = Modifier
                .background(CC.background.primary)
                .fillMaxSize()
                .systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top

        ) {

            // The column arranges its children from the top, so this fixed gap sets how far the
            // image sits below the top inset.
            Space(40.dp)

            // contentDescription is null, so accessibility services treat the image as decorative.
            // The test tag lets UI tests find it.
            Image(
                painter = painterResource(id = R.drawable.ic_call_order),
                contentDescription = null,
                modifier = Modifier
                    .testTag("Call_Order_Image")
            )

            // The title is padded by 16 dp on every side and fills the width so that center
            // alignment spans the whole screen.
            Text(
                text = LL.showcase_detail_consult_title,
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .testTag("Call_Order_Title"),
                color = CC.text.primary,
                textAlign = TextAlign.Center,
                style = Styles.titleScreen,
            )

            Paragraph(
                text = LL.showcase_detail_consult_text,
                style = Styles.bodyPrimary,
                color = CC.text.primary,
                textAlign = TextAlign.Center,
            )

            // The weighted spacer takes all the height the column has left, which pushes the
            // button block to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))

            // The done button calls the base fragment's onBack directly, so no result or event is
            // sent anywhere.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(id = R.string.done),
                ),
                onButtonClick = ::onBack,
            )
        }
    }
}
