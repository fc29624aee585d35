/*
 * Renders one selectable tariff row for a list: a price line with an optional discount badge and
 * an optional description on the left, an optional radio button on the right, and a thin divider
 * underneath. Clicks on the row and on the radio both pass the tariff's id to the same optional
 * callback, so the caller holds the selection and feeds it back through checked. A null checked
 * hides the radio, and a null onClicked makes clicks report nothing.
 */
package ru.zensabex.pro_notice.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId
import ru.zensabex.data.pro_notice.domain.model.ProNoticeTariff
import ru.zensabex.feature.pro_notice.R
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.selection_controls.Radio
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * The checked parameter is tri-state: null means no radio is shown, while true or false shows the
 * radio in that state.
 */
@Composable
internal fun CellTariff(
    tariff: ProNoticeTariff,
    checked: Boolean?,
    onClicked: ((ProNoticeTariffId) -> Unit)?,
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .elementClickable { onClicked?.invoke(tariff.id) }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // Price and period label are joined with one space, giving the formatted cost
                    // followed by the period text. A weight of 1 with fill set to false lets this
                    // text shrink and ellipsize before the badge is squeezed out, without
                    // stretching to fill the row.
                    Text(
                        listOf(
                            AlfaFormatter.money(tariff.cost),
                            LL.pro_notification_info_button_tariffs_period_text
                        ).joinToString(" "),
                        Modifier.weight(1f, false),
                        color = CC.text.primary,
                        overflow = TextOverflow.Ellipsis,
                        style = Styles.cellsTitle,
                    )

                    // The badge appears only when a discount exists. The offset moves it 2dp left
                    // and 8dp up so it sits like a superscript at the price's top edge; offset
                    // moves the drawing without changing the space it takes in the row.
                    tariff.discount?.let {
                        Box(
                            Modifier
                                .offset(x = (-2).dp, y = (-8).dp)
                                .background(
                                    color = CC.elements.accent,
                                    shape = RoundedCornerShape(12.dp)
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = stringResource(R.string.tariff_discount, AlfaFormatter.percent(it)),
                                modifier = Modifier.padding(
                                    start = 4.dp,
                                    top = 1.dp,
                                    end = 4.dp,
                                    bottom = 2.dp
                                ),
                                color = CC.static.white,
                                overflow = TextOverflow.Ellipsis,
                                style = Styles.labelXSmallNumeric
                            )
                        }
                    }
                }

                // The spacer is inside the let, so tariffs without a description get no empty 4dp
                // gap under the price.
                tariff.description?.let {
                    Spacer(Modifier.size(4.dp))
                    Text(
                        text = it,
                        color = CC.text.secondary,
                        overflow = TextOverflow.Ellipsis,
                        style = Styles.bodySmall,
                    )
                }
            }

            // Inside the let, checked is smart-cast to a non-null Boolean, so the radio gets a
            // plain true or false.
            checked?.let {
                Radio(
                    modifier = Modifier.padding(start = 16.dp),
                    checked = checked,
                    onClick = { onClicked?.invoke(tariff.id) },
                )
            }
        }

        // Padding is applied before height and background, so the 1dp divider is painted only
        // between the 16dp insets on each side, not across the full width.
        Spacer(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .background(CC.overlay.divider)
        )
    }
}
