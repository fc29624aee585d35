/*
 * Provides an EditText for whole money amounts that formats typed digits into groups of three and
 * draws the currency symbol itself, inside extra right padding. Every edit passes through the text
 * watcher, which parses the text with getAmount and rewrites it through updateAmountInternal. That
 * method detaches the watcher while writing, so its own setText does not re-enter the watcher, and
 * then notifies the listener. The amount setter takes the same path but skips the listener. When
 * the amount is zero the field is emptied and the hint shows.
 */
package ru.zensabex.ui.common.views

import android.content.Context
import android.graphics.Canvas
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity

import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatEditText

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.utils.getAmount
import ru.zensabex.core.utils.replaceToNonBreakingSpace
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.SimpleTextWatcher
import ru.zensabex.ui.utils.asDpToPx
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.setTextSavingSelection

internal class AmountEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** Отступ между суммой и валютой.  */
    private var signSpacing = -1f

    /**
     * When true, onDraw skips the symbol while both hint and text are empty.
     */
    private var hideSignWhenEmpty = true

    /**
     * The width of suffix, where -1 means not yet measured. onMeasure fills it once, from the
     * suffix current at that moment.
     */
    private var signWidth = -1f
    /**
     * The right compound padding before room for the symbol was added, captured once in onMeasure;
     * -1 means not yet captured.
     */
    private var mOriginalRightPadding = -1f

    private var suffix = ""

    var currency: Currency? = null
        set(value) {
            if (field != value) {
                field = value
                // A null currency gives an empty suffix, so nothing visible is drawn. invalidate()
                // redraws the symbol.
                suffix = value?.symbol ?: ""
                invalidate()
            }
        }

    private var listener: ((amount: Long) -> Unit)? = null

    /**
     * The formatted MAX_AMOUNT_VALUE, "99 999 999", is 10 characters: 8 digits plus 2 separators.
     */
    private var maxLength = moneyToSpacedString(MAX_AMOUNT_VALUE).length

    var amount: Long
        get() = amountFromText
        set(value) {
            // Comparing with the parsed text avoids rewriting the field when the amount is
            // unchanged. Passing false keeps programmatic sets from firing the listener.
            if (amountFromText != value) {
                updateAmountInternal(value, false)
                invalidate()
            }
        }

    private val textChangeListener = object : SimpleTextWatcher() {

        // Replacement text used when a backspace deletes only a separator; null means use the real
        // text.
        private var str: String? = null

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if (s == null) return
            // Deleting a lone whitespace char would be undone by reformatting, so the digit before
            // it is removed too. For "1 234" with start=1, removeRange(0, 2) gives "234".
            if (after == 0 && start > 0 && count == 1 && s[start].isWhitespace())
                str = s.removeRange(start - 1, start + count).toString()
        }

        override fun afterTextChanged(s: Editable?) {
            val str = this.str ?: s?.toString() ?: ""
            // An empty field is aligned to the end, where the hint sits; typed text starts at the
            // start.
            gravity = if (str.isEmpty()) Gravity.END else Gravity.START
            updateAmountInternal(str.getAmount(), true)
            // Cleared so the next edit reads the real text again.
            this.str = null
        }
    }

    /**
     * Parsed from the current text on every access; nothing is cached.
     */
    private val amountFromText: Long
        get() = text.toString().getAmount()

    private var isHintVisible = true

    /**
     * Kept so the hint can be restored after being hidden; "0" unless XML or setAmountHint
     * supplies one.
     */
    private var hintText: CharSequence = "0"

    private fun setHintVisible(value: Boolean) {
        // hint is only written when visibility actually flips.
        if (isHintVisible != value) hint = if (value) hintText else null
        isHintVisible = value
    }

    fun setAmountHint(newHint: CharSequence?) {
        // A null argument keeps the previous hint text.
        newHint?.let { hintText = it }
        hint = hintText
        setHintVisible(text?.toString().isNullOrEmpty())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (signWidth == -1f) {
            signWidth = getTextWidth(suffix)
        }
        // Done once. For example, original padding 12, sign width 20 and spacing 6 make the right
        // padding 38.
        if (mOriginalRightPadding == -1f) {
            mOriginalRightPadding = compoundPaddingRight.toFloat()
            @Px val offset = (mOriginalRightPadding + signWidth + signSpacing).toInt()
            setPadding(paddingLeft, paddingTop, offset, paddingBottom)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (hideSignWhenEmpty && hint.isNullOrEmpty() && text.isNullOrEmpty()) return
        canvas.translate(
            scrollX.toFloat(),
            0f
        ) //Keep the sign in place while the text is scrolled.
        // With the padding above, x = width - original padding - signWidth. For width 300 and the
        // numbers above, x = 300 - 38 + 6 = 268, and a 20 px symbol ends at 288.
        val x = (width - compoundPaddingRight).toFloat() + signSpacing
        // getLineBounds returns the first line's baseline, so the symbol shares the text baseline.
        val bottomLine = getLineBounds(0, null).toFloat()
        canvas.drawText(suffix, x, bottomLine, paint)
    }

    /**
     * Passing null removes the listener.
     */
    fun setListener(listener: ((Long) -> Unit)? = null) {
        this.listener = listener
    }

    private fun updateAmountInternal(amount: Long, callListener: Boolean) {
        // Detached so the setText below does not re-trigger afterTextChanged; it is re-attached
        // only after the listener runs.
        removeTextChangedListener(textChangeListener)
        moneyToSpacedString(amount).let {
            @Suppress("KotlinConstantConditions")
            val text = if (it == "0") null else it
            setHintVisible(text.isNullOrEmpty())
            val textToSet = text ?: ""
            val editable = getText()
            if (editable == null || editable.isEmpty()) {
                setText(textToSet)
            } else {
                setTextSavingSelection(
                    textToSet
                )
            }
        }

        if (callListener) {
            onAmountUpdated()
        }
        addTextChangedListener(textChangeListener)
    }

    private fun onAmountUpdated() {
        // Reports the amount reparsed from the text just written, not the argument.
        listener?.invoke(amount)
    }

    /**
     * Ширина текста в пикселях
     *
     * @return сумму ширин символов текста
     */
    private fun getTextWidth(text: String): Float {
        // Sums per-character widths measured with the view's own paint.
        var width = 0f
        val len = text.length
        val widths = FloatArray(len)
        getPaint().getTextWidths(text, widths)
        for (i in 0 until len) width += widths[i]
        return width
    }

    init {
        // -1 marks signSpacing as unset in XML; it then falls back to 2 dp below.
        context.obtainStyledAttributes(attrs, R.styleable.AmountEditView, 0, 0).let {
            signSpacing =
                it.getDimensionPixelSize(R.styleable.AmountEditView_signSpacing, -1).toFloat()
            hideSignWhenEmpty =
                it.getBoolean(R.styleable.AmountEditView_hideSignWhenEmpty, true)
            it.recycle()
        }
        if (signSpacing == -1f) {
            signSpacing = 2.asDpToPx(context)
        }
        gravity = Gravity.END
        setHintTextColor(getColor(R.color.light_gray))
        inputType = InputType.TYPE_CLASS_NUMBER
        // Property initializers above this block have already run, so maxLength and
        // textChangeListener exist here.
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // The XML hint, if any, becomes hintText; otherwise "0" stays.
        setAmountHint(hint)
        addTextChangedListener(textChangeListener)
    }

    private fun moneyToSpacedString(money: Long): String {
        // Inserts a space after each digit followed by whole groups of three digits, up to a
        // non-digit or the end: 1234567 becomes "1 234 567", and -1234 becomes "-1 234".
        return """(\d)(?=(\d\d\d)+([^\d]|$))""".toRegex()
            .replace(money.toString(), "$1 ")
            .replaceToNonBreakingSpace()
    }
}

/**
 * Here it only sizes the length filter; typed values are not clamped to it.
 */
internal const val MAX_AMOUNT_VALUE = 99999999L
