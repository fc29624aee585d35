package ru.zensabex.ui.utils

import android.animation.Animator
import android.graphics.Outline
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.URLSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.getSystemService
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A view property bound to the text of the child TextView [id]. With [goneIfEmpty] the child is
 * hidden while the text is null or empty.
 */
fun <T : String?> View.delegate(@IdRes id: Int, goneIfEmpty: Boolean = true): ReadWriteProperty<View, T> =
    object : ReadWriteProperty<View, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: View, property: KProperty<*>): T =
            thisRef.findViewById<TextView>(id).text.toString() as T

        override fun setValue(thisRef: View, property: KProperty<*>, value: T) {
            val textView = thisRef.findViewById<TextView>(id)
            textView.text = value
            if (goneIfEmpty) textView.isVisible = !value.isNullOrEmpty()
        }
    }

/**
 * A property bound to this TextView's text. With [goneIfEmpty] the view is hidden while the text
 * is null or empty.
 */
fun <T : String?> TextView.delegate(goneIfEmpty: Boolean = true): ReadWriteProperty<Any, T> {
    val textView = this
    return object : ReadWriteProperty<Any, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T = textView.text.toString() as T

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            textView.text = value
            if (goneIfEmpty) textView.isVisible = !value.isNullOrEmpty()
        }
    }
}

/**
 * The fragment's view binding, made by [factory] from its view and made again when the view is.
 */
fun <T : Any> Fragment.viewBinding(factory: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var view: View? = null
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            val current = thisRef.requireView()
            binding?.takeIf { view === current }?.let { return it }
            return factory(current).also {
                view = current
                binding = it
            }
        }
    }

/** Animation listener with optional start and end callbacks. */
class SimpleAnimationListener(
    private val onStart: () -> Unit = {},
    private val onEnd: () -> Unit = {},
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = onStart()
    override fun onAnimationEnd(animation: Animation) = onEnd()
    override fun onAnimationRepeat(animation: Animation) = Unit
}

/** Animator listener that does nothing until a callback is overridden. */
open class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}

/** Animator listener for the end of the animation only. */
abstract class SimpleAnimatorEndListener : SimpleAnimatorListener() {
    abstract override fun onAnimationEnd(animation: Animator)
}

open class SeekBarProgressListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit
    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}

fun SeekBar.clearProgressListener() = setOnSeekBarChangeListener(null)

open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit
}

fun EditText.setOnTextChangeListener(listener: (String) -> Unit) {
    addTextChangedListener(object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) = listener(s?.toString().orEmpty())
    })
}

/** Replaces the text and puts the cursor back where it was (clamped to the new length). */
fun EditText.setTextSavingSelection(text: CharSequence) {
    val selection = selectionStart
    setText(text)
    setSelection(selection.coerceIn(0, text.length))
}

/** Focuses the field and opens the keyboard for it. */
fun EditText.gainFocus() {
    requestFocus()
    setSelection(this.text?.length ?: 0)
    context.getSystemService<InputMethodManager>()?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** The same text with its links drawn without underline. */
fun Spanned.removeUnderlines(): Spannable {
    val result = SpannableString(this)
    result.getSpans(0, length, URLSpan::class.java).forEach { span ->
        val start = result.getSpanStart(span)
        val end = result.getSpanEnd(span)
        val flags = result.getSpanFlags(span)
        result.removeSpan(span)
        result.setSpan(object : URLSpan(span.url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, flags)
    }
    return result
}

fun TabLayout.onTabSelected(listener: (TabLayout.Tab) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = listener(tab)
        override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        override fun onTabReselected(tab: TabLayout.Tab) = Unit
    })
}

/** Clips the view to a rounded rectangle of [radius] px. */
class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
