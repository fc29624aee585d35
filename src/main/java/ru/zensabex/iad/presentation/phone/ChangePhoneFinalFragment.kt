/*
 * Shows the last screen of the phone-change flow, picking the success or failure image, title and
 * text from the navigation argument success. The cross icon, the back press and the main button
 * all call back(), which returns to SettingsProfileFragment through the join navigator. When
 * success is false, a second button sends a chat deeplink to the repository injected through Koin.
 * The screen reads args on each composition and keeps no state of its own.
 */
package ru.zensabex.iad.presentation.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.iad.R
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.FinalBigImage

class ChangePhoneFinalFragment : BaseComposeFragment() {

    private val args : ChangePhoneFinalFragmentArgs by navArgs()

    /**
     * Back press uses the same back() as the cross icon and the main button, so every exit from
     * this screen goes back to SettingsProfileFragment.
     */
    override val onBackPressed = ::back

    /**
     * Koin resolves this lazily on first access, and navToChat is the only method that uses it.
     */
    private val deeplinkRepository: PutDeeplinkRepository by KoinJavaComponent.inject(PutDeeplinkRepository::class.java)

    @Composable
    override fun FragmentContent() {
        Column(
            Modifier.background(CC.background.primary).systemBarsPadding(),
            Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the nav bar and its content the leftover height, which keeps the
            // button block at the bottom of the column.
            NavBarContainer(
                Modifier
                    .weight(1f)
                    .background(CC.background.primary).systemBarsPadding(),
                InitialStateNavBar.INITIAL_TRANSPARENT, ScrollStateNavBar.SCROLLED,
                iconRight = R.drawable.ic_cross_24,
                onRightIconClicked = ::back
            ) {

                FinalBigImage(isSuccess = args.success)
                ScreenTitle(
                    title = if (args.success) LL.change_person_phone_final_title
                    else LL.change_person_phone_execption_title
                )
                Paragraph(
                    text = if (args.success) LL.change_person_phone_final_text
                    else LL.change_person_phone_execption_text,
                    style = Styles.bodyPrimary
                )
            }

            val params = ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.iad_contacts_success_action_text))
            // Support params exist only when success is false; on success null is passed here
            // while ::navToChat is still handed to the block.
            val paramsSecond = if (!args.success) ButtonParams(ButtonType.CLEAR_GRAY, stringResource(R.string.iad_contacts_text_to_support)) else null

            VerticalButtonBlock(
                params,
                ::back,
               paramsSecond,
                ::navToChat,
            )

        }
    }

    fun back() {
        getJoinNavigator().backTo(R.id.SettingsProfileFragment)
    }

    /**
     * Does not navigate directly; it stores a Chat deeplink with a null argument and an Internal
     * source in the repository.
     */
    fun navToChat() {
        deeplinkRepository.putDeeplink(DeeplinkAction.Chat(null), DeeplinkSource.Internal)
    }

}
