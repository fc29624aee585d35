/*
 * Shows how much time remains until a given moment, as a rounded strip with one text line.
 * Assigning state renders at once: null hides the view; otherwise the minutes from now are split
 * into days, hours and minutes and joined into a phrase. The text is computed only when state
 * changes and is not refreshed as time passes. Colors come from the ExpirationTimerField styled
 * attributes.
 */
package ru.zensabex.lk.presentation.common.fields.expiration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import org.joda.time.LocalDateTime
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.core.utils.minutesBetween
import ru.zensabex.lk.R
import ru.zensabex.ui.utils.clipRoundedPath
import ru.zensabex.ui.utils.dp6
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible
import kotlin.math.max

class ExpirationTimerField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var state: LocalDateTime? = null
        set(value) {
            // Rendering runs only on change and before the field is stored, so assigning an equal
            // time keeps the text computed earlier.
            if (value != field) {
                render(value)
                field = value
            }
        }

    private val tvExpirationDate: TextView
    private val radius = dp6.toFloat()

    init {
        inflateView(R.layout.view_expiration_timer)

        this.tvExpirationDate = findViewById(R.id.tvExpirationDate)
        // A layout normally skips its own draw(); enabling it lets the overridden draw below run
        // so the rounded clip applies.
        setWillNotDraw(false)
        orientation = HORIZONTAL

        // state is still null here, so every new view starts hidden.
        render(this.state)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpirationTimerField, 0, 0)

        // Black background and white text are the fallbacks when the attributes are absent.
        this.setBackgroundColor(typedArray.getColor(R.styleable.ExpirationTimerField_bgColor, Color.BLACK))
        this.tvExpirationDate.setTextColor(typedArray.getColor(R.styleable.ExpirationTimerField_textColor, Color.WHITE))

        typedArray.recycle()
    }

    private fun render(expireDateTime: LocalDateTime?) {
        if (expireDateTime == null) {
            renderHidden()
        } else {
            renderTimer(expireDateTime)
        }
    }

    private fun renderHidden() {
        this.setGone()
    }

    private fun renderTimer(expireDateTime: LocalDateTime) {
        this.setVisible()

        val now = LocalDateTime.now()

        this.tvExpirationDate.text = getStringExpiration(minutesBetween(now, expireDateTime))
    }

    private fun getStringExpiration(minutes: Int): String {
        // Integer division truncates toward zero and max clamps negatives, so a past time gives
        // all zeros. Example: 1500 minutes gives days 1, hours (1500 − 1440) / 60 = 1 and mins 0;
        // 90 minutes gives 0, 1 and 30.
        val days = max(0, minutes / 24 / 60)
        val hours = max(0, (minutes - days * 24 * 60) / 60)
        val mins = max(0, minutes - (days * 24 * 60) - (hours * 60))

        return when {
            // Anything under one minute, including past times, shows the expired text instead of
            // the phrase.
            minutes < 1 -> getString(R.string.expiration_expired)
            else        -> listOf(
                resources.getRuQuantityString(Plural.Remain, days),
                if (days > 0) resources.getRuQuantityString(Plural.Days, days, days) else null,
                if (hours > 0) getString(R.string.expiration_hours, hours) else null,
                if (mins > 0 && days == 0) getString(R.string.expiration_mins, mins) else null
            ).filterNotNull()
                .joinToString(" ")
        }
    }

    override fun draw(canvas: Canvas) {
        // Clipping before super.draw cuts both the background and the children to corners of
        // radius dp6.
        clipRoundedPath(canvas, radius)
        super.draw(canvas)
    }
}
