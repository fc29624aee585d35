/*
 * Shows a titled, horizontally scrolling strip of product cards driven by one state object.
 * Assigning state renders it: a null state or an empty product list hides the field, and otherwise
 * the texts are filled and the products go to ProductListAdapter. Cards snap into place. The
 * layout manager narrows each card so that, with several products, part of the next card stays
 * visible.
 */
package ru.zensabex.ui.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.ui.R
import ru.zensabex.ui.recycler.CustomLinearLayoutManager
import ru.zensabex.ui.recycler.addItemSpacing
import ru.zensabex.ui.utils.dp8
import ru.zensabex.ui.utils.getHorizontalPadding
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setNotBlankTextOrGone
import ru.zensabex.ui.utils.setTextOrGone
import ru.zensabex.ui.utils.setVisible

class HowMakeMoneyField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The lambda reads onProductClick on every click, so a handler assigned after construction is
     * still used.
     */
    private val howMakeMoneyAdapter = ProductListAdapter { product ->
        onProductClick(product)
    }

    var onProductClick: (ShortAdsProduct) -> Unit = {}

    var state: HowMakeMoneyFieldState? = null
        set(value) {
            // HowMakeMoneyFieldState is not a data class, so this check compares references, and a
            // new instance always re-renders even when its content is equal.
            if (value != field) {
                render(value)
                field = value
            }
        }

    private val tvTitle: TextView
    private val bottomText: TextView
    private val tvSubtitle: TextView

    init {
        inflateView(R.layout.field_how_make_money)

        tvTitle = findViewById(R.id.tvTitle)
        bottomText = findViewById(R.id.bottomText)
        tvSubtitle = findViewById(R.id.tvSubtitle)

        val rv = findViewById<RecyclerView>(R.id.rwProducts)
        LinearSnapHelper().attachToRecyclerView(rv)
        rv.adapter = howMakeMoneyAdapter
        rv.initOrientation()
        rv.addItemSpacing(rv.dp8)

        rv.setHasFixedSize(true)
        // State is still null at this point, so the field starts hidden.
        render(state)
    }

    private fun RecyclerView.initOrientation() {
        layoutManager = CustomLinearLayoutManager(
            context = context,
            orientation = LinearLayoutManager.HORIZONTAL,
        ) { lm, lp ->
            if (lm.orientation == RecyclerView.HORIZONTAL) {
                // если более одной карточки - то видно часть соседней
                val spacing = if ((adapter?.itemCount ?: 0) > 1)
                    (lm.width * .15f).toInt()
                else
                    this.getHorizontalPadding()

                // Example: a 1000 px wide list with three products gives a spacing of 150 and
                // cards 850 px wide, while a single product fills the width minus the list's
                // horizontal padding.
                lp.width = lm.width - spacing
            } else {
                // ширина за вычетом горизонтальных отступов списка
                lp.width = lm.width - this.getHorizontalPadding()
            }
        }
    }

    private fun render(state: HowMakeMoneyFieldState?) {
        if (state == null) {
            setGone()
        } else {
            setVisible()

            // This overrides the setVisible call above, so an empty product list hides the whole
            // field.
            visibility = if (state.adsProducts.isNotEmpty()) View.VISIBLE else View.GONE

            tvTitle.setNotBlankTextOrGone(state.title)
            bottomText.setNotBlankTextOrGone(state.bottomText)
            tvSubtitle.setTextOrGone(state.subtitle)

            howMakeMoneyAdapter.setData(state.adsProducts)
        }
    }
}
