/*
 * Renders a PartnersInfo value as a row of chips, or hides itself when the value is null. Each
 * render clears the chip group and rebuilds it in a fixed order: an optional image chip for flash
 * news, then a blue chip with the source name, then one light chip per theme. All chips are built
 * in code from TagComponent except the image chip, which is inflated from a layout.
 */
package ru.zensabex.ui.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.chip.ChipGroup
import ru.zensabex.core.domain.model.news.PartnersInfo
import ru.zensabex.lk.R
import ru.zensabex.ui.components.chips.TagComponent
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.inflate
import ru.zensabex.ui.utils.inflateView

class PartnersHeaderField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val chipsGroup: ChipGroup

    var state: PartnersInfo? = null
        set(value) {
            // Rendering is skipped when the new value equals the current one, so assigning the
            // same value does not rebuild the chips.
            if (value != field) {
                render(value)
                field = value
            }
        }

    init {
        inflateView(R.layout.view_news_details_partners_header)

        chipsGroup = findViewById(R.id.chipsGroup)
        render(state)
    }

    private fun render(partnersInfo: PartnersInfo?) {
        visibility = if (partnersInfo != null) VISIBLE else GONE

        if (partnersInfo == null) return

        // Clearing first stops chips from piling up when a different value is rendered.
        chipsGroup.removeAllViews()

        if (partnersInfo.isFlashNews)
            chipsGroup.addView(createImageChip())

        if (partnersInfo.sourceName.isNotEmpty())
            chipsGroup.addView(createBlueChip(partnersInfo.sourceName))

        partnersInfo.themes.forEach {
            chipsGroup.addView(createLightChip(it.name))
        }
    }

    private fun createImageChip() =
        chipsGroup.inflate(R.layout.item_news_partners_chip_image)

    private fun createBlueChip(str: String): View {
        val chipComponent = TagComponent(context)

        chipComponent.text = str
        chipComponent.bgColor = chipComponent.getColor(R.color.blue)
        chipComponent.textColor = chipComponent.getColor(R.color.white)

        return chipComponent
    }

    private fun createLightChip(str: String): View {
        val chipComponent = TagComponent(context)

        chipComponent.text = str
        chipComponent.bgColor = chipComponent.getColor(R.color.blue_background)
        chipComponent.textColor = chipComponent.getColor(R.color.blue)

        return chipComponent
    }
}
