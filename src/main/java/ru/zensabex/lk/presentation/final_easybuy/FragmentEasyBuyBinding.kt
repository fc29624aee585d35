/*
 * Looks up the easy-buy layout's views by id once, at construction, and exposes them typed:
 * Compose hosts for the title, text and button block, plus the container, the product card and the
 * disclaimer text.
 */
package ru.zensabex.lk.presentation.final_easybuy

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView

import ru.zensabex.lk.R
import ru.zensabex.ui.views.WideProductView

internal class FragmentEasyBuyBinding(rootView: View) {
    val title: ComposeView = rootView.findViewById(R.id.title)
    val text: ComposeView = rootView.findViewById(R.id.text)
    val container: LinearLayout = rootView.findViewById(R.id.container)
    val product: WideProductView = rootView.findViewById(R.id.product)
    val btnBlock: ComposeView = rootView.findViewById(R.id.btnBlock)
    val tvDisclaimer: TextView = rootView.findViewById(R.id.tvDisclaimer)
}
