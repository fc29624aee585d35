/*
 * Shows one proposal full screen inside a host activity: a collapsing header with image, headline
 * and expiry timer, a body shown either as HTML in a web view or as text around an optional
 * YouTube video, and accept and decline buttons. Clicks go to FullMotivationViewModel, each
 * emitted viewState is drawn by render, and each viewEvent becomes navigation: finishing,
 * returning the accepted proposal as an activity result, opening a disclaimer, a URL or an
 * info-message screen. The app bar offset listener is registered in onStart and removed in onStop.
 * getIntent and getResult are the matching launch and return helpers for callers.
 */
package ru.zensabex.lk.presentation.motivation.full_motivation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.playerUiController
import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.ProposalId
import ru.zensabex.core.utils.extractVideoIdFromUrl
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.browser.BrowserFragment
import ru.zensabex.lk.presentation.common.fields.expiration.ExpirationTimerLargeFieldState
import ru.zensabex.lk.presentation.motivation.info_message.MotivationInfoMessageFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.setSpannedFromHtml
import ru.zensabex.ui.utils.setVisible
import ru.zensabex.ui.utils.viewBinding

class FullMotivationFragment : BaseFragment(R.layout.fragment_full_motivation) {

    /**
     * The view model is created lazily from proposalId, so the id must be assigned before the view
     * model is first used; getIntent's factory sets it right after constructing the fragment.
     */
    private val viewModel by alfaViewModel { FullMotivationViewModel(proposalId) }
    private val binding by viewBinding(::FragmentFullMotivationBinding)
    private var proposalId by FragmentArgumentsDelegate<String>()

    /**
     * Kept in a field so that onStop removes the same instance that onStart registered; a fresh
     * lambda would not match the registered listener.
     */
    private val offsetListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.title.setText(binding.motivationSuperTitle.text)
            // The bar counts as collapsed once its remaining visible height (height + offset)
            // drops below the collapsing layout's scrim trigger height, when the scrim shows.
            // Collapsed means gray arrow, visible title and light status bar. Expanded restores
            // the white arrow, dark status bar and the decline button rule.
            val collapsingToolbarLayout = binding.collapsingToolbarContainer
            if (collapsingToolbarLayout.height + verticalOffset < collapsingToolbarLayout.scrimVisibleHeightTrigger) {
                binding.toolbar.setNavigationIcon(R.drawable.ic_up_arrow_gray)
                binding.btnDecline.setGone()
                binding.title.setVisible()
                activity?.setLightStatusBar()
            } else {
                // The expanded branch defers to btnDeclineVisibility instead of showing the button
                // outright, so decline reappears only when the proposal allows rejection.
                btnDeclineVisibility()
                binding.title.setGone()
                activity?.setDarkStatusBar()
                binding.toolbar.setNavigationIcon(R.drawable.ic_up_arrow_white)
            }
        }

    /**
     * Last non-buffering player state seen by the video listener; starting at UNSTARTED means the
     * first settled state change scrolls to the player.
     */
    private var prevState = PlayerConstants.PlayerState.UNSTARTED

    override fun onStart() {
        super.onStart()
        // Dark status bar matches the expanded header at start; the offset listener switches it
        // once the bar collapses.
        activity?.setDarkStatusBar()
        activity?.setLightNavigationBar()
        binding.appBarContainer.addOnOffsetChangedListener(offsetListener)
    }

    override fun onStop() {
        // Removed before super.onStop so no offset callbacks touch the binding or activity after
        // the fragment stops.
        binding.appBarContainer.removeOnOffsetChangedListener(offsetListener)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarContainer.addTopInset()
        view.addBottomInset()

        // Lets the view apply the insets itself but returns the incoming insets rather than the
        // value produced by onApplyWindowInsets.
        binding.collapsingToolbarContainer.setOnApplyWindowInsetsListener { v, insets ->
            v.onApplyWindowInsets(insets)
            insets
        }

        binding.btnDecline.onClickWithDebounce {
            viewModel.onDeclineClick()
        }

        observeBase(viewModel)

        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
        viewModel.viewState.observe(viewLifecycleOwner) { render(it) }

        // Up navigation finishes the whole host activity rather than popping a fragment.
        binding.toolbar.setNavigationOnClickListener { activity?.finish() }
    }

    override fun onDestroyView() {
        // The YouTube player is tied to this view, so it is released before the view goes away.
        binding.motivationVideoPlayer.release()
        super.onDestroyView()
    }

    private fun processEvent(event: FullMotivationEvent) = when (event) {
        is FullMotivationEvent.Close -> activity?.finish()
        is FullMotivationEvent.CloseWithResult -> setResultAndFinish(event.proposal)
        is FullMotivationEvent.ShowDisclaimer -> showDialog(DisclaimerBottomSheet(event.id))
        is FullMotivationEvent.ShowUrl -> showUrl(event.url, event.externalBrowser)
        is FullMotivationEvent.ShowInfoMessage -> showInfoMessage(ProposalId(event.proposalId))
    }

    /**
     * The request code routes the info screen's result back to this fragment's onActivityResult.
     */
    @Suppress("DEPRECATION")
    private fun showInfoMessage(id: ProposalId) {
        activity?.let {
            val intent = MotivationInfoMessageFragment.getIntent(it, id)
            it.startActivityFromFragment(this, intent, INFO_MESSAGE_REQUEST_CODE)
        }
    }

    private fun setResultAndFinish(proposal: Proposal) {
        activity?.let {
            // getResult reads this extra back with getSerializableExtra under the same key.
            val resultIntent = Intent().putExtra(EXTRA_RESULT, proposal)
            it.setResult(Activity.RESULT_OK, resultIntent)
            it.finish()
        }
    }

    /**
     * Image and timer are only set when present, so a null image or expiry date leaves whatever
     * those views already show.
     */
    private fun render(state: FullMotivationViewState) {
        state.proposal.image?.let { loadImage(it) }
        state.proposal.expireDate?.let { expireDate ->
            binding.expirationTimer.state = ExpirationTimerLargeFieldState(expireDate, true)
        }
        renderButtonsBlock(state)

        binding.motivationSuperTitle.text = state.proposal.headline
        binding.title.text = state.proposal.headline

        when (state) {
            is FullMotivationViewState.PlainTextProposalState -> renderPlainText(state)
            is FullMotivationViewState.HtmlProposalState -> renderHtml(state.body)
        }

        // Reads viewModel.viewState.value rather than the argument; inside the observer both hold
        // the state being rendered.
        btnDeclineVisibility()
    }

    private fun btnDeclineVisibility() {
        // A missing state, missing proposal or a null rejectButton all count as false and hide the
        // button.
        binding.btnDecline.visibility =
            if (viewModel.viewState.value?.proposal?.rejectButton == true) View.VISIBLE else View.GONE
    }

    private fun renderButtonsBlock(state: FullMotivationViewState) {
        // Recomposes the button block from the current state on every render.
        binding.btnBlock.setThemedContent {
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = state.proposal.textButtonAction,
                ),
                onButtonClick = { viewModel.onAcceptClick(isFirstButton = true) },
                secondaryButton = state.proposal.secondTextButtonAction?.let {
                    ButtonParams(
                        type = ButtonType.WHITE_RED,
                        text = it,
                    )
                },
                onSecondaryButtonClick = { viewModel.onAcceptClick(isFirstButton = false) },
                disclaimerText = getString(
                    R.string.detailed_motivation_disclaimer,
                    state.proposal.textButtonAction,
                ),
                onDisclaimerClick = { viewModel.onDisclaimerClick() },
            )
        }
    }

    /**
     * Plain-text mode hides the web view and shows the text and player views; the second text and
     * the player may be hidden again below.
     */
    private fun renderPlainText(state: FullMotivationViewState.PlainTextProposalState) {
        binding.webView.setGone()

        binding.motivationFullText.setVisible()
        binding.motivationFullText2.setVisible()
        binding.motivationVideoPlayer.setVisible()

        // The text is parsed as HTML, where raw newlines collapse to spaces, so "a\nb" becomes
        // "a<br>b" to keep the line break.
        binding.motivationFullText.setSpannedFromHtml(replaceNewLine(state.beforeVideoText))
        with(binding.motivationFullText2) {
            if (state.afterVideoText == null) {
                setGone()
            } else {
                setVisible()
                setSpannedFromHtml(replaceNewLine(state.afterVideoText))
            }
        }

        renderVideo(state.proposal.videoUrl)
    }

    /**
     * HTML mode hides both text views and the player, leaving only the web view.
     */
    private fun renderHtml(body: BodyHtml) {
        binding.motivationFullText.setGone()
        binding.motivationFullText2.setGone()
        binding.motivationVideoPlayer.setGone()
        binding.webView.setVisible()
        binding.webView.setBody(body.wrapped)
    }

    private fun replaceNewLine(text: String) = text.replace("\n", "<br>")

    private fun loadImage(proposalImage: String) {
        // Glide binds the request to this fragment's lifecycle; if loading fails the gradient
        // drawable is shown instead.
        Glide.with(this)
            .load(proposalImage)
            .error(R.drawable.bg_news_gradient)
            .into(binding.motivationMainImage)
    }

    private fun renderVideo(url: String?) {
        with(binding.motivationVideoPlayer) {
            // The player is hidden when there is no URL or no video id can be extracted from it.
            val videoId = url?.extractVideoIdFromUrl()
            if (videoId == null) {
                setGone()
            } else {
                setVisible()
                with(playerUiController) {
                    showCustomAction1(false)
                    showCustomAction2(false)
                }
                addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        // Loads the video from zero seconds and pauses at once, so it is ready but
                        // does not start playing by itself.
                        youTubePlayer.loadVideo(videoId, 0f)
                        youTubePlayer.pause()
                    }

                    override fun onStateChange(
                        youTubePlayer: YouTubePlayer,
                        state: PlayerConstants.PlayerState
                    ) {
                        super.onStateChange(youTubePlayer, state)
                        // Keep the player in view whenever playback state settles on a new value
                        if (prevState != state && state != PlayerConstants.PlayerState.BUFFERING) {
                            binding.scroll.scrollTo(0, y.toInt())
                            // Asks the parent chain to bring the player into view as well as
                            // scrolling to its y offset.
                            parent.requestChildFocus(this@with, this@with)
                            // BUFFERING never updates prevState, so PLAYING → BUFFERING → PLAYING
                            // leaves prevState at PLAYING and causes no scroll.
                            prevState = state
                        }
                    }
                })
            }
        }
    }

    private fun showUrl(url: String, externalBrowser: Boolean) {
        // true opens the system browser; false opens the in-app BrowserFragment screen.
        if (externalBrowser) {
            openBrowser(url)
        } else {
            startActivity(BrowserFragment.getIntent(requireContext(), url))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Neither requestCode nor resultCode is checked; any returning result notifies the view
        // model.
        viewModel.onActivityResult()
    }

    companion object {
        private const val EXTRA_RESULT = "result"

        private const val INFO_MESSAGE_REQUEST_CODE = 7732

        /**
         * Returns null when data is null, the extra is absent, or it is not a Proposal.
         */
        fun getResult(data: Intent?): Proposal? =
            data?.getSerializableExtra(EXTRA_RESULT) as? Proposal

        fun getIntent(context: Context, proposalId: ProposalId): Intent {
            // The host activity builds the fragment from the FragmentFactory extra; the factory
            // assigns proposalId before returning the fragment.
            return Intent(context, FragmentContainerActivity::class.java).putExtra(
                FragmentFactory.FRAGMENT_FACTORY,
                object : FragmentFactory {
                    override fun createFragment(): Fragment {
                        val fragment = FullMotivationFragment()
                        fragment.proposalId = proposalId.id
                        return fragment
                    }
                },
            )
        }
    }
}
