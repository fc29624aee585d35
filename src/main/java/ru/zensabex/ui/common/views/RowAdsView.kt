/*
 * Builds one list row for a ShortAdsProduct by inflating a layout and filling the image, name,
 * type label and yield from that product, all once at construction. Clicks go through a debounced
 * handler to onProductClick with the same product instance, so the row is never rebound to other
 * data.
 */
package ru.zensabex.ui.common.views

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import coil.load
import coil.request.CachePolicy
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.utils.getPresentName
import ru.zensabex.ui.utils.addRipple
import ru.zensabex.ui.utils.dp16
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.views.yield.YieldView

/**
 * View to display product in list.
 * */
class RowAdsView(
    context: Context,
    ads: ShortAdsProduct,
    private val onProductClick: (ShortAdsProduct) -> Unit
) : ConstraintLayout(context) {

    init {
        inflateView(R.layout.view_row_ads)

        val image = findViewById<ImageView>(R.id.image)
        val info = findViewById<ImageView>(R.id.infoIcon)
        val tvProductName = findViewById<TextView>(R.id.tvProductName)
        val tvProductType = findViewById<TextView>(R.id.tvProductType)
        val yieldView = findViewById<YieldView>(R.id.yield)

        onClickWithDebounce {
            onProductClick(ads)
        }

        // Only the left and right padding are replaced; top and bottom keep the values already set
        // on the view.
        setPadding(
            dp16,
            paddingTop,
            dp16,
            paddingBottom
        )

        info.isVisible = true

        // When the product has no image color, 0 gives a fully transparent background behind the
        // picture.
        image.setBackgroundColor(ads.image?.color ?: 0)
        // Images are cached on disk. The small placeholder shows while the image loads, and the
        // card placeholder replaces it if the request fails.
        image.load(ads.image?.url) {
            diskCachePolicy(CachePolicy.ENABLED)
            placeholder(R.drawable.small_image_placeholder)
            error(R.drawable.ic_card_image_placeholder)
        }
        tvProductName.text = ads.displayName
        tvProductType.text = getString(ads.type.getPresentName())

        yieldView.showYellowPercent(ads.yieldInfo, ads.type)

        addRipple(foreground = true)
    }
}
