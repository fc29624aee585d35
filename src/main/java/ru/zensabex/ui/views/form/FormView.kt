/*
 * Shows one read-only form row made of a title, a value line, an optional action icon and a bottom
 * divider, inflated from a layout. Initial values come from XML attributes in init. After that,
 * callers change the row through the title, isIconVisible and hasBottomDivider properties, through
 * showValue for the text and its colour, and through showIcon for the icon and its click handling.
 * The empty-value placeholders are string resources that callers can swap before calling
 * showValue.
 */
package ru.zensabex.ui.views.form

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class FormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Icon codes for showIcon. Any value other than 1 to 4, including ICON_HIDE, hides the icon.
     */
    companion object {
        const val ICON_HIDE = 0
        const val ICON_EDIT = 1
        const val ICON_ERROR = 2
        const val ICON_WARNING = 3
        const val ICON_HINT = 4
    }

    /**
     * Placeholder that showValue uses for an empty value marked as an error; emptyText below is
     * used for an empty value without an error.
     */
    @StringRes
    var requiredEmptyText = R.string.form_field_empty_required

    @StringRes
    var emptyText = R.string.form_field_empty

    /**
     * Colours are resolved once, at construction, so the three value styles used by showValue stay
     * fixed for the view's lifetime.
     */
    private val emptyColor = getColor(R.color.text_blue)
    private val normalColor = getColor(R.color.dark_blue)
    private val errorColor = getColor(R.color.red)

    internal val imagePreviewFieldEdit: ImageView
    private val textPreviewFieldTitle: TextView
    private val textPreviewFieldValue: TextView
    private val viewPreviewFieldDivider: View

    /**
     * Read on every click of the edit icon, so it can be reassigned after showIcon(ICON_EDIT).
     */
    var onEditClick: () -> Unit = {}

    var title: String
        get() = textPreviewFieldTitle.text.toString()
        set(value) {
            textPreviewFieldTitle.text = value
        }

    var isIconVisible: Boolean
        get() = imagePreviewFieldEdit.isVisible
        set(value) {
            imagePreviewFieldEdit.isVisible = value
        }

    var hasBottomDivider: Boolean
        get() = viewPreviewFieldDivider.isVisible
        set(value) {
            viewPreviewFieldDivider.isVisible = value
        }

    init {
        // Inflation must come first, because the findViewById calls below look up children of this
        // layout.
        inflateView(R.layout.view_form)

        val background = R.drawable.bg_gray_ripple

        this.imagePreviewFieldEdit = findViewById(R.id.image_preview_field_edit)
        this.textPreviewFieldTitle = findViewById(R.id.text_preview_field_title)
        this.textPreviewFieldValue = findViewById(R.id.text_preview_field_value)
        this.viewPreviewFieldDivider = findViewById(R.id.view_preview_field_divider)

        this.clipToPadding = false

        setBackgroundResource(background)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FormView, 0, 0)

        // Divider and icon default to visible when their attributes are absent, and a missing text
        // gives an empty title.
        hasBottomDivider = attributes.getBoolean(R.styleable.FormView_bottomDivider, true)
        isIconVisible = attributes.getBoolean(R.styleable.FormView_is_icon_visible, true)
        title = attributes.getString(R.styleable.FormView_text).orEmpty()

        val valueText = attributes.getString(R.styleable.FormView_valueText)
        // The value line is set only when valueText is present; otherwise it keeps the state the
        // layout gives it.
        if (valueText != null) showValue(valueText)

        attributes.recycle()
    }

    /**
     * Colour precedence is error, then empty, then normal. For example, ("", false) shows
     * emptyText in emptyColor, ("", true) shows requiredEmptyText in errorColor, and ("12", true)
     * shows "12" in errorColor.
     */
    fun showValue(value: String, hasError: Boolean = false) {
        textPreviewFieldValue.setVisible()
        textPreviewFieldValue.setTextColor(
            when {
                hasError -> errorColor
                value.isEmpty() -> emptyColor
                else -> normalColor
            },
        )
        textPreviewFieldValue.text = value.ifEmpty {
            if (hasError) getString(requiredEmptyText) else getString(emptyText)
        }
    }

    fun showIcon(icon: Int, block: (Hintable.Target) -> Unit = {}) {
        // Every call first binds a click that passes the icon as a hint target to block, even when
        // the icon ends up hidden.
        imagePreviewFieldEdit.onClickWithDebounce { block(imagePreviewFieldEdit.toTarget()) }
        when (icon) {
            ICON_EDIT -> {
                imagePreviewFieldEdit.setVisible()
                imagePreviewFieldEdit.setImageResource(R.drawable.ic_field_edit)
                // Edit mode attaches a further handler that calls onEditClick.
                imagePreviewFieldEdit.onClickWithDebounce { onEditClick() }
            }

            ICON_ERROR -> {
                imagePreviewFieldEdit.setVisible()
                imagePreviewFieldEdit.setImageResource(R.drawable.ic_field_error)
            }

            ICON_WARNING -> {
                imagePreviewFieldEdit.setVisible()
                imagePreviewFieldEdit.setImageResource(R.drawable.ic_field_warning)
            }

            ICON_HINT -> {
                imagePreviewFieldEdit.setVisible()
                imagePreviewFieldEdit.setImageResource(R.drawable.ic_question)
            }

            else -> {
                // isIconVisible reads false afterwards, because it mirrors this view's visibility.
                imagePreviewFieldEdit.setGone()
            }
        }
    }

}
