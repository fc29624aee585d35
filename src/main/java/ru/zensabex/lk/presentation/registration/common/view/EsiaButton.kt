/*
 * Custom FrameLayout that inflates view_esia_button into itself on construction; JvmOverloads lets
 * it be created from code or from XML layouts.
 */
package ru.zensabex.lk.presentation.registration.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import ru.zensabex.lk.R
import ru.zensabex.ui.utils.inflateView

/**
 * кнопка ЕСИА-доступа
 */
class EsiaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflateView(R.layout.view_esia_button)
    }
}
