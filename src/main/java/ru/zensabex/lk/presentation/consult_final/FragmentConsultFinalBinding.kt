/*
 * Hand-written view binding that casts the root to FrameLayout and looks up four ComposeView slots
 * by id. A layout with a different root type fails with ClassCastException.
 */
package ru.zensabex.lk.presentation.consult_final

import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import ru.zensabex.lk.R

class FragmentConsultFinalBinding(rootView: View) {
    val container: FrameLayout = rootView as FrameLayout
    val btnBlock: ComposeView = rootView.findViewById(R.id.btnBlock)
    val title: ComposeView = rootView.findViewById(R.id.title)
    val subTitle: ComposeView = rootView.findViewById(R.id.subTitle)
    val toolbar: ComposeView = rootView.findViewById(R.id.toolbar)
}
