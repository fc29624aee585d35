/*
 * Builds a fixed vertical list of product rows once, in the constructor, with a title chosen from
 * the product types. Each product becomes a RowAdsView tagged with its index and separated from
 * its neighbour by a thin gray divider. Row clicks go straight to the given callback. Nothing is
 * rebuilt afterwards, so a new set of products needs a new instance.
 */
package ru.zensabex.ui.fields

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.ui.common.views.RowAdsView
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.inflateView

class RowCollectionsField(
    context: Context,
    ads: List<ShortAdsProduct>,
    private val onProductClick: (ShortAdsProduct) -> Unit,
) : FrameLayout(context) {

    init {
        inflateView(R.layout.view_row_collection)

        val title = findViewById<TextView>(R.id.title)
        val container = findViewById<ViewGroup>(R.id.container)

        clipToPadding = false
        clipChildren = false

        // Example: if every product has type.isOpif true, or the list is empty, the opif-only
        // title is used, while a single non-opif product selects the general title.
        val collectionTitle = if (ads.any { it.type.isOpif.not() })
            LL.collection_title
        else
            LL.collection_title_opif_only
        title.text = collectionTitle

        // Three products give row, divider, row, divider, row, because a divider goes before every
        // row except the first.
        ads.forEachIndexed { index, product ->
            if (index != 0) {
                container.addView(createDivider())
            }
            container.addView(createProductView(product, index))
        }
    }

    private fun createDivider(): View {
        return View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.asDpToPxi(context)
            )
            setBackgroundResource(R.color.gray_f5)
        }
    }

    private fun createProductView(product: ShortAdsProduct, index: Int): RowAdsView {
        return RowAdsView(
            context = context,
            ads = product,
            onProductClick = onProductClick,
        ).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            tag = "product_" + index
        }
    }
}
