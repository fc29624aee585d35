/*
 * Draws text limited to a set number of lines and, when the text is cut, ends the last line with
 * an ellipsis and paints a separately coloured "more" label at its right end. The init block reads
 * the styling attributes once. onMeasure builds StaticLayouts for the label and the text from the
 * given width and picks either the truncated or the full text layout. onDraw only paints the
 * layouts that onMeasure prepared. If the view is expandable, a click switches between the line
 * limit and unlimited lines and asks for a new layout.
 */
package ru.zensabex.lk.presentation.showcase_detail.view.product_manager

import android.content.Context
import android.graphics.Canvas
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getIntegerOrThrow
import androidx.core.content.res.getTextOrThrow
import ru.zensabex.lk.R
import ru.zensabex.ui.utils.asDpToPx

class MoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {

    private var topText: StaticLayout? = null
    private var moreText: StaticLayout? = null
    private val textPaint = TextPaint()

    private var textColor: Int
    private var textMoreColor: Int

    private val textMore: String
    private var morePadding = 6.asDpToPx(context)

    private var isNeedDrawMoreText = true
    private val isExpandable: Boolean
    private val expandedMaxLines: Int
    private var maxLines: Int
    private var isExpand = false
    /**
     * Horizontal offset of the label, so that it ends at the right edge: with a width of 300 px
     * and a label 60 px wide it is 240.
     */
    private var moreWith = 0f

    var text: String = ""
        set(value) {
            // Layout is requested only on a real change, so setting the same string again costs
            // nothing.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        // Every attribute is read with an OrThrow getter, so inflating the view without any one of
        // them throws.
        val array = context.obtainStyledAttributes(attrs, R.styleable.MoreTextView)
        textColor = array.getColorOrThrow(R.styleable.MoreTextView_android_textColor)
        textMoreColor = array.getColorOrThrow(R.styleable.MoreTextView_textMoreColor)
        textMore = array.getTextOrThrow(R.styleable.MoreTextView_textMore).toString()
        textPaint.textSize = array.getDimensionPixelSizeOrThrow(R.styleable.MoreTextView_android_textSize)
                .toFloat()

        isExpandable = array.getBooleanOrThrow(R.styleable.MoreTextView_isExpandable)
        expandedMaxLines = array.getIntegerOrThrow(R.styleable.MoreTextView_expandedMaxLines)
        // The view starts collapsed, limited to the configured line count.
        maxLines = expandedMaxLines

        array.recycle()

        textPaint.isAntiAlias = true

        if (isExpandable) {
            setOnClickListener { expand() }
        }
    }

    fun expand() {
        tryExpand()
    }

    private fun tryExpand() {
        // Each call flips the state, so a second click collapses the text again.
        isExpand = !isExpand
        maxLines = if (isExpand) {
            Int.MAX_VALUE
        } else {
            expandedMaxLines
        }
        requestLayout()
    }

    /**
     * Every layout uses the current maxLines, so after maxLines changes the layouts must be
     * rebuilt, which requestLayout triggers through onMeasure. ellipsizedWidth has an effect only
     * when ellipsize is given.
     */
    @Suppress("DEPRECATION")
    private fun createStateLayout(
        source: String,
        width: Int,
        paint: TextPaint,
        ellipsize: TextUtils.TruncateAt? = null,
        ellipsizedWidth: Int = 0
    ) = StaticLayout.Builder.obtain(source, 0, source.length, paint, width)
        .setLineSpacing(4F, 1F)
        .setMaxLines(maxLines)
        .setEllipsizedWidth(ellipsizedWidth)
        .setEllipsize(ellipsize)
        .build()


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        moreText = createStateLayout(textMore, width, textPaint)

        val layout = createStateLayout(text, width, textPaint)
        isNeedDrawMoreText = layout.lineCount > maxLines

        topText = if (isNeedDrawMoreText) {
            // The truncated text must leave room for the label and the padding: with a width of
            // 300, a label of 60 and padding of 12 the ellipsized width is 228.
            val last = width - moreText!!.getLineWidth(0).toInt() - morePadding.toInt()
            createStateLayout(text, width, textPaint, TextUtils.TruncateAt.END, last)
        } else {
            layout
        }

        moreWith = width - moreText!!.getLineWidth(0)
        // The width is taken from the spec size whatever its mode, and the height follows the
        // chosen text layout.
        setMeasuredDimension(width, topText!!.height)
    }

    override fun onDraw(canvas: Canvas) {
        val top = topText ?: return
        val more = moreText ?: return

        textPaint.color = textColor
        top.draw(canvas)

        // The label is drawn only while collapsed and only when the text was cut.
        if (isExpand.not() && isNeedDrawMoreText) {
            // The vertical shift is the text height minus the label height, which aligns the
            // label's bottom with the last text line.
            canvas.translate(moreWith, (top.height - more.height).toFloat())
            textPaint.color = textMoreColor
            more.draw(canvas)
        }
    }

}
