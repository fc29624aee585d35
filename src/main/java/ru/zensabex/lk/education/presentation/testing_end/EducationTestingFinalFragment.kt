/*
 * Shows the outcome of a finished education test and lets the user leave or retry. The fragment
 * reads its nav args, builds EducationTestingFinalViewModel from them, draws the view model's
 * state in Compose and reacts to its one-shot events. Continue and the nav bar back both pop to
 * the lessons list. Retry instead publishes a Boolean fragment result and goes back one step, and
 * any BaseFragment can receive that result through subscribeToEduTestFinalResult.
 */
package ru.zensabex.lk.education.presentation.testing_end

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.LL
import ru.zensabex.lk.education.R
import ru.zensabex.lk.education.domain.model.EducationTestResult
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.views.FinalBigImage
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

/**
 * File-level keys with the same values as the companion's; code inside the companion resolves to
 * the companion's own constants.
 */
private const val REQUEST_KEY = "REQUEST_KEY"
private const val BUNDLE_KEY = "BUNDLE_KEY"

class EducationTestingFinalFragment : BaseComposeFragment() {

    companion object {

        /**
         * Registers a listener for REQUEST_KEY in the caller's parent FragmentManager, the same
         * manager setResult writes to, so the subscriber must share it with this screen.
         * getBoolean yields false if the key is missing.
         */
        fun BaseFragment.subscribeToEduTestFinalResult(
            listener: (retryTest: Boolean) -> Unit,
        ) {
            setFragmentResultListener(REQUEST_KEY) { _, bundle ->
                listener.invoke(bundle.getBoolean(BUNDLE_KEY))
            }
        }

        /**
         * Only ever called with true, from processEvent, so subscribers are notified of retry
         * requests and never of Continue.
         */
        private fun setResult(source: EducationTestingFinalFragment, retryTest: Boolean) {
            source.setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY to retryTest))
        }

        private const val REQUEST_KEY = "REQUEST_KEY"

        private const val BUNDLE_KEY = "BUNDLE_KEY"
    }

    private val args by navArgs<EducationTestingFinalFragmentArgs>()

    /**
     * Created lazily from the nav args on first access in onViewCreated or composition, when the
     * arguments bundle is already attached.
     */
    private val viewModel by alfaViewModel {
        EducationTestingFinalViewModel(args.args)
    }

    /**
     * Runs on every start, so returning to this screen re-applies the light system bars; activity
     * is null-checked because the fragment may be detached.
     */
    override fun onStart() {
        super.onStart()

        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Observed with viewLifecycleOwner, so navigation is handled only while the view exists.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    @Composable
    override fun FragmentContent() {
        // Null until the view model first publishes, so the blocks below guard on testResult.
        val state = viewModel.viewState.observeAsState().value
        val testResult = state?.testResult

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = CC.background.primary)
                .systemBarsPadding(),
        ) {
            NavBar(onBackClick = ::close)


            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
            ) {
                // Leaves only this inner scrollable Column, so while loading an empty weighted
                // area still fills the space under the nav bar.
                if (testResult == null) return@Column

                // Picks the success or failure header; both show the same correct-out-of-total
                // subtitle, e.g. 3 of 5.
                if (testResult.passed) {
                    SuccessContent(testResult)
                } else {
                    FailureContent(testResult)
                }
                // One cell per answer result, in list order, marked by its correct flag.
                testResult.answerResults.forEach { answerResult ->
                    RenderAnswer(
                        text = answerResult.questionText,
                        isCorrect = answerResult.correct,
                    )
                }
            }

            // Exits the outer Column, so the buttons stay hidden until a result exists while the
            // nav bar remains.
            if (testResult == null) return@Column

            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.education_continue),
                ),
                onButtonClick = viewModel::onContinueClicked,
                secondaryButton = if (!testResult.passed) {
                    ButtonParams(
                        type = ButtonType.CLEAR_GRAY,
                        text = stringResource(R.string.education_pass_again)
                    )
                } else {
                    null
                },
                onSecondaryButtonClick = viewModel::onAgainClicked,
            )
        }
    }

    @Composable
    private fun ColumnScope.SuccessContent(result: EducationTestResult) {
        FinalBigImage(isSuccess = true)
        ScreenTitle(
            title = LL.education_testing_final_title_success,
            subtitle = stringResource(
                R.string.education_correct_answers,
                result.correctAnswersCount,
                result.questionsCount,
            ),
        )
    }

    @Composable
    private fun ColumnScope.FailureContent(result: EducationTestResult) {
        FinalBigImage(isSuccess = false)
        ScreenTitle(
            title = LL.education_testing_final_title_failure,
            subtitle = stringResource(
                R.string.education_correct_answers,
                result.correctAnswersCount,
                result.questionsCount,
            ),
        )
    }

    /**
     * The icon and the status both come from isCorrect, so a cell always pairs a check with
     * Positive and a cross with Negative.
     */
    @Composable
    private fun RenderAnswer(
        text: String,
        isCorrect: Boolean,
    ) {
        val icon = if (isCorrect) {
            R.drawable.ic_circle_check_24
        } else {
            R.drawable.ic_circle_cross_24
        }

        val status = if (isCorrect) {
            CellRightStatus.Positive
        } else {
            CellRightStatus.Negative
        }

        Cell(
            middle = Middle.Title(title = text),
            right = Right.Action(
                iconRes = icon,
                status = status,
            ),
            divider = true,
        )
    }

    private fun processEvent(event: EducationTestingFinalViewEvent) {
        when (event) {
            EducationTestingFinalViewEvent.Continue -> close()

            // The result is set before onBack, so the screen below already holds the retry flag
            // when it becomes active again.
            EducationTestingFinalViewEvent.ShowAgain -> {
                setResult(this, true)
                onBack()
            }
        }
    }

    /**
     * Pops straight back to LessonsListFragment instead of one step, and sends no fragment result,
     * so subscribers are not called on this path.
     */
    private fun close() = joinNavigator.backTo(R.id.LessonsListFragment)
}
