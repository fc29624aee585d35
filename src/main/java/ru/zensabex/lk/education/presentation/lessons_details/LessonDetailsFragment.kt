/*
 * Shows one education lesson or module intro: the navigation args build a LessonDetailsViewModel
 * whose viewState drives render, which refills the Compose slots, web body, audio views and action
 * button, while viewEvents go to processEvent for navigation, dialogs and the full-screen player.
 * Audio runs through a separate AudioViewModel on a music service connection, and renderAudio
 * rewires the three player views to it on every state. Scrolling past the header calls
 * showWhiteToolbar, which swaps the toolbar look and status bar colour. Bar colours are also set
 * in onStart and when the full player opens or closes.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import androidx.compose.ui.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import ru.zensabex.core.domain.model.audio_service.Song
import ru.zensabex.lk.audio_service.exoplayer.MusicServiceConnection
import ru.zensabex.lk.audio_service.exoplayer.di.ExoPlayerModule
import ru.zensabex.lk.audio_service.exoplayer.other.Status
import ru.zensabex.lk.education.R
import ru.zensabex.lk.education.domain.model.EducationLesson
import ru.zensabex.lk.education.presentation.bottom.AuthorBottomSheet
import ru.zensabex.lk.education.presentation.bottom.EducationDisclaimerBottomSheet
import ru.zensabex.lk.education.presentation.video.FullVideoFragment
import ru.zensabex.lk.education.presentation.views_new.AuthorView
import ru.zensabex.lk.education.presentation.views_new.LessonRowInfo
import ru.zensabex.lk.education.presentation.views_new.ModuleIntroRowInfo
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.common.views.recycler.OffsetScrollListener
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.setConditionalContent
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.animateFallingDown
import ru.zensabex.ui.utils.animateFallingUp
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setDarkNavigationBar
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.setVisible
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.viewBinding

/**
 * White with alpha 0x99, 153 of 255 or about 60% opacity, used to tint the play badge over the
 * video preview.
 */
private val ColorWhite60 = Color(0x99FFFFFF)

class LessonDetailsFragment : BaseFragment(R.layout.fragment_education_lesson_details) {

    private val args: LessonDetailsFragmentArgs by navArgs()

    // Built from args.args the first time it is read; the lambda is the creator handed to
    // alfaViewModel.
    private val viewModel: LessonDetailsViewModel by alfaViewModel {
        LessonDetailsViewModel(args.args)
    }

    // Resolved on first use, which happens when audioViewModel is first built; requireContext
    // means that must happen while the fragment is attached.
    private val connector: MusicServiceConnection by lazy {
        ExoPlayerModule.provideMusicServiceConnection(requireContext())
    }

    // Internal visibility lets ObserveCurPlayerPositionRunnable read curPlayerPosition from
    // outside this class.
    internal val audioViewModel: AudioViewModel by alfaViewModel {
        AudioViewModel(connector)
    }

    private val binding: FragmentEducationLessonDetailsBinding by viewBinding(BindingFactory)

    // Formats millisecond values as minutes and seconds; the UTC zone keeps the local offset out,
    // so 83000 ms shows as 01:23.
    private val timeFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

    // Back presses go through close, so they reach the view model's onBackClicked instead of
    // leaving the screen here.
    override val onBackPressed: () -> Unit = {
        close()
    }

    // Light bars are reapplied on every start, since showFullAudio and toggleStatusBar can leave
    // them dark.
    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets keep the full player clear of both system bars, the action button above the
        // navigation bar and the toolbar below the status bar.
        binding.fullAudioPlayField.container.addVerticalInsets()
        binding.disclaimerBtn.addBottomInset()
        binding.toolbar.addTopInset()

        // The header is chosen once from the args: a plain strip for modules, the lesson image
        // otherwise.
        binding.toolbarSpace.setThemedContent {
            RenderTopImage(args.args.isModule)
        }

        // Scroll offset at which the toolbar switches, converted to whole pixels: 60 dp for a
        // module and 180 dp for a lesson, so at density 2.0 that is 120 or 360 px.
        val topSpaceHeight = if (args.args.isModule) 60.asDpToPxi(requireContext()) else 180.asDpToPxi(requireContext())

        // Switches the toolbar to its white variant once the content is scrolled past the top space
        OffsetScrollListener.set(
            binding.scroll,
            topSpaceHeight,
            ::showWhiteToolbar,
        )

        // Applies the unscrolled look at once, before any scroll callback arrives.
        showWhiteToolbar(false)

        observeBase(viewModel)

        // Events are one-off actions for processEvent; each state emission is rendered in full by
        // render.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
        viewModel.viewState.observe(viewLifecycleOwner, ::render)
    }

    // Runs on every state emission and rebuilds everything from it, so nothing here may assume it
    // runs once; renderAudio in particular re-registers its observers and listeners each time.
    private fun render(
        state: LessonDetailsViewState,
    ) = with(binding) {

        val lesson = state.educationLesson

        detailsComposeContent.setThemedContent {
            MainContent(lesson)
        }

        // A null body stays null; otherwise the body is passed through notBlankWrapped.
        webView.setBody(lesson.body?.notBlankWrapped)

        // The tag name is resolved with this context; a null song hides the audio card and stops
        // the audio setup.
        renderAudio(
            lesson.song,
            state.getTagName(
                requireContext(),
            ),
        )

        // Re-set on each state so the button label follows the lesson's test progress.
        disclaimerBtn.setThemedContent {
            RenderActionBtn(lesson)
        }
    }

    // The card is shown only when the lesson has a song and the mini player always starts gone;
    // with a song, its texts are copied into all three player views before clicks and observers
    // are wired.
    private fun renderAudio(
        song: Song?,
        tagName: String?,
    ): Unit = with(binding) {
        cardAudioInfoField.isVisible = song != null
        // Hidden on each render; the mini player comes back on playback or through the card's play
        // button.
        whiteAudioField.setGone()

        if (song == null) return

        cardAudioInfoField.title = song.title
        cardAudioInfoField.subtitle = song.subtitle

        whiteAudioField.title = song.title
        whiteAudioField.subtitle = song.subtitle

        // A null tag name shows as an empty toolbar label.
        fullAudioPlayField.toolbarText = tagName.orEmpty()
        fullAudioPlayField.title = song.title
        fullAudioPlayField.subtitle = song.subtitle
        fullAudioPlayField.imageUrl = song.imageUrl

        setAudioClickListeners(song)

        observeAudioViewModel(song)
    }

    // Hands the song to audioViewModel.init, then replaces every audio observer; since render
    // calls this on each state, the removals keep repeated renders from stacking duplicate
    // observers on the same streams.
    private fun observeAudioViewModel(song: Song) {
        audioViewModel.init(song)

        // Drops all observers this view owner holds on each stream before fresh ones are added.
        audioViewModel.curSongDuration.removeObservers(viewLifecycleOwner)
        audioViewModel.curPlayerPosition.removeObservers(viewLifecycleOwner)
        audioViewModel.playbackState.removeObservers(viewLifecycleOwner)
        audioViewModel.isConnected.removeObservers(viewLifecycleOwner)
        audioViewModel.networkError.removeObservers(viewLifecycleOwner)

        // A null duration counts as 0 and resets both bars; the value sets both maximums and the
        // right label, so 185000 ms shows 03:05.
        audioViewModel.curSongDuration.observe(viewLifecycleOwner) { duration ->
            val dur = duration ?: 0L
            binding.fullAudioPlayField.maxProgress = dur.toInt()
            binding.whiteAudioField.maxProgress = dur.toInt()
            binding.fullAudioPlayField.rightText = timeFormat.format(dur).toString()
        }

        // Kept in a variable so the seek callbacks can detach and reattach this exact observer
        // around a drag.
        val playerPositionObserver = Observer<Long> { playerPosition ->
            val pos = playerPosition ?: 0L
            binding.fullAudioPlayField.currentProgress = pos.toInt()
            binding.whiteAudioField.currentProgress = pos.toInt()
            binding.fullAudioPlayField.leftText = timeFormat.format(pos).toString()
        }
        audioViewModel.curPlayerPosition.observe(viewLifecycleOwner, playerPositionObserver)

        // Position ticks are detached while dragging so playback updates don't move the thumb
        // under the finger.
        binding.fullAudioPlayField.onSeekBarStartChanging = {
            audioViewModel.curPlayerPosition.removeObserver(playerPositionObserver)
        }

        // While dragging, only the left label follows the thumb, using a fresh formatter set up
        // like timeFormat.
        binding.fullAudioPlayField.onSeekBarChanging = { pos ->
            val dateFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
            binding.fullAudioPlayField.leftText = dateFormat.format(pos)
        }

        // On release, the position observer is reattached only if no active observer remains, and
        // 80 ms later, so it resumes after the seekTo below is issued; posting needs the view, so
        // nothing is reattached if the view is gone.
        binding.fullAudioPlayField.onSeekBarChanged = { pos ->

            if (!audioViewModel.curPlayerPosition.hasActiveObservers()) {
                view?.postDelayed(80) {
                    audioViewModel.curPlayerPosition.observe(viewLifecycleOwner, playerPositionObserver)
                }
            }

            audioViewModel.seekTo(pos.toLong())
        }

        // Buffering and playing both put all three views in their playing state and reveal the
        // mini player; any other or null state sets them to paused without hiding it.
        audioViewModel.playbackState.observe(viewLifecycleOwner) {
            if (it?.state == PlaybackStateCompat.STATE_BUFFERING ||
                it?.state == PlaybackStateCompat.STATE_PLAYING) {
                binding.whiteAudioField.setVisible()

                binding.cardAudioInfoField.setPlaying()
                binding.whiteAudioField.setPlaying()
                binding.fullAudioPlayField.setPlaying()
            } else {
                binding.cardAudioInfoField.setPause()
                binding.whiteAudioField.setPause()
                binding.fullAudioPlayField.setPause()
            }
        }

        // Only content that getContentIfNotHandled still hands over is acted on, and only an ERROR
        // status shows the common error; every other status is ignored.
        audioViewModel.isConnected.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { result ->
                when (result.status) {
                    Status.ERROR -> showErrorMessage(R.string.common_error)
                    else -> Unit
                }
            }
        }

        // Same handling as isConnected, for the network error stream.
        audioViewModel.networkError.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { result ->
                when (result.status) {
                    Status.ERROR -> showErrorMessage(R.string.common_error)
                    else -> Unit
                }
            }
        }
    }

    // Binds every player control to the given song; render calls this on each state, so the lambda
    // properties are reassigned rather than added.
    private fun setAudioClickListeners(song: Song) {
        with(binding) {
            // Playing from the card also slides the mini player in; the mini player's own button
            // only toggles playback.
            cardAudioInfoField.onPlayClicked = {
                audioViewModel.playOrPause(song)
                showWhiteAudio()
            }
            whiteAudioField.onPlayClicked = {
                audioViewModel.playOrPause(song)
            }
            // Closing tells audioViewModel first, then slides the mini player out.
            whiteAudioField.onCloseClicked = {
                audioViewModel.onClose()
                hideWhiteAudio()
            }
            // Goes through the view model; the full player is only animated in once a
            // ShowFullAudio event reaches processEvent.
            whiteAudioField.onClickWithDebounce {
                viewModel.showFullAudio()
            }
        }

        binding.fullAudioPlayField.apply {
            onPlayClicked = {
                audioViewModel.playOrPause(song)
            }
            // Next and previous seek within the current track instead of changing tracks.
            onNextCLicked = {
                audioViewModel.seekForward()
            }
            onPrevCLicked = {
                audioViewModel.seekBack()
            }
            // Hiding, like opening, goes through the view model; hideFullAudio runs on the
            // HideFullAudio event.
            onHideClicked = {
                viewModel.hideFullAudio()
            }
        }
    }

    // The guard keeps the slide animation from replaying when the mini player is already shown;
    // hideWhiteAudio does the same for gone.
    private fun showWhiteAudio() {
        if (binding.whiteAudioField.isVisible) return

        binding.whiteAudioField.animateFallingUp()
    }

    private fun hideWhiteAudio() {
        if (binding.whiteAudioField.isGone) return

        binding.whiteAudioField.animateFallingDown()
    }

    // Dark bars go on before the slide-up to match the full player.
    private fun showFullAudio() {
        activity?.setDarkStatusBar()
        activity?.setDarkNavigationBar()

        binding.fullAudioPlayField.animateFallingUp()
    }

    // Light bars are restored in the animation's end callback, so they change only once the player
    // has slid away.
    private fun hideFullAudio() {
        binding.fullAudioPlayField.animateFallingDown {
            activity?.setLightStatusBar()
            activity?.setLightNavigationBar()
        }
    }

    private fun showDisclaimerBottom(disclaimerText: String) {
        showDialog(EducationDisclaimerBottomSheet.new(disclaimerText))
    }

    // Modules always get a light status bar; lessons keep it dark over the header image and switch
    // to light once scrolled past it.
    private fun toggleStatusBar(isScrolled: Boolean) {
        if (args.args.isModule) {
            activity?.setLightStatusBar()
        } else {
            if (isScrolled) {
                activity?.setLightStatusBar()
            } else {
                activity?.setDarkStatusBar()
            }
        }
    }

    // Maps each event to exactly one action; the when is an expression over the sealed class, so a
    // new event type fails to compile until it is handled here.
    private fun processEvent(
        viewEvent: LessonDetailsViewEvent,
    ) {
        return when (viewEvent) {
            is LessonDetailsViewEvent.ShowProduct -> jNav(NavigationScreen.ShowcaseDetails(viewEvent.args))
            is LessonDetailsViewEvent.NavigateBack -> onBack()
            is LessonDetailsViewEvent.ShowTest -> {
                nav(LessonDetailsFragmentDirections.toEducationTesting(viewEvent.args))
            }
            is LessonDetailsViewEvent.ShowAuthor -> {
                showDialog(AuthorBottomSheet.new(viewEvent.author))
            }
            is LessonDetailsViewEvent.NavigateOnCollection -> {
                jNav(NavigationScreen.NewsDetails(viewEvent.args))
            }
            is LessonDetailsViewEvent.NavigateOnVideo -> {
                // The video opens in its own activity, started with the event's URL.
                startActivity(FullVideoFragment.getIntent(requireContext(), viewEvent.url))
            }
            is LessonDetailsViewEvent.HideFullAudio -> hideFullAudio()
            is LessonDetailsViewEvent.ShowFullAudio -> showFullAudio()
        }
    }

    // Also the target of back presses and the toolbar's back button.
    fun close() {
        viewModel.onBackClicked()
    }

    // Called by the scroll listener and once at setup; recomposes the toolbar and passes
    // isScrolled to setConditionalContent for the white spacer.
    fun showWhiteToolbar(isScrolled: Boolean) {
        toggleStatusBar(isScrolled)

        binding.toolbar.setThemedContent {
            WhiteToolbar(isScrolled)
        }

        binding.toolbarWhiteSpace.setConditionalContent(
            isScrolled,
            render = { LessonDetailsWhiteToolbarSpacer() },
        )
    }

    // Reads the lesson name straight from viewState, so the title follows new states without
    // re-setting content; before any state arrives the title is empty.
    @Composable
    private fun WhiteToolbar(
        isScrolled: Boolean
    ) {
        val viewState by viewModel.viewState.observeAsState()
        val title = viewState?.educationLesson?.name ?: ""

        // Scrolled: solid background and the normal nav bar; at the top: transparent over the
        // header.
        val backgroundColor = if (isScrolled) CC.background.primary else Color.Transparent
        val navBarState = if (isScrolled) InitialStateNavBar.INITIAL else InitialStateNavBar.INITIAL_TRANSPARENT

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(backgroundColor)
        ) {
            NavBar(
                navBarState,
                title,
                onBackClick = ::close,
            )
        }
    }

    @Composable
    private fun RenderTopImage(
        isModule: Boolean,
    ) {
        // Module header is a plain 70 dp strip in the page background colour.
        if (isModule) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .background(CC.background.primary)
            )
            binding.toolbarSpace.addBottomInset()
        } else {
            // Lesson header is the mobile image at 190 dp, or a block of the same height in the
            // overlay colour when there is no URL.
            val viewState by viewModel.viewState.observeAsState()
            val mobileImageUrl = viewState?.educationLesson?.mobileImageUrl

            Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                if (mobileImageUrl != null) {
                    Image(
                        painter = ImageSource.Remote(mobileImageUrl).toPainter(),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(190.dp),
                        contentScale = ContentScale.FillBounds,
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(190.dp)
                            .background(CC.overlay.primary)
                    )
                }

                // A 24 dp strip with rounded top corners sits on the header's bottom edge, so the
                // page background appears to curve up over it.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(CC.background.primary, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                )
            }
        }
    }

    // The row above the title depends on the args type: intro modules show tag and time, lessons
    // show LessonRowInfo, any other type shows no row.
    @Composable
    private fun MainContent(
        lesson: EducationLesson
    ) {
        Column {
            when (val lessonArgs = args.args) {
                is LessonDetailsArgs.IntroModule -> {
                    ModuleIntroRowInfo(lessonArgs.tagName, lesson.time)
                }
                is LessonDetailsArgs.Lesson -> {
                    LessonRowInfo(lesson)
                }
                else -> Unit
            }
            ScreenTitle(
                title = lesson.name,
            )
            // The description paragraph is left out when it is null.
            lesson.description?.let {
                Paragraph(
                    it,
                    Styles.bodyPrimary
                )
            }
            // Author taps go to the view model, which answers with a ShowAuthor event handled in
            // processEvent.
            AuthorView(
                lesson.author,
                viewModel::onAuthorClicked,
            )
            RenderVideo(lesson)
        }
    }

    // Drawn only when both the video URL and its preview are present; tapping anywhere in the box
    // calls onVideoClicked.
    @Composable
    private fun RenderVideo(
        lesson: EducationLesson
    ) {
        val lessonVideoUrl = lesson.videoUrl
        val lessonVideoPreview = lesson.videoUrlPreview
        if (lessonVideoUrl != null && lessonVideoPreview != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    )
                    .clearClickable(onClick = viewModel::onVideoClicked)
            ) {
                Image(
                    painter = ImageSource.Remote(
                        lessonVideoPreview,
                        R.drawable.ic_video_placeholder,
                        R.drawable.ic_video_placeholder,
                    ).toPainter(),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(195.dp)
                        .clip(RoundedCornerShape(16.dp)),
                    contentScale = ContentScale.FillBounds,
                )

                // Play badge centred over the preview, tinted with ColorWhite60.
                Image(
                    painter = painterResource(R.drawable.ic_youtube),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(60.dp)
                        .height(43.dp)
                        .clip(RoundedCornerShape(16.dp)),
                    colorFilter = ColorFilter.tint(ColorWhite60),
                )
            }
        }
    }

    @Composable
    private fun RenderActionBtn(
        lesson: EducationLesson
    ) {
        val binding = binding

        // Continue when a test id exists and the lesson is started; start when it is not started
        // or finished; done otherwise, including when there is no test id or none of the three
        // flags is set.
        val res = when {
            lesson.testShort?.id != null && lesson.isStarted -> R.string.education_test_continue
            lesson.testShort?.id != null && lesson.isNotStarted -> R.string.education_test_start
            lesson.testShort?.id != null && lesson.isFinished -> R.string.education_test_start
            else -> R.string.done
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(CC.background.primary)
                .padding(vertical = 10.dp),
        ) {
            // The disclaimer link appears only when the lesson has disclaimer text, and tapping it
            // opens that text in a bottom sheet.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(res),
                ),
                onButtonClick = viewModel::onActionBtnClicked,
                onDisclaimerClick = { showDisclaimerBottom(lesson.disclaimerText ?: "") },
                disclaimerText = if (lesson.disclaimerText != null) {
                    stringResource(R.string.education_disclaimer)
                } else {
                    null
                },
            )
        }
    }
}
