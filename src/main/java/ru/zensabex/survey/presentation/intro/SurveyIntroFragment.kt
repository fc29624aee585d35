/*
 * Shows a survey intro and reports the user's choice back to the screen that opened it. Button and
 * close actions go to SurveyIntroViewModel, which posts a SurveyIntroEvent. onEvent turns that
 * event into a boolean fragment result under a fixed request key and then navigates up. The
 * opening screen reads the result through subscribeToSurveyIntroResult. The result must be set
 * before leaving the screen.
 */
package ru.zensabex.survey.presentation.intro

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import coil.load

import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.survey.R
import ru.zensabex.survey.di.getDiModule
import ru.zensabex.ui.compose.components.buttons.PrimaryButton
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.viewBinding

/**
 * The setter and the listener share these keys, so changing one side alone means the result is
 * never delivered.
 */
private const val REQUEST_KEY = "SurveyIntroScreen"
private const val BUNDLE_KEY_RESULT = "bundle_key_updated"

/**
 * Only code inside this module can publish a result, and the fragment is its only caller here.
 */
internal fun BaseFragment.setSurveyIntroResult(result: Boolean) {
    setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY_RESULT to result))
}

/**
 * Reads the value with a default of false, so a bundle without the key counts the same as a close.
 */
fun BaseFragment.subscribeToSurveyIntroResult(listener: (Boolean) -> Unit) {
    setFragmentResultListener(REQUEST_KEY) { _, bundle ->
        listener(bundle.getBoolean(BUNDLE_KEY_RESULT, false))
    }
}

/**
 * Shows a survey's intro (image, title, bullets) before its first question. The button reports
 * true to the survey and closing reports false, which makes the survey close as well.
 */
internal class SurveyIntroFragment : BaseFragment(R.layout.fragment_survey_intro) {

    private val args: SurveyIntroFragmentArgs by navArgs()

    /**
     * The view model gets the intro from the navigation arguments and the error logger from the
     * survey DI module.
     */
    private val viewModel: SurveyIntroViewModel by alfaViewModel {
        SurveyIntroViewModel(args.args, getDiModule())
    }

    private val binding: FragmentSurveyIntroBinding by viewBinding { FragmentSurveyIntroBinding(it) }

    /**
     * Back press goes through the same close path as the toolbar, so it also sends false.
     */
    override val onBackPressed: (() -> Unit) = { viewModel.close() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Both observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed even if the fragment itself stays alive.
        viewModel.viewEvents.observe(viewLifecycleOwner, { onEvent(it) })
        viewModel.viewState.observe(viewLifecycleOwner, { render(it) })

        binding.toolbar.addTopInset()
        binding.btnDone.addBottomInset()
        binding.toolbar.setContent {
            NavBar(iconLeftBack = false, onBackClick = viewModel::close)
        }
    }

    /**
     * Sets the image, title, bullets and button content again each time a state arrives; no
     * content from an earlier state is kept.
     */
    private fun render(state: SurveyIntroState) {
        val intro = state.surveyIntro
        binding.introImage.load(intro.detailImage)
        binding.introTitle.setContent { ScreenTitle(title = intro.detailTitle) }
        binding.bullets.setContent {
            Column {
                intro.detailBulletsText.forEach { ListItemPrimary(text = TextContent.Plain(it.text)) }
            }
        }
        binding.btnDone.setContent {
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = intro.detailButtonText,
                onClick = viewModel::onButtonClick
            )
        }
    }

    /**
     * Both events end by navigating up. The only difference is the boolean that is delivered, true
     * for the button and false for closing.
     */
    private fun onEvent(event: SurveyIntroEvent) {
        when (event) {
            SurveyIntroEvent.Close -> setSurveyIntroResult(false)
            SurveyIntroEvent.SuccessClose -> setSurveyIntroResult(true)
        }
        getJoinNavigator().navigateUp()
    }
}
