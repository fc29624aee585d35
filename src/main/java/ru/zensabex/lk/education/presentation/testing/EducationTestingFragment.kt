/*
 * Shows one test question at a time. The question text is the title, each answer is a radio cell,
 * and a bottom steps button moves back and forward. Answer taps, prev, next and back all go to
 * EducationTestingViewModel, and Compose redraws from the view state it publishes. Navigation
 * happens only when the view model emits a NavigateOnFinal event, and the final screen's reply
 * returns to the same view model through a subscription made when the view is created.
 */
package ru.zensabex.lk.education.presentation.testing

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.ScreenTitleTricky
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.components.keyboard.KeyboardStepsButton
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.lk.education.presentation.testing_end.EducationTestingFinalFragment

internal class EducationTestingFragment : BaseComposeFragment() {

    private val args: EducationTestingFragmentArgs by navArgs()
    /**
     * The view model is built from the navigation arguments, so args must be readable by the time
     * viewModel is first touched, which happens in onViewCreated and during composition.
     */
    private val viewModel: EducationTestingViewModel by alfaViewModel {
        EducationTestingViewModel(args.args)
    }

    /**
     * Runs on every start, so coming back from another screen restores the light status and
     * navigation bars.
     */
    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Binding the observer to viewLifecycleOwner drops it when the view is destroyed, so a
        // recreated view does not end up with a second event handler.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
        // The final screen reports back whether the test is to be taken again.
        with(EducationTestingFinalFragment) {
            subscribeToEduTestFinalResult { viewModel.onTestFinalResult(it) }
        }
    }

    @Composable
    override fun FragmentContent() {
        // Until the view model posts a first state this is null. The title then falls back to an
        // empty string, and neither the answers nor the steps button is drawn.
        val state: EducationTestingViewState? by viewModel.viewState.observeAsState()
        val title = state?.currentQuestion?.text ?: ""

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            NavBar(
                onBackClick = ::close
            )

            ScreenTitleTricky(
                title = title,
                subtitle = LL.education_testing_subtitle,
                textAlign = TextAlign.Start,
                maxTitleLines = 10,
            )

            // weight(1f) gives the answer list only the height left after the nav bar and title,
            // and it scrolls inside that space, keeping the steps button at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                state?.let { currentState ->
                    currentState.currentQuestion
                        .answers
                        .forEach { answer ->
                            RenderAnswer(
                                text = answer.text,
                                isSelected = currentState.isSelected(answer.id),
                                onClick = { viewModel.onAnswerClicked(answer) }
                            )
                        }
                }
            }

            state?.let { state ->
                Surface(shadowElevation = 6.dp) {
                    KeyboardStepsButton(state.progressState, viewModel::onPrevClicked, viewModel::onNextClicked)
                }
            }
        }
    }

    @Composable
    private fun RenderAnswer(text: String, isSelected: Boolean, onClick: () -> Unit) {
        // the radio on the right reacts like a click on the whole cell
        val onRightClick = remember(onClick) { { _: Any? -> onClick() } }
        Cell(
            middle = Middle.Title(title = text),
            right = Right.Radio(checked = isSelected, enabled = true),
            onClick = onClick,
            onRightIconClick = onRightClick,
            divider = true,
        )
    }

    /**
     * NavigateOnFinal is the only event shown, and its args are passed unchanged to the generated
     * direction toward the final screen.
     */
    private fun processEvent(event: EducationTestingViewEvent) {
        when (event) {
            is EducationTestingViewEvent.NavigateOnFinal -> {
                val action = EducationTestingFragmentDirections.toEducationTestingEnd(event.args)
                nav(action)
            }
        }
    }

    /**
     * Both the nav bar back arrow and this method lead to the base fragment's onBack.
     */
    private fun close() {
        onBack()
    }

}
