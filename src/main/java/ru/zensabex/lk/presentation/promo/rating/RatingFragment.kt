/*
 * Runs the app rating screen by forwarding star changes, feedback text and button taps to
 * RatingViewModel and drawing whatever it sends back. View states go through render, which sets
 * titles and button labels, shows either the send or the later button, and fades the feedback
 * field in or out. One-off events go through process, which either leaves the screen or opens the
 * store listing first. Listeners are wired in onViewCreated before the observers, and both are
 * tied to the view lifecycle.
 */
package ru.zensabex.lk.presentation.promo.rating

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.animateFadeIn
import ru.zensabex.ui.utils.animateFadeOut
import ru.zensabex.ui.utils.hideKeyboard
import ru.zensabex.ui.utils.navigateToGoogleStore
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setDarkNavigationBar
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.viewBinding

class RatingFragment : BaseFragment(R.layout.fragment_rating_app) {

    /**
     * Built on first access; ViewModelProvider keeps one instance per fragment, so the same
     * RatingViewModel outlives configuration changes.
     */
    private val viewModel: RatingViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { RatingViewModel() }
        ).get(RatingViewModel::class.java)
    }
    private val bindings by viewBinding { FragmentRatingAppBinding(it) }

    /**
     * Both the system back press and the toolbar arrow call the same view model handler.
     */
    override val onBackPressed: () -> Unit = { viewModel.onBackPressed() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindings.toolbar.backListener = { viewModel.onBackPressed() }

        with(bindings) {
            container.addVerticalInsets()
            // The feedback field starts gone, and only a BadRating state fades it in.
            feedback.setGone()
            ratingBar.onRatingChanged = viewModel::onRatingChanged

            btnSend.onClickWithDebounce {
                viewModel.onSendBtnClicked()
            }

            // After every edit the whole current text is sent; the other two callbacks do nothing.
            feedback.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.onFeedbackTextChanged(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            btnLater.onClickWithDebounce {
                viewModel.onLaterClicked()
            }

            // Tapping the background takes focus off the feedback field and closes the keyboard.
            container.onClickWithDebounce {
                feedback.clearFocus()
                hideKeyboard()
            }
        }

        observeBase(viewModel)
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again on the next onViewCreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
        viewModel.viewState.observe(viewLifecycleOwner, ::render)
    }

    /**
     * The bar styling is applied on every start, so it comes back when the user returns to this
     * screen.
     */
    override fun onStart() {
        super.onStart()
        activity?.setDarkNavigationBar()
        activity?.setDarkStatusBar()
    }

    private fun process(event: RatingViewEvents) {
        when (event) {
            RatingViewEvents.NavigateBack -> onBack()
            RatingViewEvents.NavigateToGoogleStore -> toGoogleStore()
        }
    }

    /**
     * Opens the store listing, then also runs onBack, the same exit that NavigateBack uses.
     */
    private fun toGoogleStore() {
        requireContext().navigateToGoogleStore()
        onBack()
    }

    /**
     * Enabled and visibility flags are set for every state before the when sets the texts. For
     * example, BadRating shows btnSend, hides btnLater and fades feedback in. Start does the
     * reverse and resets the stars to 0. A state matching no branch keeps the previous texts.
     */
    private fun render(state: RatingViewState) {
        with(bindings) {
            setRateButtonEnabled(state.isEnabled)
            setRateButtonVisibility(state !is RatingViewState.Start)
            setFeedbackVisibility(state is RatingViewState.BadRating)

            when {
                state == RatingViewState.Start -> {
                    ratingBar.ratingValue = 0F
                    labelTitle.setText(R.string.rating_title)
                    titleComment.setText(R.string.rating_title_comment)
                }
                state is RatingViewState.BadRating -> {
                    labelTitle.setText(R.string.rating_title)
                    titleComment.setText(R.string.rating_title_comment)
                    btnSend.setText(R.string.rating_button_send_stars)
                }
                state is RatingViewState.GoodRating -> {
                    labelTitle.setText(R.string.rating_title_thanks)
                    titleComment.setText(R.string.rating_title_comment_ask_for_rate_in_google)
                    btnSend.setText(R.string.rating_button_rate_in_google_play)
                }
                state is RatingViewState.Finish -> {
                    labelTitle.setText(R.string.rating_title_thanks)
                    titleComment.setText(R.string.rating_title_comment_we_got_feedback)
                    btnSend.setText(R.string.rating_button_return_back)
                    // No branch shows the rating bar again once it is hidden here.
                    ratingBar.setGone()
                }
            }
        }
    }

    /**
     * The two buttons take opposite values, so exactly one of btnSend and btnLater is visible.
     */
    private fun setRateButtonVisibility(isVisible: Boolean) {
        with(bindings) {
            btnSend.isVisible = isVisible
            btnLater.isVisible = !isVisible
        }
    }

    private fun setFeedbackVisibility(isVisible: Boolean) {
        bindings.apply {
            animate(feedback, isVisible)
        }
    }

    private fun setRateButtonEnabled(isEnabled: Boolean) {
        bindings.btnSend.isEnabled = isEnabled
    }

    /**
     * Fades over 200 ms and clears the animation when finished. This runs on every render, even if
     * visibility did not change.
     */
    private fun animate(view: View, isVisible: Boolean) {
        when {
            isVisible -> view.animateFadeIn(
                duration = 200L,
                onFinish = { view.clearAnimation() }
            )
            isVisible.not() -> view.animateFadeOut(
                duration = 200L,
                onFinish = { view.clearAnimation() }
            )
        }
    }
}
