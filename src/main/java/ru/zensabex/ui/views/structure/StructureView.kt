/*
 * Shows a portfolio's structure broken down by type (country, issuer, industry, asset), with one
 * tab per type that has data, a bar of part percentages and a list of rows.
 * renderAnalyticsStructure is the entry point: it sets the header views and passes the data to
 * renderInternal, which hides the whole view when no tab has data. Otherwise each non-empty type
 * is turned into adapter rows, tabs are rebuilt from those types, and the first one is shown.
 * Clicks on rows and tabs go out through the listener properties, which callers assign after
 * construction.
 */
package ru.zensabex.ui.views.structure

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import org.joda.time.LocalDate

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.DetailStructure
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.structure.InvestIdeaProductStructure
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.recycler.setVerticalLayoutManager
import ru.zensabex.ui.utils.getInCurrencyFormattedName
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onTabSelected
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible
import ru.zensabex.ui.views.showcase.InfoHeaderView
import ru.zensabex.ui.views.showcase.PortfolioStructureSwitcher
import ru.zensabex.ui.views.showcase.SausageView
import ru.zensabex.ui.views.showcase.StructureTabs
import ru.zensabex.ui.views.showcase.TwoTextHintField
import ru.zensabex.ui.views.showcase.TwoTextHintState

/**
 * Plain and styled construction go through these overloads, so the view can be inflated from XML.
 */
class StructureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This is the row limit including the summary row, so a long list keeps 5 real rows plus one
     * "more" row.
     */
    private val visibleItemsCount = 6

    /**
     * The lambdas read the listener properties only when a click happens, so assigning them later
     * still works. An item click is sent with the currently selected tab's type.
     */
    private val structureAdapter = StructureAdapter({ type, inPercent ->
        onMoreClickListener(type, inPercent)
    }) {
        onItemClickListener(it, getActiveType())
    }

    init {
        // The layout must be inflated before the findViewById fields below, because Kotlin runs
        // initializers in declaration order; otherwise those lookups would find nothing.
        inflateView(R.layout.structure_view)
    }

    private val infoHeader: InfoHeaderView = findViewById(R.id.infoHeader)
    private val llDescription: LinearLayout = findViewById(R.id.llDescription)
    private val portfolioTitle: TwoTextHintField = findViewById(R.id.portfolioTitle)
    private val recycler: RecyclerView = findViewById(R.id.recycler)
    private val sausageView: SausageView = findViewById(R.id.sausageView)
    private val structureSubtitle: TextView = findViewById(R.id.structureSubtitle)
    private val structureTabs: TabLayout = findViewById(R.id.structureTabs)
    private val tvActualDate: TextView = findViewById(R.id.tvActualDate)
    private val valueBtns: PortfolioStructureSwitcher = findViewById(R.id.valueBtns)

    init {
        setBackgroundResource(R.color.white)
        orientation = VERTICAL

        recycler.setVerticalLayoutManager()
        recycler.adapter = structureAdapter
    }

    fun setOnCurrencyPickerClickedListener(onCurrencyPickerClickedListener: (() -> Unit)) {
        portfolioTitle.onBlueTextClick = onCurrencyPickerClickedListener
    }

    fun setOnTabSwitched(onTabSwitched: ((StructureTabs) -> Unit)) {
        valueBtns.onTabChanged = onTabSwitched
    }

    fun renderAnalyticsStructure(
        data: InvestIdeaProductStructure,
        currency: Currency,
        actualDate: LocalDate,
        inPercent: Boolean
    ) {
        // The analytics mode uses portfolioTitle with its currency text instead of infoHeader, and
        // shows the value switcher and the actual-date line.
        infoHeader.setGone()
        portfolioTitle.setVisible()
        valueBtns.setVisible()
        tvActualDate.setVisible()
        tvActualDate.text = getString(
            R.string.portfolio_analytics_structure_actual_date,
            AlfaFormatter.formatDate(actualDate)
        )
        renderInternal(
            data,
            getString(R.string.portfolio_analytics_structure_title),
            getString(R.string.portfolio_analytics_structure_hint),
            currency,
            inPercent,
            listOf(
                StructureType.COUNTRY,
                StructureType.ISSUER,
                StructureType.INDUSTRY,
                StructureType.ASSET
            )
        )
    }

    private fun renderInternal(
        data: InvestIdeaProductStructure,
        title: String,
        hintText: String,
        currency: Currency = Currency.RUB,
        inPercent: Boolean = true,
        tabs: List<StructureType> = listOf(StructureType.ISSUER, StructureType.INDUSTRY, StructureType.ASSET)
    ) {
        // If every listed type is empty, the view is collapsed and nothing else is updated, so old
        // tabs and rows stay in place but are not visible.
        val isAnyShowable = tabs.any { data.isNotEmpty(it) }
        visibility = if (isAnyShowable) VISIBLE else GONE
        if (!isAnyShowable) return

        infoHeader.title = title
        infoHeader.hint = hintText

        // The middle text is the "in <currency>" label built by getTextFrom; a click on the
        // portfolio title's blue text goes to the listener set in
        // setOnCurrencyPickerClickedListener.
        portfolioTitle.state = TwoTextHintState(title, getTextFrom(currency), hintText)
        showValueStructure(data.structure, data, inPercent, tabs)
    }

    private fun showValueStructure(
        structure: DetailStructure,
        data: InvestIdeaProductStructure,
        inPercent: Boolean,
        tabs: List<StructureType>
    ) {
        // toMap keeps insertion order, so the map's keys follow the tabs list order with empty
        // types left out.
        val map = tabs
            .mapNotNull { type ->
                val items = toPresentModel(structure.getByType(type), type, inPercent, data.getNewsByType(type))
                if (items.isNotEmpty()) {
                    type to items
                } else {
                    null
                }
            }
            .toMap()
        // Existing tabs are cleared first, so repeated renders do not pile up duplicate tabs.
        structureTabs.removeAllTabs()
        map.keys.forEach {
            structureTabs.addStructureTab(it)
        }
        // Selecting a tab redraws the list and then notifies onTabChanged.
        structureTabs.onStructureTypeSelected {
            showStructure(map, it)
            onTabChanged(it)
        }
        // The first non-empty type is shown at first without calling onTabChanged.
        showStructure(map, map.keys.first())
    }

    private fun showStructure(
        map: Map<StructureType, List<StructureAdapterItems>>,
        type: StructureType
    ) {
        // The type always comes from this map's keys, either the first key or a tab tag that was
        // set from them.
        val items = map[type]!!
        showData(items, type)
    }

    /**
     * These are the tab labels, while getTitle gives the list subtitle, so the same type can have
     * two different strings.
     */
    private fun StructureType.getTitleByType(): String {
        return when (this) {
            StructureType.COUNTRY -> getString(R.string.portfolio_analytics_structure_countries)
            StructureType.ISSUER -> getString(R.string.product_details_info_issuer_title)
            StructureType.INDUSTRY -> getString(R.string.product_structure_industry)
            StructureType.ASSET -> getString(R.string.categories)
            StructureType.CURRENCY -> getString(R.string.structure_currency)
        }
    }

    private fun showData(items: List<StructureAdapterItems>, type: StructureType) {
        structureAdapter.setData(items)
        structureSubtitle.text = type.getTitle()
        // Each row's percent becomes one part of the bar, in row order.
        sausageView.isVisible = items.isNotEmpty()
        if (items.isNotEmpty()) {
            sausageView.setParts(items.map { it.percent })
        }
    }

    // Shows up to visibleItemsCount rows; beyond that the tail is merged into a single "more" row
    private fun toPresentModel(
        items: List<ValueStructureItem>,
        type: StructureType,
        inPercent: Boolean,
        news: Map<String, NewsId> = emptyMap()
    ): List<StructureAdapterItems> {
        val result = mutableListOf<StructureAdapterItems>()
        if (items.size <= visibleItemsCount) {
            val valueItems = items.map {
                StructureAdapterItems.ValueItem(it, type, inPercent, news)
            }
            result.addAll(valueItems)
        } else {
            // Example with 9 items: rows 0 to 4 are shown one by one, and items 5 to 8 become a
            // single summary row with itemsCount 4 and their summed percent and amount.
            val visiblePart = items.subList(0, visibleItemsCount - 1)
            val invisiblePart = items.subList(visibleItemsCount - 1, items.size)
            result.addAll(
                visiblePart.map {
                    StructureAdapterItems.ValueItem(it, type, inPercent, news)
                }
            )
            val otherItemCount = invisiblePart.size
            val otherItemPercent = invisiblePart.sumOf { it.percent }
            val otherItemAmount = invisiblePart.sumOf { it.value.amount }
            // With more than 6 items, the hidden part has at least 2 items, so first() has an
            // element to read; the summary row uses that item's currency for the summed amount.
            val otherItemCurrency = invisiblePart.first().value.currency

            result.add(StructureAdapterItems.StructureAdapterMore(
                itemsCount = otherItemCount,
                percent = otherItemPercent,
                type = type,
                value = Money(otherItemAmount, otherItemCurrency),
                inPercent = inPercent
            ))
        }
        return result
    }

    private fun StructureType.getTitle(): String {
        val titleRes = when (this) {
            StructureType.COUNTRY -> R.string.country
            StructureType.ISSUER -> R.string.issuer
            StructureType.INDUSTRY -> R.string.industry
            StructureType.ASSET -> R.string.category
            StructureType.CURRENCY -> R.string.currency
        }
        return getString(titleRes)
    }

    private fun TabLayout.addStructureTab(type: StructureType) {
        // The type is stored as the tab's tag, so selection handlers and getActiveType can read it
        // back.
        this.addTab(
            this.newTab()
                .setText(type.getTitleByType())
                .setTag(type)
        )
    }

    private fun TabLayout.onStructureTypeSelected(callback: (StructureType) -> Unit) {
        onTabSelected {
            (it.tag as? StructureType)?.let(callback)
        }
    }

    private fun getActiveType(): StructureType {
        // ISSUER is returned when no tab is selected or the tag is missing, so item clicks always
        // carry a type.
        return structureTabs
            .getTabAt(structureTabs.selectedTabPosition)?.tag as? StructureType
            ?: StructureType.ISSUER
    }

    /**
     * This fills the in_something template with the currency's formatted name.
     */
    private fun getTextFrom(currency: Currency) =
        getString(R.string.in_something, getInCurrencyFormattedName(currency))

    /**
     * The Boolean is the inPercent flag that was passed to the "more" row.
     */
    var onMoreClickListener: ((StructureType, Boolean) -> Unit) = { _, _ -> }

    var onTabChanged: ((StructureType) -> Unit) = {}

    var onItemClickListener: ((NewsId, StructureType) -> Unit) = { _, _ -> }

    var showHint: ((Hintable.Target, String) -> Unit) = { _, _ -> }
        set(value) {
            field = value
            infoHeader.showHint = value
        }

    /**
     * There is no backing field here; reads and writes go straight to infoHeader.
     */
    var hintable: Hintable?
        get() = infoHeader.hintable
        set(value) {
            infoHeader.hintable = value
        }

}
