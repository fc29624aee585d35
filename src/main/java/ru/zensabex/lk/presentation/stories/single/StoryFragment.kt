/*
 * Shows one story as a sequence of slides (image, YouTube or cached video) and drives a segmented
 * progress bar from a timer for the current slide. The view model's states go through render and
 * renderShow, and its events are passed to the listener set in new. Each Show state cancels the
 * previous timer and builds a new one for the file type. That timer reports fractional progress
 * back to the bar and reports completion to the view model. Lifecycle callbacks and the
 * hold-to-pause touch listener pause and resume the current timer, and backgrounds are reapplied
 * only when their value changes.
 */
package ru.zensabex.lk.presentation.stories.single

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import ru.zensabex.core.domain.model.Gradient
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.core.domain.model.stories.StoryFile
import ru.zensabex.core.domain.model.stories.StoryFileType.IMAGE
import ru.zensabex.core.domain.model.stories.StoryFileType.VIDEO
import ru.zensabex.core.domain.model.stories.StoryFileType.YOUTUBE
import ru.zensabex.lk.R
import ru.zensabex.lk.data.storage.ExoPlayerCacheStorage
import ru.zensabex.lk.presentation.stories.single.slide_timer.AnimationImageTimer
import ru.zensabex.lk.presentation.stories.single.slide_timer.CoroutineImageTimer
import ru.zensabex.lk.presentation.stories.single.slide_timer.ExoPlayerTimer
import ru.zensabex.lk.presentation.stories.single.slide_timer.SlideTimer
import ru.zensabex.lk.presentation.stories.single.slide_timer.YoutubeTimer
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.isAnimationsEnabled
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setImageTint
import ru.zensabex.ui.utils.setVisible
import ru.zensabex.ui.utils.visibleIf
import ru.zensabex.ui.utils.viewBinding

@SuppressLint("ClickableViewAccessibility")
class StoryFragment : BaseFragment(R.layout.fragment_story) {

    /**
     * Read from the fragment arguments; new sets it, and both the view model factory and
     * onViewCreated read it, so it must be set before the view is created.
     */
    private var story: Story by FragmentArgumentsDelegate()

    private val binding by viewBinding { FragmentStoryBinding(it) }

    private val videoCacheStorage by lazy { ExoPlayerCacheStorage }

    /**
     * Built from story on first access, which happens in onViewCreated.
     */
    private val viewModel by alfaViewModel {
        StoryViewModel(story)
    }

    /**
     * Only new assigns this, so on any other instance every listener call below is a silent no-op
     * through the safe call.
     */
    private var listener: StoryListener? = null

    /**
     * Timer of the slide on screen; each Show render replaces it, and it is null after onDestroy.
     */
    private var timer: SlideTimer? = null

    /**
     * Last applied backgrounds, kept so that repeated states with the same values skip the Glide
     * load and drawable rebuild.
     */
    private var imageBackground: String? = null

    private var gradientBackground: Gradient? = null

    /**
     * Rendering the same URL twice loads it once; a null value hides the view instead of loading.
     */
    private fun setImageBackground(value: String?) {
        if (imageBackground != value) {
            binding.imageBg.apply {
                if (value == null) {
                    setGone()
                } else {
                    setVisible()
                    Glide.with(context)
                        .load(value)
                        .centerInside()
                        .into(this)
                }
            }
        }
        imageBackground = value
    }

    private fun setGradientBackground(value: Gradient?) {
        if (gradientBackground != value) {
            // A null gradient clears the container background.
            binding.storyRootContainer.background = value?.toDrawable()
        }
        gradientBackground = value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Static setup runs before observation starts, so the controls are wired before the first
        // state arrives.
        onViewCreated()
        observeBase(viewModel)

        viewModel.viewState.observe(viewLifecycleOwner, ::render)
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    private fun onViewCreated() {
        binding.storyProgress.setProgressColor(
            color = story.params.progressColor.toColor(),
            backProgress = story.params.backProgressColor.toColor()
        )

        binding.storyContentContainer.addTopInset()

        // The YouTube view gets the fragment lifecycle so it can react to pause and destroy
        // itself.
        lifecycle.addObserver(binding.storyVideo)

        // The reverse and skip areas share one touch listener: holding pauses the slide timer and
        // releasing resumes it.
        binding.storyReverse.onClick(onTouchListener, listener = { viewModel.onPrevSlide() })
        binding.storySkip.onClick(onTouchListener, listener = { viewModel.onNextSlide() })

        binding.storyClose.onClickWithDebounce { viewModel.onClose() }
        binding.storyClose.setImageTint(story.params.closeIconColor.toColor())

        // When actions are disabled, like, dislike and favorite are hidden.
        enableControls(story.params.actionsEnabled)

        // Favorite
        binding.storyAddToFavorite.apply {
            isSelected = story.favorite
            onClickWithDebounce {
                // The selection flips first, so the listener receives the new favorite state.
                isSelected = !isSelected
                listener?.onFavorite(story, isSelected)
            }
        }

        // Like / Dislike
        initSwitcherButtons(
            initial = story.liked,
            turnInView = binding.storyLikeIt,
            turnOffView = binding.storyDislikeIt
        ) {
            listener?.onLike(story, it)
        }
    }

    private fun render(state: StoryViewState) {
        setGradientBackground(state.gradient)
        setImageBackground(state.imageBg)

        // The backgrounds apply for every state; the slide content only for Show.
        if (state is StoryViewState.Show) {
            renderShow(state)
        }
    }

    private fun renderShow(
        state: StoryViewState.Show
    ) {
        binding.storyProgress.apply {
            barsCount = state.story.files.size
            // The whole part of progress is the slide index. With 5 files on index 2 the bar
            // starts at 2.0.
            progress = state.currentSlide.toFloat()
        }

        // The old timer is cancelled first so the previous slide stops sending progress or
        // completion.
        timer?.cancel()
        timer = createTimerForSlide(
            url = state.url,
            file = state.file,
            onProgress = { value -> renderProgress(state.currentSlide, value) },
            onComplete = { viewModel.onSlideWatchingFinish() }
        )

        // When not resumed, onResume starts the timer later.
        if (isResumed) {
            timer?.resumeOrStart()
        }

        showText(
            file = state.file,
            buttonDisabled = state.isActionDisabled
        )
        showStoryImage(state.file)
    }

    private fun renderProgress(
        currentSlide: Int,
        slideProgress: Float
    ) {
        // Progress is the index plus the slide fraction. Index 2 at half done gives 2.5.
        binding.storyProgress.progress = currentSlide + slideProgress
    }

    private fun createTimerForSlide(
        url: String,
        file: StoryFile,
        onProgress: (Float) -> Unit,
        onComplete: () -> Unit
    ): SlideTimer {
        // Only the view for the file type stays visible.
        binding.storyImage.apply { visibility = if (file.type == IMAGE) VISIBLE else GONE }
        binding.storyVideo.apply { visibility = if (file.type == YOUTUBE) VISIBLE else GONE }
        binding.storyExoVideo.apply { visibility = if (file.type == VIDEO) VISIBLE else GONE }

        return when (file.type) {
            IMAGE -> {
                binding.storyImage.loadStoryImage(url)
                // The timer type depends on whether system animations are enabled; the coroutine
                // variant runs in lifecycleScope and gets the duration as a Float.
                if (requireContext().isAnimationsEnabled()) {
                    AnimationImageTimer(
                        durationSeconds = file.duration,
                        onProgress = onProgress,
                        onComplete = onComplete
                    )
                } else {
                    CoroutineImageTimer(
                        coroutineScope = lifecycleScope,
                        durationSeconds = file.duration.toFloat(),
                        onProgress = onProgress,
                        onComplete = onComplete
                    )
                }
            }
            // The YouTube view is hidden before completion is reported.
            YOUTUBE -> YoutubeTimer(url, binding.storyVideo, onProgress) {
                binding.storyVideo.setGone()
                onComplete()
            }
            VIDEO -> ExoPlayerTimer(
                url = url,
                view = binding.storyExoVideo,
                loadingView = binding.loadingView,
                coroutineScope = lifecycleScope,
                onProgress = onProgress,
                exoPlayerCacheStorage = videoCacheStorage.getCacheDataSource(),
                onComplete = {
                    binding.storyExoVideo.setGone()
                    onComplete()
                }
            )
        }
    }

    /**
     * OpenWebView hands the link to the listener, which opens it.
     */
    private fun process(event: StoryViewEvents) {
        // With no listener every event is dropped.
        when (event) {
            is StoryViewEvents.OnCompleted -> listener?.onComplete(event.change)
            is StoryViewEvents.Close -> listener?.onClose()
            is StoryViewEvents.OpenWebView -> listener?.openWebView(event.url, event.externalBrowser)
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts a freshly created timer or continues a paused one.
        timer?.resumeOrStart()
    }

    private fun enableControls(enabled: Boolean) {
        binding.storyLikeIt.apply { visibility = if (enabled) VISIBLE else GONE }
        binding.storyDislikeIt.apply { visibility = if (enabled) VISIBLE else GONE }
        binding.storyAddToFavorite.apply { visibility = if (enabled) VISIBLE else GONE }
    }

    override fun onPause() {
        // The timer pauses before the superclass call.
        pauseSlideTimer()
        super.onPause()
    }

    override fun onStop() {
        // Pauses again on stop; pausing an already paused timer is left to the timer.
        timer?.pause()
        super.onStop()
    }

    override fun onDestroy() {
        // Cancelled and cleared so no callback reaches the view model after destroy.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    private fun showStoryImage(file: StoryFile) {
        binding.storyImage.apply {
            // The cast requires a FrameLayout parent; reassigning layoutParams applies the new
            // gravity.
            val params = this.layoutParams as FrameLayout.LayoutParams
            params.gravity = file.pictureAlignment.toGravity()
            this.layoutParams = params
        }
    }

    private fun showText(file: StoryFile, buttonDisabled: Boolean) {
        binding.apply {
            storyTextContainer.gravity = file.textAlignment.toGravity()
            with(storyActionButton) {
                // The action button shows only when the file has a button action.
                if (file.buttonAction == null) {
                    setGone()
                } else {
                    setVisible()
                    this.text = file.getActionText(buttonDisabled)
                    this.isEnabled = !buttonDisabled
                    // The click handler is set again on every Show render.
                    this.onClickWithDebounce(viewModel::onActionClick)
                }
            }
            storyTitle.text = file.title
            storyTitle.setTextColor(file.titleTextColor.toColor())
            storyText.textColor = file.textColor.toColor()
            storyText.setContent(file.content)
        }
    }

    /**
     * When disabled with secondary text "X", returns "X"; when disabled without it, returns
     * buttonText; a null result becomes "".
     */
    private fun StoryFile.getActionText(buttonDisabled: Boolean) : String {
        val secondaryText = this.secondaryButtonText
        return when {
            buttonDisabled && secondaryText != null -> secondaryText
            else -> this.buttonText
        }.orEmpty()
    }

    private fun ImageView.loadStoryImage(url: String) {
        setVisible()
        Glide.with(this)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }

    /**
     * The modal progress indicator uses the same loadingView that the video timer receives.
     */
    override fun toggleModalProgress(show: Boolean) {
        binding.loadingView.visibleIf(show)
    }

    /**
     * Set up at construction, so it exists before onViewCreated passes it to the reverse and skip
     * areas.
     */
    private val onTouchListener = HoldableTouchListener(
        onHold = ::pauseSlideTimer,
        onRelease = ::resumeSlideTimer
    )

    /**
     * Public, so code holding the fragment can pause the current slide as well.
     */
    fun pauseSlideTimer() {
        timer?.pause()
    }

    fun resumeSlideTimer() {
        // Uses resume, not resumeOrStart, to continue after a hold.
        timer?.resume()
    }

    companion object {
        /**
         * Creates the fragment with its story and listener; setting story here fills the arguments
         * that the view model factory later reads.
         */
        fun new(
            story: Story,
            listener: StoryListener
        ): StoryFragment =
            StoryFragment().apply {
                this.story = story
                this.listener = listener
            }
    }
}
