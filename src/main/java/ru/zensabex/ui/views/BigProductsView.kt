/*
 * Builds a product card from one ShortAdsProduct in its constructor, filling in the name, short
 * description and yield. Two debounced click handlers pass the product identifier on: a tap on the
 * card itself goes to onProductClick, and a tap on the actionBtn view goes to onAction. The card
 * keeps no state after init, so showing another product means creating a new view.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.views.yield.YieldView

class BigProductsView(
    context: Context,
    product: ShortAdsProduct,
    onProductClick: (ProductId) -> Unit,
    onAction: (ProductId) -> Unit
) : ConstraintLayout(context) {

    init {
        inflateView(R.layout.view_big_product)
        findViewById<TextView>(R.id.view_showcase_products_desc).text = product.shortDescription
        onClickWithDebounce {
            onProductClick.invoke(product.identifier)
        }
        findViewById<View>(R.id.actionBtn).apply {

            onClickWithDebounce {
                onAction.invoke(product.identifier)
            }
        }
        findViewById<TextView>(R.id.text_showcase_name).text = product.displayName
        findViewById<YieldView>(R.id.yield).showYellowPercent(product.yieldInfo, product.type)
        // Without an image, the container background and the back view are left untouched.
        product.image?.let {
            findViewById<View>(R.id.showcase_product_container).setBackgroundColor(it.color)
            findViewById<ShowcaseBackgroundView>(R.id.back).showImage(it.url, 0)
        }
    }

}
