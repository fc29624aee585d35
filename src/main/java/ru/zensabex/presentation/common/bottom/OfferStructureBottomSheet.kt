/*
 * Shows a bottom sheet that lists the parts of an offer's structure as chart rows, each with a
 * name, a percent and a bar scaled against the largest percent. The companion factory builds the
 * sheet and sets type, items, title and news through delegated properties, and sets the news
 * callback as a plain field. Content draws a header, using the given title or one chosen by type,
 * above a scrolling column of rows. A row becomes clickable only when its item id maps to a news
 * id.
 */
package ru.zensabex.presentation.common.bottom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.presentation.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.charts.PollChart
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class OfferStructureBottomSheet : BaseBottomSheet() {

    companion object {

        fun new(
            type: StructureType,
            items: List<ValueStructureItem>,
            title: String?,
            news: Map<String, NewsId> = emptyMap(),
            onShowNews: ((newsId: NewsId) -> Unit)? = null
        ) = OfferStructureBottomSheet().apply {
            this.type = type
            this.items = items
            this.title = title
            this.news = news
            this.onShowNews = onShowNews
        }
    }

    private var title: String? by FragmentArgumentsDelegate()
    private var type: StructureType by FragmentArgumentsDelegate()
    private var items: List<ValueStructureItem> by FragmentArgumentsDelegate()
    private var news: Map<String, NewsId> by FragmentArgumentsDelegate()
    /**
     * This field has no delegate and may be null; clickable rows still dismiss the sheet when it
     * is null.
     */
    private var onShowNews: ((newsId: NewsId) -> Unit)? = null

    /**
     * Reference for bar scaling, computed once on first use in Content: percents 40, 25 and 10
     * give 40.0, and an empty list gives 1.0.
     */
    private val maxValue: Double by lazy { items.maxByOrNull { it.percent }?.percent ?: 1.0 }

    @Composable
    override fun Content() {
        Column {
            HeaderPrimary(title ?: getTitle(type), onCloseClick = { dismiss() })
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
            ) {
                items.forEach {
                    // An id with no entry yields null, so the row is neither clickable nor drawn
                    // as a link.
                    val newsId: NewsId? = news[it.id]
                    Box(
                        // Items with related news become clickable
                        modifier = Modifier.modifyNonNull(newsId) { id ->
                            elementClickable {
                                // Closes the sheet before handing the news id to the caller.
                                dismiss()
                                onShowNews?.invoke(id)
                            }
                        }
                    ) {
                        // Only ISSUER rows get an image, falling back to the placeholder drawable.
                        PollChart(
                            label = it.name,
                            percent = it.percent,
                            drawablePercent = it.getDrawablePercent(maxValue),
                            link = newsId != null,
                            image = if (type == StructureType.ISSUER) ImageSource.remoteOrPlaceholder(it.image, R.drawable.ic_placeholder) else null
                        )
                    }
                }
                Space(16.dp)
            }
        }
    }

    @Composable
    private fun getTitle(type: StructureType): String {
        // This is exhaustive over StructureType, so any new constant needs its own branch here.
        return when (type) {
            StructureType.ISSUER -> stringResource(R.string.structure_issuer)
            StructureType.INDUSTRY -> stringResource(R.string.structure_industry)
            StructureType.CURRENCY -> stringResource(R.string.structure_currency)
            StructureType.ASSET -> stringResource(R.string.structure_asset_type)
            StructureType.COUNTRY -> stringResource(R.string.structure_country)
        }
    }
}
