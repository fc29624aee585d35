/*
 * Looks up each lesson details view by resource ID once, in the constructor, and exposes it as a
 * typed property. The views include the Compose hosts for the toolbar, the spacers, the details
 * content and the disclaimer button, plus the custom audio fields, the scroll container and the
 * body web view.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import android.view.View
import androidx.compose.ui.platform.ComposeView
import ru.zensabex.lk.education.R
import ru.zensabex.lk.education.presentation.views.audio.CardAudioInfoField
import ru.zensabex.lk.education.presentation.views.audio.FullAudioPlayField
import ru.zensabex.lk.education.presentation.views.audio.WhiteAudioInfoField
import ru.zensabex.ui.common.views.CustomNestedScrollView
import ru.zensabex.ui.views.BodyWebViewField

/**
 * Holds the views of the lesson details screen.
 */
internal class FragmentEducationLessonDetailsBinding(
	rootView: View
) {
	/**
	 * Every lookup runs during construction, so rootView must come from a layout that holds all
	 * ten IDs; a missing ID yields null, which fails when stored in these non-null properties.
	 */
	val cardAudioInfoField: CardAudioInfoField = rootView.findViewById(R.id.cardAudioInfoField)
	val detailsComposeContent: ComposeView = rootView.findViewById(R.id.detailsComposeContent)
	val disclaimerBtn: ComposeView = rootView.findViewById(R.id.disclaimerBtn)
	val fullAudioPlayField: FullAudioPlayField = rootView.findViewById(R.id.fullAudioPlayField)
	val scroll: CustomNestedScrollView = rootView.findViewById(R.id.scroll)
	val toolbar: ComposeView = rootView.findViewById(R.id.toolbar)
	val toolbarSpace: ComposeView = rootView.findViewById(R.id.toolbarSpace)
	val toolbarWhiteSpace: ComposeView = rootView.findViewById(R.id.toolbarWhiteSpace)
	val webView: BodyWebViewField = rootView.findViewById(R.id.webView)
	val whiteAudioField: WhiteAudioInfoField = rootView.findViewById(R.id.whiteAudioField)
}
