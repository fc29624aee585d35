/*
 * Looks up the views of the full motivation screen once, when the binding is built from an
 * inflated root view, and keeps them as typed read-only properties. Code that owns the layout
 * creates the binding after inflation and then reads these properties to fill in and wire up the
 * screen.
 */
package ru.zensabex.lk.presentation.motivation.full_motivation

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.common.fields.expiration.ExpirationTimerLargeField
import ru.zensabex.ui.fields.BodyWebViewField

/**
 * Every lookup runs in the constructor, so rootView must already contain all these ids. A missing
 * id makes the non-null property throw a NullPointerException, and a view of another class throws
 * a ClassCastException.
 */
internal class FragmentFullMotivationBinding(rootView: View) {
	val scroll: NestedScrollView = rootView.findViewById(R.id.scroll)
	val appBarContainer: AppBarLayout = rootView.findViewById(R.id.appBarContainer)
	val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
	val toolbarContainer: FrameLayout = rootView.findViewById(R.id.toolbarContainer)
	val collapsingToolbarContainer: CollapsingToolbarLayout =
		rootView.findViewById(R.id.collapsingToolbarContainer)
	val title: TextView = rootView.findViewById(R.id.title)
	val motivationMainImage: ImageView = rootView.findViewById(R.id.motivationMainImage)
	val motivationSuperTitle: TextView = rootView.findViewById(R.id.motivationSuperTitle)
	val motivationFullText: TextView = rootView.findViewById(R.id.motivationFullText)
	val motivationVideoPlayer: YouTubePlayerView = rootView.findViewById(R.id.motivationVideoPlayer)
	val motivationFullText2: TextView = rootView.findViewById(R.id.motivationFullText2)
	/**
	 * The button block is a ComposeView, so its content comes from Compose, unlike the plain
	 * TextView decline button below.
	 */
	val btnBlock: ComposeView = rootView.findViewById(R.id.btnBlock)
	val btnDecline: TextView = rootView.findViewById(R.id.btnDecline)
	val webView: BodyWebViewField = rootView.findViewById(R.id.webView)
	val expirationTimer: ExpirationTimerLargeField =
		rootView.findViewById(R.id.expirationTimer)
}
