/*
 * Lists IPO companies under a section title, with one cell per company showing a
 * remote-or-placeholder illustration and a labeled value built from its title and text. The column
 * is only emitted after three checks pass.
 */
package ru.zensabex.ipo.presentation.about.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import ru.zensabex.ipo.R
import ru.zensabex.ipo.domain.model.IpoCompanies
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.ImageSource

@Composable
internal fun RenderIpoAboutCompanies(companies: IpoCompanies?) {
    // A null companies object, a null list and an empty list all draw nothing, so no section title
    // appears on its own; for example, an empty list that has a title still draws nothing.
    companies?.let {
        companies.companies?.let { list ->
            if (list.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The title goes above the cells, inside the same column aligned to the top
                    // and the start.
                    SectionTitle(companies.title)
                    // Cells follow list order, and duplicates are drawn twice because no key or
                    // filtering is applied.
                    list.forEach { company ->
                        Cell(
                            left = Left.Illustration(
                                ImageSource.remoteOrPlaceholder(
                                    image = company.image,
                                    placeholder = R.drawable.ic_placeholder,
                                )
                            ),
                            middle = Middle.LabeledValueInverse(
                                company.title,
                                company.text
                            )
                        )
                    }
                }
            }
        }
    }
}
