/*
 * Draws a row of rating items twice, once with the empty image and once with the filled image, and
 * turns touches on the bar into a rating value. onTouchPositionReceived maps a touch x onto
 * ratingRange and stores the result through the ratingValue setter. updateRating then narrows the
 * filled row to the matching share of the empty row's width and reports the value through
 * onRatingChanged. Styled attributes are read once in init, and buildContainer then builds both
 * rows. Later changes to itemsCount rebuild the rows, and both the rating update and the rebuild
 * are applied through post rather than inline.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import kotlin.math.ceil
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.inflateView

class AlfaRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnTouchListener {

    /**
     * Setting an equal value does nothing, so repeated moves over the same spot fire
     * onRatingChanged only once. The update is posted, so the filled row and the callback change
     * on a later main-thread pass, not during the assignment itself.
     */
    var ratingValue: Float = DEFAULT_FLOAT
        set(value) {
            if (field != value) {
                field = value
                post { updateRating(value) }
            }
        }
    private var itemSize: Int = DEFAULT_STAR_SIZE
    var ratingRange: Float = DEFAULT_OUT_OF
    private var isFloatingRating = true
    var itemsCount: Int = DEFAULT_STARS_COUNT
        set(value) {
            if (field != value) {
                field = value
                post { buildContainer() }
            }
        }
    /**
     * Receives the rating truncated toward zero, so 2.9 arrives as 2.
     */
    var onRatingChanged: (Int) -> Unit = {}
    /**
     * inflateView has to run before either lookup. filledContainer is declared after this field,
     * so its findViewById already sees the inflated layout.
     */
    private val emptyContainer: LinearLayout = run {
        inflateView(R.layout.view_alfa_rating_bar)
        findViewById<LinearLayout>(R.id.emptyContainer)
    }
    private val filledContainer: LinearLayout = findViewById(R.id.filledContainer)
    private var itemsBetweenMargin = DEFAULT_STAR_BETWEEN_MARGIN
    private var isIndicator = false
    private var emptyStateResource: Int = DEFAULT_INT
    private var filledStateResource: Int = DEFAULT_INT

    init {
        tag = TAG_ROOT_CONTAINER
        setOnTouchListener(this)
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.AlfaRatingBar, DEFAULT_INT, DEFAULT_INT)
            .apply {
                itemSize = getInt(
                    R.styleable.AlfaRatingBar_itemSize,
                    DEFAULT_STAR_SIZE
                )
                // A missing attribute keeps DEFAULT_STARS_COUNT. Only a count that differs from the
                // field's initial 5 makes the setter post a second rebuild.
                itemsCount = getInt(
                    R.styleable.AlfaRatingBar_itemsCount,
                    DEFAULT_STARS_COUNT
                )
                itemsBetweenMargin = getInt(
                    R.styleable.AlfaRatingBar_itemsBetweenMargin,
                    DEFAULT_INT
                )
                ratingRange = getFloat(
                    R.styleable.AlfaRatingBar_ratingRange,
                    DEFAULT_OUT_OF
                )
                isFloatingRating = getBoolean(
                    R.styleable.AlfaRatingBar_isFloatingRating,
                    true
                )
                isIndicator = getBoolean(
                    R.styleable.AlfaRatingBar_isIndicator,
                    false
                )
                emptyStateResource = getResourceId(
                    R.styleable.AlfaRatingBar_emptyStateResource,
                    DEFAULT_INT
                )
                filledStateResource = getResourceId(
                    R.styleable.AlfaRatingBar_filledStateResource,
                    DEFAULT_INT
                )
            }
        buildContainer()
    }

    /**
     * Returns true for every event, so the bar consumes touches even in indicator mode, where it
     * ignores them. Down, move and up all set the rating, so a tap sets it on down and a drag
     * updates it continuously.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (isIndicator) return true
        when (event.action) {
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP -> onTouchPositionReceived(event.x.toInt())
        }
        return true
    }

    /**
     * Clears both rows, then adds itemsCount square ImageViews to each, sized itemSize dp and
     * converted with asDpToPxi. Every item except the last gets itemsBetweenMargin as its end
     * margin, so both rows have the same total width. Item tags carry a 1-based index, for example
     * TAG_RATING_FILLED_ITEM_3.
     */
    private fun buildContainer() {
        emptyContainer.removeAllViews()
        filledContainer.removeAllViews()
        val itemSize = itemSize.asDpToPxi(context)
        val itemsBetweenMargin = itemsBetweenMargin.asDpToPxi(context)
        for (i in 1..itemsCount) {
            ImageView(context).apply {
                tag = "${TAG_RATING_EMPTY_ITEM}_$i"
            }.also {
                ImageView(context).apply {
                    tag = "${TAG_RATING_FILLED_ITEM}_$i"
                }.also { view ->
                    if (i == itemsCount) {
                        it.layoutParams = LinearLayout.LayoutParams(
                            itemSize,
                            itemSize
                        )
                        view.layoutParams = LinearLayout.LayoutParams(
                            itemSize,
                            itemSize
                        )
                    } else {
                        it.layoutParams = LinearLayout.LayoutParams(
                            itemSize,
                            itemSize
                        ).apply {
                            marginEnd = itemsBetweenMargin
                        }
                        view.layoutParams = LinearLayout.LayoutParams(
                            itemSize,
                            itemSize
                        ).apply {
                            marginEnd = itemsBetweenMargin
                        }
                    }
                    it.setImageResource(emptyStateResource)
                    view.setImageResource(filledStateResource)
                    emptyContainer.addView(it)
                    filledContainer.addView(view)
                }
            }
        }
    }

    /**
     * Clamps x to the empty row's measured width and scales it onto ratingRange, so the result
     * depends on the row having been measured. Example with 5 items, a 200px row and range 5: x =
     * 90 gives 2.25 when floating. Otherwise validatedWidth rounds 90 up to 120, the end of the
     * third item, which gives exactly 3.0, and the ceil catches any fraction that is left.
     */
    private fun onTouchPositionReceived(touchPosition: Int) {
        val position = when {
            touchPosition < 0 -> 0
            touchPosition > emptyContainer.measuredWidth -> emptyContainer.measuredWidth
            else -> touchPosition.validatedWidth()
        }.toFloat()
        val percentage = ratingRange * position / emptyContainer.measuredWidth
        ratingValue = if (isFloatingRating) {
            percentage
        } else {
            ceil(percentage)
        }
    }

    /**
     * The filled width is ceil(rating / ratingRange * measured width), so a rating of 3 out of 5
     * on a 200px row gives 120px. The callback reads the current ratingValue field, not the posted
     * argument.
     */
    private fun updateRating(rating: Float) {
        val width = rating / ratingRange * emptyContainer.measuredWidth
        val params = filledContainer.layoutParams
        params.width = ceil(width).toInt()
        filledContainer.layoutParams = params
        onRatingChanged(ratingValue.toInt())
    }

    // Without floating rating the position is rounded up to the end of the touched item
    private fun Int.validatedWidth() = (emptyContainer.width / itemsCount)
        .let { size ->
            val sizeCount = ceil(toDouble() / size)
            // Item size comes from the row width divided by itemsCount with integer division, so
            // itemsCount must be above zero when this runs.
            if (isFloatingRating) {
                this
            } else {
                size * sizeCount.toInt()
            }
        }
        .toInt()

    companion object {
        private const val DEFAULT_INT = 0
        private const val DEFAULT_FLOAT = 0F
        private const val DEFAULT_OUT_OF = 5F
        private const val DEFAULT_STAR_SIZE = 24
        private const val DEFAULT_STAR_BETWEEN_MARGIN = 0
        private const val DEFAULT_STARS_COUNT = 5
        private const val TAG_ROOT_CONTAINER = "TAG_ROOT_CONTAINER"
        private const val TAG_RATING_EMPTY_ITEM = "TAG_RATING_EMPTY_ITEM"
        private const val TAG_RATING_FILLED_ITEM = "TAG_RATING_FILLED_ITEM"
    }

}
