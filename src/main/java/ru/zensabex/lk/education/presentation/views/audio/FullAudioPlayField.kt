/*
 * A full-screen audio player view that inflates its layout, looks up its child views and passes
 * taps and seek-bar gestures on to callback properties that the owner assigns. Assigning text or
 * progress properties pushes each value straight into the matching child view, and setPlaying and
 * setPause switch the play button's state. The cover image is loaded with Glide and hidden when
 * its url is null.
 */
package ru.zensabex.lk.education.presentation.views.audio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import ru.zensabex.lk.education.R
import ru.zensabex.lk.education.presentation.views.TitleSubtitle
import ru.zensabex.ui.utils.delegate
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible
import ru.zensabex.ui.views.ToolbarView

class FullAudioPlayField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    // The image is reloaded only when the url actually changes
    var imageUrl: String? = null
        set(value) {
            if (field != value) {
                field = value
                loadImage(value)
            }
        }

    /**
     * The play tap passes on the button's current state, so the owner decides whether to start or
     * stop. Empty default lambdas mean an unassigned callback does nothing.
     */
    var onPlayClicked: (PlayPauseState) -> Unit = {}
    var onNextCLicked: () -> Unit = {}
    var onPrevCLicked: () -> Unit = {}
    var onHideClicked: () -> Unit = {}
    var onSeekBarChanged: (progress: Int) -> Unit = {}
    var onSeekBarChanging: (progress: Int) -> Unit = {}
    var onSeekBarStartChanging: () -> Unit = {}

    /**
     * Initial values here are only stored in backing fields, because setters don't run for
     * initializers, so child views keep their layout values until the properties are assigned.
     */
    var toolbarText: String = ""
        set(value) {
            field = value
            fullAudioToolbar.title = value
        }

    var leftText: String? by delegate(R.id.leftTimeText)
    var rightText: String? by delegate(R.id.rightTimeText)
    var title: String = ""
        set(value) {
            field = value
            titleSubtitle.title = value
        }
    var subtitle: String = ""
        set(value) {
            field = value
            titleSubtitle.subtitle = value
        }
    var maxProgress: Int = 100
        set(value) {
            field = value
            gradientSeekProgress.maxProgress = value
        }
    var currentProgress: Int = 100
        set(value) {
            field = value
            gradientSeekProgress.currentProgress = value
        }

    /**
     * This init must stay above the findViewById properties, because Kotlin runs initializers in
     * declaration order and the lookups need the inflated layout.
     */
    init {
        inflateView(R.layout.field_full_audio_play)
    }

    private val gradientSeekProgress: GradientSeekProgress = findViewById(R.id.gradientSeekProgress)
    private val playBtn: PlayPauseImageView = findViewById(R.id.playBtn)
    private val fullAudioToolbar: ToolbarView = findViewById(R.id.fullAudioToolbar)
    private val titleSubtitle: TitleSubtitle = findViewById(R.id.titleSubtitle)
    val container: View = findViewById(R.id.container)

    init {
        findViewById<View>(R.id.playBtnContainer).onClickWithDebounce { onPlayClicked(playBtn.state) }
        findViewById<View>(R.id.next).onClickWithDebounce { onNextCLicked() }
        findViewById<View>(R.id.prev).onClickWithDebounce { onPrevCLicked() }
        fullAudioToolbar.backListener = { onHideClicked() }
        // Tapping the container does the same as the toolbar's back action and hides the player.
        container.onClickWithDebounce { onHideClicked() }
        // Each listener calls the current property inside a lambda rather than capturing it, so
        // callbacks reassigned later still take effect.
        gradientSeekProgress.onProgressChanged = { progress -> onSeekBarChanged(progress) }
        gradientSeekProgress.onProgressChanging = { progress -> onSeekBarChanging(progress) }
        gradientSeekProgress.onProgressStartChanging = { onSeekBarStartChanging() }
    }

    fun setPlaying() {
        playBtn.state = PlayPauseState.PLAY
    }

    fun setPause() {
        playBtn.state = PlayPauseState.PAUSE
    }

    private fun loadImage(u: String?) {
        findViewById<View>(R.id.image).maybeSetUrl(u)
    }

    /**
     * The view is cast to ImageView, so R.id.image must be one. Glide uses the same drawable as
     * placeholder and error image and caches the downloaded source data on disk.
     */
    private fun View.maybeSetUrl(u: String?) {
        if (u == null) {
            setGone()
        } else {
            setVisible()
            (this as ImageView).run {
                Glide.with(context).load(u)
                    .placeholder(R.drawable.ic_alfa_256)
                    .error(R.drawable.ic_alfa_256)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(this)
            }
        }

    }

}
