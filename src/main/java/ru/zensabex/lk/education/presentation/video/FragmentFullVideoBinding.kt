/*
 * Holds typed references to the full-screen video layout's views. They are looked up once from the
 * root view, which must itself be a FrameLayout or the cast fails.
 */
package ru.zensabex.lk.education.presentation.video

import android.view.View
import android.widget.FrameLayout

import com.google.android.exoplayer2.ui.StyledPlayerView

import ru.zensabex.lk.education.R
import ru.zensabex.ui.views.ToolbarView

internal class FragmentFullVideoBinding(rootView: View) {

    val container: FrameLayout = rootView as FrameLayout
    val toolbar: ToolbarView = rootView.findViewById(R.id.toolbar)
    val videoView: StyledPlayerView = rootView.findViewById(R.id.videoView)
}
