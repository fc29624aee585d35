/*
 * Renders one structure row: name, share as a percent or money amount, a coloured dot, an optional
 * Glide-loaded icon, a news arrow and a nested list of realty objects. The layout is inflated in
 * the first init block, before the view fields run findViewById. Kotlin runs initializers and init
 * blocks in declaration order, so moving the fields above that block would make every lookup
 * return null.
 */
package ru.zensabex.ui.views.structure

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.RealtyObject
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.inflate
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class StructureItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflateView(R.layout.item_structure)
    }

    private val ivIcon = findViewById<AppCompatImageView>(R.id.ivIcon)
    private val ivMore = findViewById<ImageView>(R.id.ivMore)
    private val ivOval = findViewById<AppCompatImageView>(R.id.ivOval)
    private val realties = findViewById<LinearLayout>(R.id.realties)
    private val tvPercent = findViewById<AppCompatTextView>(R.id.tvPercent)
    private val tvStructureName = findViewById<AppCompatTextView>(R.id.tvStructureName)

    init {
        orientation = VERTICAL
        realties.isNestedScrollingEnabled = false
    }

    /**
     * circleColor is a resolved colour int, such as one from getCircleColor, and is used to tint
     * the dot.
     */
    fun bind(model: StructureAdapterItems.ValueItem, circleColor: Int) {
        tvStructureName.text = model.itemName
        val text = if (model.inPercent) {
            AlfaFormatterContext.formatPercentWithMinAround(model.percent, true, true)
        } else {
            AlfaFormatter.money(model.value)
        }
        tvPercent.text = text
        ivOval.setColorFilter(circleColor)
        ivMore.visibility = View.INVISIBLE
        ivIcon.isVisible = model.showIcon

        // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without news stay
        // aligned; the arrow shows only when newsId is non-null.
        ivMore.isInvisible = model.newsId == null
        loadImage(model.itemUrl)
        renderRealtyObjects(model.realtyObjects)
    }

    /**
     * Recycled rows may still hold children from an earlier item, so the container is cleared
     * before inflating new rows; an empty list only hides the container.
     */
    private fun renderRealtyObjects(realtyObjects: List<RealtyObject>) {
        if (realtyObjects.isNotEmpty()) {
            realties.setVisible()
            realties.removeAllViews()
            realtyObjects.forEach {
                // Each realty object gets its own sub-row, with its value formatted the same way
                // as the parent percent.
                val view = realties.inflate(R.layout.item_structure_realty, attachToRoot = true)
                view.findViewById<TextView>(R.id.tvStructureName).text = it.realtyObjectName
                view.findViewById<TextView>(R.id.tvPercent).text =
                    AlfaFormatterContext.formatPercentWithMinAround(it.value, true, true)
            }
        } else {
            realties.setGone()
        }
    }

    /**
     * A null or failing URL leaves ic_placeholder in place; DATA caches the downloaded source
     * bytes on disk rather than the cropped result.
     */
    private fun loadImage(itemUrl: String?) {
        Glide.with(context)
            .load(itemUrl)
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(ivIcon)
    }
}
