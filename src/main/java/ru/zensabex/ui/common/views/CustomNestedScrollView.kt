package ru.zensabex.ui.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** The app's base nested scroll view, open for scroll views that add behaviour. */
open class CustomNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(context, attrs, defStyleAttr)
