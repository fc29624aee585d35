/*
 * Looks up every view of the single-story layout once, when the object is built, so the story
 * screen can reach them as typed fields. The root passed in must be the layout's FrameLayout; each
 * other field is found by id beneath it. A missing id or a view of another type fails here, at
 * construction, rather than later.
 */
package ru.zensabex.lk.presentation.stories.single

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.exoplayer2.ui.StyledPlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.stories.view.StoriesProgressView
import ru.zensabex.ui.views.LoadingView

internal class FragmentStoryBinding(rootView: View) {
    /**
     * The cast throws ClassCastException if the inflated root is not a FrameLayout.
     */
    val storyRootContainer = rootView as FrameLayout
    val imageBg: ImageView = rootView.findViewById(R.id.imageBg)
    val loadingView: LoadingView = rootView.findViewById(R.id.loadingView)
    val storyContentContainer: LinearLayout = rootView.findViewById(R.id.storyContentContainer)
    val storyProgress: StoriesProgressView = rootView.findViewById(R.id.storyProgress)
    val storySkip: View = rootView.findViewById(R.id.storySkip)
    val storyReverse: View = rootView.findViewById(R.id.storyReverse)
    val storyClose: AppCompatImageView = rootView.findViewById(R.id.story_close)
    /**
     * There are two players: one for YouTube content and one ExoPlayer view.
     */
    val storyVideo: YouTubePlayerView = rootView.findViewById(R.id.storyVideo)
    val storyExoVideo: StyledPlayerView = rootView.findViewById(R.id.storyExoVideo)
    val storyImage: AppCompatImageView = rootView.findViewById(R.id.storyImage)
    val storyTextContainer: LinearLayout = rootView.findViewById(R.id.storyTextContainer)
    val storyTitle: AppCompatTextView = rootView.findViewById(R.id.storyTitle)
    /**
     * This is the custom StoryBodyText, so the body is filled through its setContent rather than
     * by setting text directly.
     */
    val storyText: StoryBodyText = rootView.findViewById(R.id.storyText)
    val storyLikeIt: AppCompatImageView = rootView.findViewById(R.id.story_like_it)
    val storyDislikeIt: AppCompatImageView = rootView.findViewById(R.id.story_dislike_it)
    val storyAddToFavorite: AppCompatImageView = rootView.findViewById(R.id.story_add_to_favorite)
    val storyActionButton: Button = rootView.findViewById(R.id.storyActionButton)
}
