/*
 * Lists ad products in a vertical RecyclerView, built entirely from constructor arguments instead
 * of XML attributes. The list is fixed at construction: ads go to the adapter once, the field is
 * hidden when that list is empty, and product taps are forwarded to onProductClick.
 */
package ru.zensabex.ui.fields

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.R
import ru.zensabex.ui.recycler.setVerticalLayoutManager
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone

class CollectionsField(context: Context, ads: List<ShortAdsProduct>, onProductClick: (ShortAdsProduct) -> Unit) : FrameLayout(context) {
    private val productAdapter = ProductListAdapter { onProductClick(it) }

    init {
        inflateView(R.layout.field_collections)
        val productsRecycler = findViewById<RecyclerView>(R.id.rwProducts)
        val headerTitle = findViewById<TextView>(R.id.tvTitle)
        // The title view from this layout is hidden here whatever the ads are.
        headerTitle.setGone()
        productsRecycler.setVerticalLayoutManager()
        productsRecycler.setHasFixedSize(true)
        productsRecycler.adapter = productAdapter
        visibility = if (ads.isNotEmpty()) View.VISIBLE else View.GONE
        productAdapter.setData(ads)
    }
}
