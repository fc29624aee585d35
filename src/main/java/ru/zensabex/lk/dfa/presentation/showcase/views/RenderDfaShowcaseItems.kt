/*
 * Renders a titled list of showcase cards. The public composable does nothing for a null or empty
 * list; otherwise it draws a heading, one card per item and a trailing 16 dp gap. The private item
 * composable puts each entry's icon, amount, profit and remaining period into the slots of a cell
 * card.
 */
package ru.zensabex.lk.dfa.presentation.showcase.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.joda.time.LocalDateTime
import org.joda.time.Period
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.lk.LL
import ru.zensabex.lk.dfa.R
import ru.zensabex.lk.dfa.domain.model.DfaShowcaseShort
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Space

@Composable
internal fun ColumnScope.RenderDfaShowcaseItems(
    list: List<DfaShowcaseShort>?,
    now: LocalDateTime,
    onItemClicked: (DfaShowcaseShort) -> Unit,
) {
    // Returning here also skips the heading and the spacer, so an empty list adds nothing to the
    // column.
    if (list.isNullOrEmpty()) return

    BodyTitle(text = LL.dfa_landing_placements_title, textAlign = TextAlign.Start)

    list.forEach { dss ->
        DfaShowcaseItem(dss, Period(now, dss.endDate)) {
            onItemClicked(dss)
        }
    }

    Space(16.dp)
}

@Composable
private fun DfaShowcaseItem(
    dss: DfaShowcaseShort,
    period: Period,
    onItemClicked: () -> Unit,
) {
    val context = LocalContext.current

    // An empty icon string leaves out the left slot entirely instead of showing the placeholder.
    val product: Left.Product? = if (dss.icon.isNotEmpty()) {
        Left.Product(
            source = ImageSource.remoteOrPlaceholder(
                image = dss.icon,
                placeholder = R.drawable.ic_placeholder
            )
        )
    } else null

    // When profit is present, the amount is shown together with its percentage; when profit is
    // null, the elvis falls back to a plain money value.
    val right: Right = dss.profit?.let {
        Right.MultilineValueDynamics(
            value = AlfaFormatter.money(dss.currentAmount),
            null,
            percents = it.toDouble()
        )
    } ?: Right.Value(AlfaFormatter.money(dss.currentAmount))

    CellCard(
        left = product,
        middle = Middle.MultilineTitle(
            title = dss.title,
            subtitle = AlfaFormatterContext.formatExpiredPeriod(period, context)
        ),
        right = right,
        paddingBottom = 8.dp,
        onClick = { onItemClicked() }
    )
}
