/*
 * Feeds a RecyclerView with WideProductView cards, one per product in the adapter's own list.
 * setData replaces that list and refreshes every row, and each bind shows the product and its
 * issuers and wires a debounced click to the callback.
 */
package ru.zensabex.ui.fields

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zensabex.core.domain.model.ImagedStructure
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.views.WideProductView

class ProductListAdapter(
    private val onProductClick: (ShortAdsProduct) -> Unit
) : RecyclerView.Adapter<ProductListAdapter.HowMakeMoneyViewHolder>() {

    private val data = mutableListOf<ShortAdsProduct>()

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen until setData is called again.
     */
    fun setData(newData: List<ShortAdsProduct>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HowMakeMoneyViewHolder {
        return HowMakeMoneyViewHolder(parent, onProductClick)
    }

    override fun onBindViewHolder(holder: HowMakeMoneyViewHolder, position: Int) {
        holder.bind(data[position])
    }

    private fun createView(parent: ViewGroup): WideProductView = WideProductView(parent.context).apply {
        val padding8 = 8.asDpToPxi(parent.context)

        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            padding8
        )
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * The holder is an inner class so that the adapter's createView can be called while the
     * holder's superclass is being constructed.
     */
    inner class HowMakeMoneyViewHolder(
        parent: ViewGroup,
        val onClick: (ShortAdsProduct) -> Unit
    ) : RecyclerView.ViewHolder(createView(parent)) {

        private val view
            get() = itemView as WideProductView

        fun bind(product: ShortAdsProduct) {
            // The listener is replaced on every bind, so a recycled holder reports the product it
            // currently shows.
            view.onClickWithDebounce { onProductClick(product) }
            view.showProduct(product)
            bindStructure(product.issuers)
        }

        private fun bindStructure(items: List<ImagedStructure>) {
            view.showStructure(items)
        }
    }
}
