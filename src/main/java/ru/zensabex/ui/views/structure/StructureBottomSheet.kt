/*
 * Shows one portfolio structure breakdown in a bottom sheet, as a list of rows plus a SausageView
 * segment bar. newInstance packs the type, items, news map and inPercent flag into a Serializable
 * Args stored in the arguments under "args". onViewCreated reads them back, sets the title and
 * subtitle for the type, wraps each item for StructureAdapter and passes the same items' percents
 * to the bar. The click listener is held only in a field set by newInstance, not in the arguments.
 */
package ru.zensabex.ui.views.structure

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable

import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.ui.R
import ru.zensabex.ui.common.bottom_sheet.BaseBottomSheetOld
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.views.showcase.SausageView

@Deprecated("Удоли вместе с PortfolioAnalyticsFragment")
class StructureBottomSheet : BaseBottomSheetOld(R.layout.bottom_sheet_structure) {

    /**
     * Defaults to a no-op, so clicks do nothing until a listener is assigned.
     */
    var onItemClickListener: (model: NewsId) -> Unit = {}

    /**
     * On an item click the sheet is dismissed before the id is forwarded to onItemClickListener.
     */
    private val structureAdapter by lazy {
        StructureAdapter(
            onItemClickListener = {
                dismiss()
                onItemClickListener(it)
            }
        )
    }
    /**
     * Requires creation through newInstance: without an "args" entry the cast of null fails on
     * first access.
     */
    private val args: Args by lazy { arguments?.getSerializable("args") as Args }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = args
        super.onViewCreated(view, savedInstanceState)
        val detailTitle = view.findViewById<TextView>(R.id.detailTitle)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        val sausageView = view.findViewById<SausageView>(R.id.sausageView)
        val tvSubtitle = view.findViewById<TextView>(R.id.tvSubtitle)

        view.addBottomInset()

        detailTitle.text = getTitle(args.type)

        tvSubtitle.text = getSubTitle(args.type)

        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = structureAdapter
        // Every row gets the same type, inPercent flag and whole news map, so a row's appearance
        // depends on both its own item and these sheet-wide values.
        val data = args.items.map {
            StructureAdapterItems.ValueItem(
                item = it,
                type = args.type,
                inPercent = args.inPercent,
                news = args.news,
            )
        }
        structureAdapter.setData(data)
        // Percents are taken from the same mapped list, so segment n of the bar matches row n; an
        // empty item list gives the bar no parts.
        val items = data.map { it.percent }
        sausageView.setParts(items)
    }

    /**
     * The when is exhaustive, so a new StructureType will not compile until it is mapped here and
     * in getSubTitle.
     */
    private fun getTitle(type: StructureType): String {
        val stringId = when (type) {
            StructureType.ISSUER -> R.string.product_details_info_issuer_title
            StructureType.INDUSTRY -> R.string.product_details_info_industry_title
            StructureType.ASSET -> R.string.categories
            StructureType.COUNTRY -> R.string.structure_country
            StructureType.CURRENCY -> R.string.structure_currency
        }
        return getString(stringId)
    }

    private fun getSubTitle(type: StructureType): String {
        val stringId = when (type) {
            StructureType.ISSUER -> R.string.issuer
            StructureType.INDUSTRY -> R.string.industry
            StructureType.ASSET -> R.string.category
            StructureType.COUNTRY -> R.string.country
            StructureType.CURRENCY -> R.string.currency
        }
        return getString(stringId)
    }

    /**
     * Serializable so it can be stored in the Bundle; its list and map contents must also be
     * serializable for the saved state to be written.
     */
    private class Args(
        val type: StructureType,
        val items: List<ValueStructureItem>,
        val news: Map<String, NewsId>,
        val inPercent: Boolean
    ) : Serializable

    companion object {

        /**
         * inPercent defaults to true, so rows show percentages unless the caller passes false to
         * show money.
         */
        fun newInstance(
            type: StructureType,
            items: List<ValueStructureItem>,
            news: Map<String, NewsId>,
            inPercent: Boolean = true,
            listener: (model: NewsId) -> Unit
        ): StructureBottomSheet {
            val args = Args(
                type = type,
                items = items,
                news = news,
                inPercent = inPercent
            )
            return StructureBottomSheet().apply {
                // The key must match the one read by the lazy args property.
                arguments = Bundle().apply { putSerializable("args", args) }
                onItemClickListener = listener
            }
        }
    }
}
