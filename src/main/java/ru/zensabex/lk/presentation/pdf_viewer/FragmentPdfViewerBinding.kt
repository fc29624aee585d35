/*
 * Looks up the PDF viewer layout's container, page pager and toolbar once from the root view, so
 * the fragment reaches them as typed fields.
 */
package ru.zensabex.lk.presentation.pdf_viewer

import android.view.View
import android.widget.LinearLayout
import ru.zensabex.lk.R
import ru.zensabex.ui.view_pager.FixedViewPager
import ru.zensabex.ui.views.ToolbarView

internal class FragmentPdfViewerBinding(rootView: View) {

  val container: LinearLayout = rootView.findViewById(R.id.container)
  val recycler: FixedViewPager = rootView.findViewById(R.id.recycler)
  val toolbar: ToolbarView = rootView.findViewById(R.id.toolbar)
}
