/*
 * Renders the summary row for items grouped into "more". It builds one sentence from the
 * structure_more string using the item count, a Russian plural noun chosen by StructureType, and
 * the combined share formatted as a percent or money.
 */
package ru.zensabex.ui.views.structure

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView

class StructureMoreItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflateView(R.layout.item_structure_more)
    }

    private val tvStructureName: AppCompatTextView = findViewById(R.id.tvStructureName)

    fun bind(model: StructureAdapterItems.StructureAdapterMore) {
        val formattedPercent = if (model.inPercent) {
            AlfaFormatterContext.formatPercentWithMinAround(model.percent, true, true)
        } else {
            AlfaFormatter.money(model.value)
        }
        val plurals = getPlurals(model.type)
        // The plural form is picked from itemsCount, so the noun agrees with the number shown
        // beside it.
        val quality = resources.getRuQuantityString(plurals, model.itemsCount)
        // Argument order (count, noun, amount) must match the placeholders in structure_more.
        val formattedQualityText = getString(R.string.structure_more, model.itemsCount, quality, formattedPercent)
        tvStructureName.text = formattedQualityText
    }

    /**
     * Exhaustive when: a new StructureType needs a Plural here before the code compiles.
     */
    private fun getPlurals(type: StructureType): Plural = when (type) {
        StructureType.ASSET -> Plural.Categories
        StructureType.INDUSTRY -> Plural.Industry
        StructureType.ISSUER -> Plural.Issuer
        StructureType.COUNTRY -> Plural.Country
        StructureType.CURRENCY -> Plural.Currency
    }
}
