/*
 * Wraps a Compose product card in a classic FrameLayout so it can be used in XML layouts.
 * showProduct builds an internal state from a product and extra flags, and the state setter
 * renders only when the state really changes. showStructure adds the issuer images afterwards and
 * re-renders with the current state. Each render replaces the ComposeView content with a fresh
 * AdsProductView.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import ru.zensabex.core.domain.model.ImagedStructure
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.ui.compose.utils.setThemedContent

/**
 * [WideProductView] — виджет для отображения
 * информации о продукте.
 */
@Deprecated(message = "Use compose version AdsProductView")
class WideProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    //  Состояние компоненты

    private var state: InternalState? = null
        set(value) {
            // A null value, or one equal to the current state, is ignored. Repeating showProduct
            // with identical data therefore does not redraw, and the state can never be cleared
            // back to null.
            if (field != value && value != null) {
                field = value
                render(value)
            }
        }

    //  Внутренние свойства

    private val composeView = ComposeView(context)

    //  Инициализация

    init {
        // Full width with height taken from the content, so the view grows to the card's height.
        composeView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        addView(composeView)
    }

    /** Базовые изображения. */
    internal var issuers: List<ImagedStructure> = emptyList()

    /**
     * Отображает информацию об Базовых активах.
     * MUST BE: Для корректного отображения данной
     *          информации, для начала, нужно отобразить продукт.
     * @param items базовые активы продукта.
     */
    fun showStructure(items: List<ImagedStructure>) {
        // Without a prior showProduct the items are dropped rather than stored: issuers keeps its
        // old value and nothing renders.
        this.state ?: return
        this.issuers = items
        // Issuers are not part of the state, so the setter cannot notice the change; render is
        // called directly with the unchanged state.
        render(this.state!!)
    }

    /**
     * Отображает виджет [WideProductView] на основании
     * продукта, который приходит с БизнесСлоя.
     */
    fun showProduct(
        product: ShortAdsProduct,
        isBought: Boolean = false,
        isNewProduct: Boolean = false,
        bottomInfo: BottomInfoState? = null,
    ) {
        // isNewDesign is always true here. The render that the setter triggers reuses whatever is
        // already in issuers.
        state = InternalState(
            displayName = product.displayName,
            shortDescription = product.shortDescription,
            image = product.image,
            type = product.type,
            isNewProduct = isNewProduct,
            isNewDesign = true,
            isBought = isBought,
            qualified = product.qualified,
            yieldInfo = product.yieldInfo,
            bottomInfo = bottomInfo,
        )
    }

    /**
     * Отображает компонент [AdsProductView]
     * с информацией о продукте.
     */
    private fun render(state: InternalState) {
        composeView.setThemedContent {
            // structure is read from the issuers field, not from the state, so it is whatever
            // showStructure last stored.
            AdsProductView(
                name = state.displayName,
                description = state.shortDescription,
                image = state.image,
                type = state.type,
                isNewProduct = state.isNewProduct,
                isBought = state.isBought,
                qualified = state.qualified,
                structure = issuers,
                yieldInfo = state.yieldInfo,
                bottomInfo = state.bottomInfo,
                isNewDesign = state.isNewDesign,
            )
        }
    }
}
