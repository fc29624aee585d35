/*
 * Looks up the suggestion screen's views by id once, when built from the inflated root view. The
 * fragment then reaches the scroll view, the Compose toolbar and text hosts, the badge, the
 * highlighted product container and the list container through typed fields.
 */
package ru.zensabex.lk.presentation.suggestion

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView

import ru.zensabex.lk.R
import ru.zensabex.ui.views.WideProductView

class FragmentSpecialSuggestionBinding(rootView: View) {

    val scroll: ScrollView = rootView.findViewById(R.id.scroll)
    val container: LinearLayout = rootView.findViewById(R.id.container)
    val toolbar: ComposeView = rootView.findViewById(R.id.toolbar)
    val texts: ComposeView = rootView.findViewById(R.id.texts)

    val badge: TextView = rootView.findViewById(R.id.badge)

    val specialProductContainer: FrameLayout = rootView.findViewById(R.id.specialProductContainer)

    val content: LinearLayout = rootView.findViewById(R.id.content)
    val product: WideProductView = rootView.findViewById(R.id.product)
}
