/*
 * A list row that shows one product of a collection and lets the user enter an amount for it. The
 * init block inflates the layout, looks up its child views and wires their listeners once. After
 * that the owner calls showProduct to fill in the product's name, type, logo and optional currency
 * line, and calls setSumValue to push an amount into the field. Amounts the user types flow back
 * through the listener as Double. Tapping the revealed delete area hands this view to
 * deleteItemListener so the owner can remove it.
 */
package ru.zensabex.lk.presentation.showcase_collection_purchase

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import coil.Coil
import coil.request.ImageRequest

import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.utils.getPresentName
import ru.zensabex.ui.common.views.AmountEditView
import ru.zensabex.ui.components.texts.Title3
import ru.zensabex.ui.swipe.SwipeRevealLayout
import ru.zensabex.ui.utils.gainFocus
import ru.zensabex.ui.utils.getInCurrencyFormattedName
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class CollectionPurchaseItemView(
    context: Context,
    isCollectionEditable: Boolean,
    deleteItemListener: (View) -> Unit,
    listener: (Double) -> Unit,
    onAmountFocus: (Boolean) -> Unit = {}
) : LinearLayout(context) {

    private val tvProductName: TextView
    private val tvProductType: TextView
    private val tvProductsInCurrency: Title3
    private val ivProductLogo: ImageView

    private val amountEditView: AmountEditView
    private val delContainer: LinearLayout
    private val llSumContainer: ConstraintLayout
    private val cvImage: CardView
    private val swipeRevealLayout: SwipeRevealLayout
    private val imgDel: ImageView
    private val ivEdit: ImageView

    init {
        inflateView(R.layout.item_collection_product)

        tvProductName = findViewById(R.id.tvProductName)
        tvProductType = findViewById(R.id.tvProductType)
        tvProductsInCurrency = findViewById(R.id.tvProductsInCurrency)
        ivProductLogo = findViewById(R.id.ivProductLogo)
        amountEditView = findViewById(R.id.amountEditView)
        delContainer = findViewById(R.id.delContainer)
        llSumContainer = findViewById(R.id.llSumContainer)
        cvImage = findViewById(R.id.cvImage)
        swipeRevealLayout = findViewById(R.id.swipeRevealLayout)
        imgDel = findViewById(R.id.imgDel)
        ivEdit = findViewById(R.id.ivEdit)

        // Starts in RUB so the field has a currency before setSumValue is first called;
        // setSumValue later replaces it with the money's own currency.
        amountEditView.currency = Currency.RUB
        // The edited amount is converted to Double before it reaches the owner's listener.
        amountEditView.setListener { listener(it.toDouble()) }
        setSumValue(Money())
        // Focus both notifies the owner and swaps the sum container between its selected and
        // normal backgrounds.
        amountEditView.setOnFocusChangeListener { _, hasFocus ->
            onAmountFocus(hasFocus)
            llSumContainer.setBackgroundResource(if (hasFocus) R.drawable.bg_amount_select_sum_view_selected
            else R.drawable.bg_amount_select_sum_view)
        }
        // Tapping anywhere on the sum container moves focus into the amount field, which then
        // triggers the focus listener above.
        llSumContainer.onClickWithDebounce { amountEditView.gainFocus() }

        // Swiping to reveal the delete area is allowed only when the collection is editable.
        swipeRevealLayout.setLockDrag(!isCollectionEditable)
        delContainer.setOnClickListener { deleteItemListener(this) }
    }

    // The currency line is hidden when currency is null and otherwise shows the formatted currency
    // name inside the purchase_product_currency string.
    fun showProduct(product: ShortAdsProduct, currency: Currency? = null) {
        tvProductName.text = product.displayName
        tvProductType.text = getString(product.type.getPresentName())
        loadImage(product.image)
        // Always sets the logo background, even when loadImage returns early because the image has
        // not changed.
        ivProductLogo.setBackgroundColor(product.image?.color ?: Color.TRANSPARENT)
        when {
            currency == null -> tvProductsInCurrency.setGone()
            else -> {
                tvProductsInCurrency.setVisible()
                tvProductsInCurrency.setTitle(
                    tvProductsInCurrency.getString(
                        R.string.purchase_product_currency,
                        tvProductsInCurrency.getInCurrencyFormattedName(currency)
                    )
                )
            }
        }
    }

    // The amount is converted with toLong, so any fractional part is dropped before it reaches the
    // field.
    fun setSumValue(money: Money) {
        amountEditView.currency = money.currency
        amountEditView.amount = money.amount.toLong()
    }

    /**
     * Last loaded image, used to skip reloading the same one
     */
    private var image: ColoredImage? = null

    // Returns early when the image equals the last one loaded, so rebinding the same product does
    // not queue another request. Because the stored image starts as null, a product without an
    // image skips the request on the first call.
    private fun loadImage(image: ColoredImage?) {
        if (image == this.image) return
        ivProductLogo.setBackgroundColor(image?.color ?: Color.TRANSPARENT)
        this.image = image
        val imageView = ivProductLogo
        val imageLoader = Coil.imageLoader(imageView.context)

        // The placeholder drawable is shown while the image loads and the error drawable is shown
        // if the load fails.
        val request = ImageRequest.Builder(imageView.context)
            .data(image?.url)
            .target(imageView)
            .placeholder(R.drawable.small_image_placeholder)
            .error(R.drawable.ic_card_image_placeholder)
            .build()

        imageLoader.enqueue(request)
    }
}
