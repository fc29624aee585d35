/*
 * Renders a titled section of companies as a horizontal pager of pages, each holding up to three
 * companies. RenderIpoAboutOldCompanies renders nothing when the data is null or has no companies.
 * It shows the title only when it is non-empty. It then passes the list to Table, which splits it
 * into groups of three and gives the group count to TableHorizontalPager. Each page lays out its
 * group with TableColumn. A company row shows a remote image with a placeholder, the title, the
 * text and a yield line coloured by its TextColor.
 */
package ru.zensabex.ipo.presentation.about.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import ru.zensabex.ipo.R
import ru.zensabex.ipo.domain.model.IpoCompanies
import ru.zensabex.ipo.domain.model.IpoCompany
import ru.zensabex.ipo.domain.model.TextColor
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/**
 * Each page is the available width minus 60dp and ignores pageSpacing, so part of the next page
 * shows at the edge. For example, 360dp of space gives 300dp pages.
 */
private val pageSize = object : PageSize {
    override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int {
        return availableSpace - 60.dp.roundToPx()
    }
}

@Composable
fun RenderIpoAboutOldCompanies(
    companies: IpoCompanies?,
) {
    if (companies == null) return
    // Returning on an empty list means Table always has at least one group, so the page count is
    // never zero.
    if (companies.companies.isEmpty()) return

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (companies.title.isNotEmpty()) {
            SectionTitle(companies.title)
        }

        Table(companies.companies)
    }
}

@Composable
private fun Table(companies: List<IpoCompany>) {
    // Grouping is recomputed only when the list of companies changes.
    val groups = remember(companies) { companies.groupProducts() }

    // Pages run from 0 to groups.size - 1, so groups[page] never goes out of bounds.
    TableHorizontalPager(groups.size) { page ->
        TableColumn(groups[page], ComposableSingletonsRenderIpoAboutOldCompanies.renderCompany)
    }
}

@Composable
internal fun RenderCompany(company: IpoCompany) {
    Row(
        modifier = Modifier
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = ImageSource.Remote(company.image, R.drawable.ic_placeholder).toPainter(),
            contentDescription = "",
            modifier = Modifier
                .padding(vertical = 2.dp)
                .size(64.dp)
        )

        Column(
            modifier = Modifier.padding(vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = company.title,
                color =  CC.text.primary,
                style = Styles.cellsTitle
            )

            Text(
                text = company.text,
                color = CC.text.secondary,
                style = Styles.bodySmall
            )

            // The yield colour is picked per company from its yieldColor through toColor below.
            Text(
                text = company.yieldText,
                color = company.yieldColor.toColor(),
                style = Styles.bodySmall
            )
        }
    }
}

@Composable
private fun TextColor.toColor(): Color {
    // The when is exhaustive over TextColor, so adding a constant fails to compile until a branch
    // is added here.
    return when (this) {
        TextColor.POSITIVE -> CC.text.success
        TextColor.NEGATIVE -> CC.text.error
        TextColor.DEFAULT -> CC.text.secondary
    }
}

private fun List<IpoCompany>.groupProducts(): List<List<IpoCompany>> {
    // Integer division puts indexes 0–2 under key 0, 3–5 under key 1, and so on. For example, 7
    // companies give groups of 3, 3 and 1. groupBy keeps first-seen key order and item order, so
    // the original order is preserved.
    return mapIndexed { index, product -> index / 3 to product }
        .groupBy { it.first }
        .map { m -> m.value.map { it.second } }
}

@Composable
fun TableHorizontalPager(
    pageCount: Int,
    pageContent: @Composable (page: Int) -> Unit
) {
    // Единственная страница отображается без пейджера
    if (pageCount == 1) {
        Box(modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            pageContent(0)
        }
        return
    }

    // The lambda is remembered per pageCount, so the pager state gets the same provider until the
    // count changes.
    val pageCountLambda = remember(pageCount) { { pageCount } }
    val state = rememberPagerState(pageCount = pageCountLambda)

    // Setting beyondBoundsPageCount to pageCount asks the pager to also compose pages outside the
    // visible ones, up to the full count.
    HorizontalPager(
        state = state,
        pageSize = pageSize,
        beyondBoundsPageCount = pageCount,
        pageSpacing = 12.dp,
        verticalAlignment = Alignment.Top,
    ) { page ->
        pageContent(page)
    }
}

@Composable
fun <T> TableColumn(products: List<T>, content: @Composable (T) -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Items are emitted in list order, spaced 8dp apart, without keys.
        products.forEach {
            content(it)
        }
    }
}
