/*
 * Shows a risk-profile questionnaire screen built with Compose inside a fragment. It renders the
 * current question, its answer pager and back/next step buttons from the view model's state.
 * Clicks go back to the view model, which emits events that the fragment turns into navigation to
 * the result screen or up the back stack.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.quests

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.lk.risk_profile.R
import ru.zensabex.lk.risk_profile.presentation.risk_profile.quests.views.BodyTitleHtml
import ru.zensabex.lk.risk_profile.presentation.risk_profile.quests.views.QuestionsPager
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.keyboard.KeyboardStepsButton
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class RiskProfileQuestsFragment : BaseComposeFragment() {

    private val args: RiskProfileQuestsFragmentArgs by navArgs()

    /**
     * The view model is created lazily from the navigation arguments, so `args` is read only on
     * first access, after the fragment has its arguments.
     */
    private val viewModel: RiskProfileQuestsViewModel by alfaViewModel {
        RiskProfileQuestsViewModel(args = args.args)
    }

    override val onBackPressed: () -> Unit = { viewModel.onClose() }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are observed with `viewLifecycleOwner`, so delivery stops when the view is
        // destroyed and resumes for a recreated view.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    override fun onStart() {
        super.onStart()
        // The themed bar colours are applied again on every start, for example after returning
        // from another screen.
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // The state is null until the LiveData first emits, and while it is null both the question
        // content and the step buttons are left out.
        val state = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
        ) {
            NavBar(onBackClick = viewModel::onClose)

            // `weight(1f)` gives the question area all the leftover height, which keeps the button
            // surface pinned at the bottom.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                state?.let {
                    Content(
                        state = it,
                        hintable = this@RiskProfileQuestsFragment
                    )
                }
            }
            state?.let {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    shadowElevation = 4.dp
                ) {
                    // The back and next buttons only forward clicks to the view model, and
                    // `editorStateNew` from the state drives how they look.
                    KeyboardStepsButton(
                        state = state.editorStateNew,
                        onBackClicked = viewModel::onBackListener,
                        onNextClicked = viewModel::onNextListener
                    )
                }
            }
        }
    }

    @Composable
    private fun Content(state: RiskProfileQuestsState, hintable: Hintable) {

        // The info icon appears only when the question has a hint; tapping it shows that hint
        // anchored to the tapped view.
        BodyTitleHtml(
            title = state.currentQuestion.textTitle,
            subTitle = state.currentQuestion.textDesc ?: "",
            iconRes = if (state.currentQuestion.hint != null) R.drawable.ic_circle_info_24.toInt() else null
        ) { view ->
            hintable.showHint(view, state.currentQuestion.hint ?: "", null)
        }

        // The instruction line changes with `multiselect`, using a multiple-choice string or a
        // single-choice string.
        Paragraph(
            text = if (state.currentQuestion.multiselect) getString(R.string.rp_details_multiple_text) else getString(
                R.string.rp_details_single_text
            ),
            style = Styles.bodySecondary,
            color = CC.text.primary
        )

        QuestionsPager(state = state, onItemClicked = viewModel::onItemClicked)
    }
    private fun process(event: RiskProfileQuestsEvents) {
        // Each event kind maps to one navigation: `NavigateToResult` opens the result screen and
        // `NavigateBack` moves up through `joinNavigator`.
        when (event) {
            is RiskProfileQuestsEvents.NavigateToResult -> openDetails(event)
            is RiskProfileQuestsEvents.NavigateBack -> joinNavigator.navigateUp()
        }
    }

    /**
     * The event's args are passed to the generated `toResult` direction, so the result screen
     * receives whatever the view model put into the event.
     */
    private fun openDetails(event: RiskProfileQuestsEvents.NavigateToResult) {
        val action = RiskProfileQuestsFragmentDirections.toResult(event.args)
        action.nav()
    }

}
