/*
 * Builds a toolbar with a title, an optional subtitle, a back button and an optional extra action
 * button, all configured from XML attributes in init. The display type and the subtitle together
 * set the title's line limit and whether the subtitle is selected, so both setters go through
 * updateDisplayType. Each button calls its listener only when an icon was set up for it.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import kotlin.math.max
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.collapseToHeight
import ru.zensabex.ui.utils.delegate
import ru.zensabex.ui.utils.expandToHeight
import ru.zensabex.ui.utils.getColoredDrawable
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce

class ToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The display values and back types match the integers read from the displayType and backType
     * attributes.
     */
    companion object {
        const val DISPLAY_NORMAL = 1
        const val DISPLAY_TICKER = 2
        const val DISPLAY_DOUBLE_TITLE = 3

        const val BACK = 1
        const val CLOSE = 2
        const val HIDE = 3

        /**
         * Zero doubles as the absent marker, so a color attribute explicitly set to 0 is treated
         * as not set.
         */
        private const val NO_VALUE = 0
    }

    private val toolbarTitle: AppCompatTextView
    private val toolbarSubtitle: AppCompatTextView
    private val toolbarBack: AppCompatImageView
    private val toolbarAddition: AppCompatImageView
    private var isAdditionActive = false
    private var isBackActive = false
    private var backIconColor = 0
    /**
     * The line limit from XML, used as the base for the title in updateDisplayType.
     */
    private var titleMaxLines = 1

    var title: String by delegate(R.id.toolbar_title)

    var subtitle: String
        get() = toolbarSubtitle.text.toString()
        set(value) {
            // An empty subtitle is hidden, and the display type is applied again because the
            // double-title line limit depends on whether a subtitle exists.
            toolbarSubtitle.text = value
            toolbarSubtitle.isVisible = value.isNotEmpty()
            updateDisplayType(displayType)
        }

    var backListener: (() -> Unit)? = null

    var additionListener: (() -> Unit)? = null

    var displayType: Int = DISPLAY_NORMAL
        set(value) {
            field = value
            updateDisplayType(value)
        }

    init {
        inflateView(R.layout.view_toolbar)

        // The views are looked up before the attributes are read, since the title and subtitle
        // setters below touch them.
        toolbarAddition = findViewById(R.id.toolbar_addition)
        toolbarBack = findViewById(R.id.toolbar_back)
        toolbarSubtitle = findViewById(R.id.toolbar_subtitle)
        toolbarTitle = findViewById(R.id.toolbar_title)

        with(context.obtainStyledAttributes(attrs, R.styleable.ToolbarView, 0, 0)) {
            title = getString(R.styleable.ToolbarView_title).orEmpty()
            // Read before subtitle and displayType are assigned, because their setters compute the
            // title's line limit from it.
            titleMaxLines = getInt(R.styleable.ToolbarView_titleMaxLines, 1)
            val titleColor = getColor(R.styleable.ToolbarView_titleTextColor, 0)
            val subTitleColor = getColor(R.styleable.ToolbarView_subtitleTextColor, 0)
            subtitle = getString(R.styleable.ToolbarView_subtitle).orEmpty()
            val additionIcon = getResourceId(R.styleable.ToolbarView_additionalActionIcon, NO_VALUE)
            // Must be read before setBackIcon runs, which uses it to tint the icon.
            backIconColor = getColor(R.styleable.ToolbarView_backActionIconColor, NO_VALUE)
            val additionIconColor = getColor(R.styleable.ToolbarView_additionalActionIconColor, NO_VALUE)
            val backType = getInt(R.styleable.ToolbarView_backType, NO_VALUE)
            displayType = getInt(R.styleable.ToolbarView_displayType, 1)

            val titleFontId = getResourceId(R.styleable.ToolbarView_titleTextAppearance, NO_VALUE)
            val subTitleFontId = getResourceId(R.styleable.ToolbarView_subTitleTextAppearance, NO_VALUE)
            if (titleFontId != 0) {
                toolbarTitle.setTextAppearance(titleFontId)
            }
            if (subTitleFontId != 0) {
                toolbarSubtitle.setTextAppearance(subTitleFontId)
            }

            if (titleColor != NO_VALUE) {
                toolbarTitle.setTextColor(titleColor)
            }
            if (subTitleColor != NO_VALUE) {
                toolbarSubtitle.setTextColor(subTitleColor)
            }

            setBackIcon(backType)
            toolbarBack.onClickWithDebounce {
                if (isBackActive) {
                    backListener?.invoke()
                }
            }

            if (additionIconColor == NO_VALUE) {
                toolbarAddition.setImageResource(additionIcon)
            } else {
                toolbarAddition.setImageDrawable(context.getColoredDrawable(additionIconColor, additionIcon))
            }
            // Without an icon the button stays invisible but keeps its space, and its click
            // handler does nothing.
            isAdditionActive = additionIcon != NO_VALUE
            toolbarAddition.isInvisible = !isAdditionActive
            toolbarAddition.onClickWithDebounce {
                if (isAdditionActive) {
                    additionListener?.invoke()
                }
            }

            recycle()
        }
    }

    fun show() {
        expandToHeight(50L)
    }

    fun hide() {
        collapseToHeight(50L, 0)
    }

    /**
     * BACK, CLOSE and HIDE each pick a drawable, tinted when a back color was given; any other
     * type, including an absent attribute, leaves the button invisible and its clicks ignored.
     */
    private fun setBackIcon(backType: Int?) {
        val backIcon = when (backType) {
            BACK -> R.drawable.ic_back_gray
            CLOSE -> R.drawable.ic_toolbar_close
            HIDE -> R.drawable.ic_close_down
            else -> null
        }

        backIcon?.let {
            if (backIconColor == NO_VALUE) {
                toolbarBack.setImageResource(it)
            } else {
                val colorId = backIconColor
                toolbarBack.setImageDrawable(toolbarBack.context.getColoredDrawable(colorId, it))
            }
        }

        isBackActive = backIcon != null
        toolbarBack.isInvisible = !isBackActive
    }

    /**
     * Only ticker mode selects the subtitle, and a marquee-ellipsized TextView scrolls only while
     * selected. Double-title mode with no subtitle allows at least two title lines: with
     * titleMaxLines 1 the limit becomes 2, but with a subtitle it stays 1.
     */
    private fun updateDisplayType(type: Int) {
        toolbarSubtitle.isSelected = type == DISPLAY_TICKER
        toolbarTitle.maxLines = if (type == DISPLAY_DOUBLE_TITLE && subtitle.isEmpty()) {
            max(titleMaxLines, 2)
        } else {
            titleMaxLines
        }

        // Single-line mode is on only when exactly one line is allowed.
        toolbarTitle.isSingleLine = toolbarTitle.maxLines == 1
    }
}
