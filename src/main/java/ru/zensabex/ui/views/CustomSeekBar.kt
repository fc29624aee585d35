/*
 * Extends the AppCompat seek bar to draw a text label under each tick, taking the labels from
 * tickTexts. Labels are spread evenly across the width inside the padding and drawn near the
 * bottom edge. The label whose index equals progress uses a bold dark-blue paint, and the rest use
 * a medium gray one. The 24dp bottom padding set in init leaves the space those labels are drawn
 * in.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.res.ResourcesCompat
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.asDpToPx
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.dp12
import ru.zensabex.ui.utils.dp16
import ru.zensabex.ui.utils.dp24
import ru.zensabex.ui.utils.dp6
import ru.zensabex.ui.utils.getHorizontalPadding

class CustomSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private val dp3: Float = DEFAULT_DP_3.asDpToPx(context)
    private val textPaint: Paint =
        createPaint(R.font.google_sans_medium, R.color.gray_light)
    private val textPaintSelected: Paint =
        createPaint(R.font.google_sans_bold, R.color.dark_blue)
    private val textBounds = Rect()

    /**
     * A label counts as selected when its index equals progress, so progress is expected to run
     * from 0 to the last index. Only an actual change to the list triggers a redraw.
     */
    var tickTexts: List<String> = emptyList()
        set(value) {
            if (field != value) {
                field = value

                invalidate()
            }
        }

    init {
        setPadding(dp16.toInt(), dp6.toInt(), dp16.toInt(), dp24.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (tickTexts.isEmpty()) {
            return
        }

        // Spacing is the padded width divided by the number of gaps, with at least one gap so that
        // a single label does not divide by zero. Example: 300px inside the padding with four
        // labels gives 100px, which places label 2 at 200px past paddingStart.
        val width = (width - getHorizontalPadding()) / maxOf(tickTexts.size - 1, 1).toFloat()
        repeat(tickTexts.size) { index ->
            val isSelected = index == progress

            textPaint.getTextBounds(tickTexts[index], 0, tickTexts[index].length, textBounds)

            // The first label starts at its tick, the last ends at its tick, and the middle ones
            // are centred on theirs, which keeps the end labels inside the padded area. With a
            // single label, index 0 also equals lastIndex, and the first branch wins.
            val offset = when (index) {
                0 -> 0F
                tickTexts.lastIndex -> textBounds.width().toFloat()
                else -> textBounds.width().toFloat() / 2
            }

            // The baseline sits 3dp above the bottom edge, inside the bottom padding.
            canvas.drawText(
                tickTexts[index],
                width * index + paddingStart - offset,
                height - dp3,
                if (isSelected) {
                    textPaintSelected
                } else {
                    textPaint
                }
            )
        }
    }

    private fun createPaint(resId: Int, color: Int) = Paint().apply {
        typeface = ResourcesCompat.getFont(context, resId)
        textSize = this@CustomSeekBar.dp12.toFloat()
        this.color = this@CustomSeekBar.getColor(color)
    }

    private companion object {
        private const val DEFAULT_DP_3 = 3
    }

}
