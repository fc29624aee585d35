/*
 * Larger expiration banner. It is hidden for null state; otherwise it shows two lines: the time
 * remaining until the state's moment, and a line naming that moment as hh:mm with day and month.
 * Remaining time is split into days, hours and minutes as in the small timer, but hours and
 * minutes also take plural forms. Text is built from the current clock once per state change. The
 * gray background and rounded clip are fixed.
 */
package ru.zensabex.lk.presentation.common.fields.expiration

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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

class ExpirationTimerLargeField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var state: ExpirationTimerLargeFieldState? = null
        set(value) {
            // Only a state unequal to the stored one triggers rendering, which reads the clock
            // again.
            if (value != field) {
                render(value)
                field = value
            }
        }

    private val radius = dp6.toFloat()
    private val icImage: ImageView
    private val tvExpirationDate: TextView
    private val tvExpirationDateSubtext: TextView

    init {
        inflateView(R.layout.view_expiration_timer_large)

        this.icImage = findViewById(R.id.icImage)
        this.tvExpirationDate = findViewById(R.id.tvExpirationDate)
        this.tvExpirationDateSubtext = findViewById(R.id.tvExpirationDateSubtext)

        this.setBackgroundResource(R.color.gray_f6)
        setWillNotDraw(false)

        // state is null during construction, so the view starts hidden.
        render(state)
    }

    private fun render(timerLargeState: ExpirationTimerLargeFieldState?) {
        if (timerLargeState == null) {
            this.setGone()
        } else {
            this.setVisible()
            renderTimer(timerLargeState)
        }
    }

    private fun renderTimer(timerLargeState: ExpirationTimerLargeFieldState) {
        val dueTexts = getStringExpiration(timerLargeState)
        this.setVisible()
        tvExpirationDate.text = dueTexts.first
        tvExpirationDateSubtext.text = dueTexts.second
    }

    private fun getStringExpiration(expire: ExpirationTimerLargeFieldState): Pair<String, String> {
        val now = LocalDateTime.now()
        val minutes = minutesBetween(now, expire.time)

        // The split matches the small timer: 1500 minutes gives 1 day, 1 hour and 0 minutes, and
        // negatives clamp to zero.
        val days = max(0, minutes / 24 / 60)
        val hours = max(0, (minutes - days * 24 * 60) / 60)
        val mins = max(0, minutes - (days * 24 * 60) - (hours * 60))

        // Hour and minute are zero-padded, so 9:05 becomes "09:05".
        val simpleTimeFormatHour = expire.time.hourOfDay.toString().padStart(2, '0')
        val simpleTimeFormatMin = expire.time.minuteOfHour.toString().padStart(2, '0')
        val time = "$simpleTimeFormatHour:$simpleTimeFormatMin"

        val months = resources.getStringArray(R.array.months)
        // Joda months run from 1 to 12, hence the minus one to index the zero-based array; a date
        // in March uses months[2].
        val date = "${expire.time.dayOfMonth} ${months[expire.time.monthOfYear - 1]}"

        val strings = listOf(
            resources.getRuQuantityString(Plural.Remain, days),
            if (days > 0) resources.getRuQuantityString(Plural.Days, days, days) else null,
            if (hours > 0) resources.getRuQuantityString(Plural.Hours, hours, hours) else null,
            if (mins > 0 && days == 0) resources.getRuQuantityString(Plural.Minutes, mins, mins) else null
        ).filterNotNull()

        val strUntil = listOf(
            if (expire.isOffer) {
                getString(R.string.expiration_until)
            } else {
                getString(R.string.expiration_until_ipo)
            },
            time,
            date
        ).joinToString(" ")

        // An expired or past time still keeps the second line with the original moment.
        return if (minutes < 1) {
            getString(R.string.expiration_expired) to strUntil
        } else {
            strings.joinToString(" ") to strUntil
        }
    }

    override fun draw(canvas: Canvas) {
        // The clip comes first so the background and children share the rounded corners.
        clipRoundedPath(canvas, radius)
        super.draw(canvas)
    }
}
