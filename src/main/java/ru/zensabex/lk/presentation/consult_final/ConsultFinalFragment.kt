/*
 * Shows a closing screen for a consultant qualification step: a centered title, a description and
 * one done button, all drawn with Compose inside ComposeView slots of a view-based layout. The
 * analytics event is sent in onCreate with the product id from the navigation args. The system
 * back action and the button both run onBackPressed, so both return to the showcase the same way.
 * onViewCreated applies insets and then fills each slot through the binding.
 */
package ru.zensabex.lk.presentation.consult_final

import android.os.Bundle
import android.view.View
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.fragment.navArgs
import org.koin.android.ext.android.inject
import ru.zensabex.data.qualification.analytics.QualificationAnalyticsFlow
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.backToShowcase
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.viewBinding

class ConsultFinalFragment : BaseFragment(R.layout.fragment_consult_final) {

    /**
     * Wraps the fragment's root view in the hand-written binding, so it is only valid while the
     * view exists.
     */
    private val bindings by viewBinding { FragmentConsultFinalBinding(it) }

    private val args by navArgs<ConsultFinalFragmentArgs>()

    private val qualificationAnalytics by inject<QualificationAnalyticsFlow>()

    /**
     * Overrides the base fragment's back handler. renderButtonBlock reuses this same lambda, so
     * changing it also changes what the done button does.
     */
    override val onBackPressed: () -> Unit = {
        getJoinNavigator().backToShowcase()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate rather than onViewCreated, so coming back from the back stack, which
        // rebuilds only the view, does not log the screen show a second time.
        qualificationAnalytics.onQualFinalConsultantShow(args.args.productId)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart rather than once, so the light bars are set again each time the screen
        // becomes visible, even if another screen changed them.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets are applied to the root container before any content is rendered into its child
        // slots.
        bindings.container.addVerticalInsets()
        renderToolbar()
        renderTexts()
        renderButtonBlock()
    }

    private fun renderToolbar() {
        bindings.toolbar.setThemedContent {
            NavBar()
        }
    }

    private fun renderTexts() {
        bindings.title.setThemedContent {
            ScreenTitle(
                title = LL.showcase_detail_qual_manager_final_title,
                textAlign = TextAlign.Center,
            )
        }
        bindings.subTitle.setThemedContent {
            Paragraph(
                text = LL.showcase_detail_qual_manager_final_description,
                style = Styles.bodyPrimary,
                textAlign = TextAlign.Center,
            )
        }
    }

    private fun renderButtonBlock() {
        bindings.btnBlock.setThemedContent {
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.done),
                ),
                onButtonClick = onBackPressed,
            )
        }
    }
}
