/*
 * Shows one editable form Field as a clickable row by wrapping a FormView child that does the
 * drawing. XML attributes set the initial title, divider, icon visibility and empty texts.
 * renderField then overwrites the title, value text, enabled state and icon from a Field. It also
 * stores the field id as the view tag and sends taps on both the row and the FormView to
 * onEditClick.
 */
package ru.zensabex.lk.presentation.registration.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.getMoney
import ru.zensabex.data.editable_form.utils.getName
import ru.zensabex.data.editable_form.utils.getVariantDisplayText
import ru.zensabex.lk.R
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.views.form.FormView

class FormFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val formView = FormView(context).also { addView(it) }

    init {
        clipToPadding = false
        // A transparent child background lets this container's ripple drawable show through.
        formView.setBackgroundColor(Color.TRANSPARENT)
        setBackgroundResource(R.drawable.bg_gray_ripple)
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.FormFieldView,
            0,
            0
        )
        formView.title = attributes.getString(R.styleable.FormFieldView_text).orEmpty()
        formView.hasBottomDivider = attributes.getBoolean(
            R.styleable.FormFieldView_bottomDivider,
            true
        )
        formView.isIconVisible = attributes.getBoolean(
            R.styleable.FormFieldView_is_icon_visible,
            true
        )
        // A resource id of 0 means the attribute is unset, so FormView's current empty text is
        // left unchanged.
        attributes.getResourceId(
            R.styleable.FormFieldView_requiredEmptyText,
            0
        ).takeIf { it > 0 }?.let {
            formView.requiredEmptyText = it
        }
        attributes.getResourceId(
            R.styleable.FormFieldView_emptyText,
            0
        ).takeIf { it > 0 }?.let {
            formView.emptyText = it
        }
        attributes.recycle()
    }

    var bottomDivider: Boolean
        get() = formView.hasBottomDivider
        set(value) {
            formView.hasBottomDivider = value
        }

    /**
     * Действие при любом нажатии на поле
     */
    var onEditClick: (Field) -> Unit = {}

    fun renderField(field: Field) {
        tag = field.id
        isEnabled = field.enabled
        // Both lambdas read onEditClick when tapped, not when rendered, so a handler assigned
        // after renderField is still used.
        onClickWithDebounce {
            onEditClick(field)
        }
        formView.onEditClick = {
            onEditClick(field)
        }
        formView.title = field.getName(context)
        // Amounts are formatted with no fraction digits, and selectors show the display text of
        // the variant parsed from the raw value.
        val text: String = when (field.type) {
            is Field.Type.Amount -> AlfaFormatter.moneyTricky(field.getMoney(), fractionCount = 0)
            is Field.Type.Selector -> SelectorVariant.of(field.value).getVariantDisplayText(
                context
            )
            else -> field.value
        }
        formView.showIcon(if (field.enabled) 1 else 0)
        // Empty text is marked as an error only for required fields and skips the validity check.
        // A non-empty invalid value shows an error, and icon 2 replaces the icon chosen just
        // above.
        when {
            text.isEmpty() -> formView.showValue("", hasError = field.required)
            !field.isValid() -> {
                formView.showValue(
                    text,
                    hasError = true
                )
                formView.showIcon(2)
            }
            else -> formView.showValue(
                text,
                hasError = false
            )
        }
    }
}
