/*
 * Shows one survey question at a time and hands every user action to SurveyViewModel: back and
 * next on the progress bar, closing from the toolbar, answer selection, custom answer text and the
 * result from the intro screen. The view model answers through viewState, which render draws on
 * each emission, and through viewEvents, which onEvent turns into navigation, keyboard, store,
 * browser or error actions. Scroll position separately drives the toolbar's elevation through the
 * isHeaderTranslated flag.
 */
package ru.zensabex.survey.presentation.survey

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.navigation.fragment.navArgs
import ru.zensabex.data.survey.domain.SurveyValidationError
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.survey.R
import ru.zensabex.survey.di.getDiModule
import ru.zensabex.survey.presentation.intro.subscribeToSurveyIntroResult
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.dp8
import ru.zensabex.ui.utils.hideKeyboard
import ru.zensabex.ui.utils.navigateToGoogleStore
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.setNotBlankTextOrGone
import ru.zensabex.ui.utils.viewBinding

internal class SurveyFragment : BaseFragment(R.layout.fragment_survey) {

    private val args: SurveyFragmentArgs by navArgs()

    /**
     * The view model is built from the navigation arguments, so args.args must be present when the
     * fragment is opened.
     */
    private val viewModel: SurveyViewModel by alfaViewModel {
        SurveyViewModel(args.args, getDiModule())
    }

    private val binding: FragmentSurveyBinding by viewBinding { FragmentSurveyBinding(it) }

    /**
     * System back steps to the previous question through the view model instead of leaving the
     * screen directly.
     */
    override val onBackPressed: (() -> Unit) = { viewModel.onPrevClick() }

    /**
     * Lazy and read only from onScroll, so the binding already exists when it is first computed;
     * the value is eight dp converted to pixels.
     */
    private val translateDp: Float by lazy { binding.rootView.dp8.toFloat() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner, { onEvent(it) })
        viewModel.viewState.observe(viewLifecycleOwner, { render(it) })
        subscribeToSurveyIntroResult(viewModel::onIntroResult)

        binding.toolbar.addTopInset()
        binding.progress.addBottomInset()

        binding.progress.onBack = viewModel::onPrevClick
        binding.progress.onNext = viewModel::onNextClick

        // The fragment can outlive its view, and a new view starts with its toolbar at zero
        // elevation, so the flag is reset to match it.
        isHeaderTranslated = false
        binding.scroll.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            onScroll(scrollY)
        }

        binding.toolbar.backListener = viewModel::onCloseClick

        binding.answers.onSelectionChanged = viewModel::onQuestionChecked
        binding.answers.onCustomChanged = viewModel::onCustomChanged
    }

    override fun toggleModalProgress(show: Boolean) {
        // Question content and navigation are hidden while the modal progress shows, keeping their
        // layout space so nothing shifts when they return.
        binding.progress.isInvisible = show
        binding.scroll.isInvisible = show
        super.toggleModalProgress(show)
    }

    private fun render(state: SurveyState) {
        binding.progress.state = state.progressState
        // The first value of result.progress fills the question number in the title.
        binding.toolbar.title = getString(R.string.question_is, state.result.progress.first)
        binding.question.setText(state.text)
        binding.description.setNotBlankTextOrGone(state.description)
        binding.answers.state = state.answersState
    }

    override fun onStart() {
        super.onStart()
        activity?.setLightNavigationBar()
        activity?.setLightStatusBar()
    }

    private fun onEvent(event: SurveyEvent) {
        when (event) {
            is SurveyEvent.HideKeyboard -> {
                activity?.hideKeyboard()
            }
            is SurveyEvent.Close -> {
                getJoinNavigator().navigateUp()
            }
            is SurveyEvent.RateApp -> requireContext().navigateToGoogleStore()
            is SurveyEvent.ToFinal -> jNav(
                NavigationScreen.SurveyFinal(
                    event.data,
                    event.id.value
                )
            )
            is SurveyEvent.ShowError -> showError(event)
            is SurveyEvent.ShowUrl -> requireContext().openBrowser(event.url)
            is SurveyEvent.ToIntro -> nav(SurveyFragmentDirections.toIntro(event.intro))
        }
    }

    private var isHeaderTranslated: Boolean = false

    // Lifts the toolbar above the content once the content is scrolled under it.
    private fun onScroll(scrollY: Int) {
        // The 10 px threshold turns scroll into a two-state flag: with the flag false, scrollY 5
        // returns early with no animation, while scrollY 40 sets it true and raises the toolbar to
        // translateDp.
        val translate = scrollY > 10
        if (isHeaderTranslated == translate) return

        isHeaderTranslated = translate
        binding.toolbar.clearAnimation()
        binding.toolbar
            .animate()
            .translationZ(if (translate) translateDp else 0f)
            .setDuration(200)
            .start()
    }

    private fun showError(showError: SurveyEvent.ShowError) {
        // The limit error shows its own message, or an empty text if that is null, while the blank
        // custom answer message includes the text of the offending answer.
        val message = when(showError.error) {
            is SurveyValidationError.MaxAnswersCountLimit -> showError.error.message.orEmpty()
            is SurveyValidationError.HasNoAnswer -> getString(R.string.survey_error_no_answers)
            is SurveyValidationError.BlankCustomAnswer -> getString(R.string.survey_error_custom, showError.error.answer.text)
        }
        showErrorMessage(message)
    }

}
