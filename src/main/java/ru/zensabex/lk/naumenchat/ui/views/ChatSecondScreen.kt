/*
 * Shows a full-screen blocking message in place of the chat when its status says the chat cannot
 * be used. ChatSecondScreen reads the status from the view state, picks the text and image for
 * each blocking case, and hands them to BlockScreen. BlockScreen lays out the title, image, text
 * and one button in a scrolling column, and the button calls back to the caller.
 */
package ru.zensabex.lk.naumenchat.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.LL
import ru.zensabex.lk.naumenchat.R
import ru.zensabex.lk.naumenchat.ui.AlfaChatViewState
import ru.zensabex.lk.naumenchat.ui.ChatStatus
import ru.zensabex.ui.compose.components.buttons.SurfaceButton
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun ChatSecondScreen(
    state: AlfaChatViewState,
    onBlockMessageClicked: () -> Unit,
) {
    // The outer column fills the screen with its background for every status, so a status with no
    // matching branch still yields a filled but empty surface.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CC.background.primary)
            .clearClickable {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        // Binding the status lets the NotWorking branch read its own text after the smart cast;
        // the title comes from getTitle in both branches.
        when (val status = state.status) {
            is ChatStatus.NotWorking -> {
                // NotWorking shows the text carried by the status, while TechReason below shows
                // fixed text; both share the same click callback.
                BlockScreen(
                    title = state.status.getTitle(context),
                    contentText = status.text,
                    image = R.drawable.ic_empty_table,
                    onClick = onBlockMessageClicked
                )
            }

            is ChatStatus.TechReason -> {
                BlockScreen(
                    title = state.status.getTitle(context),
                    contentText = LL.chat_tech_alert_text,
                    image = R.drawable.ic_tech_alert,
                    onClick = onBlockMessageClicked
                )
            }

            else -> {}
        }
    }
}

@Composable
private fun BlockScreen(
    title: String,
    contentText: String,
    image: Int,
    onClick: () -> Unit
) {
    // The column scrolls vertically, so long titles or text do not clip the button on short
    // screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title sets its own centred alignment, since the column aligns children to the start.
        ScreenTitle(title, textAlign = TextAlign.Center)
        // A null content description marks the image as decorative for accessibility services.
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
        )
        Paragraph(contentText, Styles.bodyPrimary, color = CC.text.secondary, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.weight(1f))
        // Padding puts 16 dp on the sides and bottom but none on top.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            SurfaceButton(text = stringResource(R.string.chat_chat_draw_letter), onClick = onClick)
        }
    }
}
