/*
 * Renders a rounded surface card of subscription details built from up to three stacked cells: a
 * trial notice, the tariff and the selected contracts. Each cell is added only when its flag or
 * data is present, so any of them can be skipped. Clicks on the tariff and contracts cells, on the
 * body or the chevron, go to the caller's two callbacks.
 */
package ru.zensabex.pro_notice.presentation.main.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionInfo
import ru.zensabex.feature.pro_notice.R
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.utils.CC

/**
 * All inputs are nullable: a null hasTrialPeriod counts as false, and null info or lists hide the
 * cells that need them.
 */
@Composable
fun RenderProNoticeMainSubscriptionDetail(
    hasTrialPeriod: Boolean?,
    subscriptionInfo: ProNoticeSubscriptionInfo?,
    selectedContracts: List<ContractId>?,
    onTariffClicked: () -> Unit,
    onContractsClicked: () -> Unit,
) {
    // The contracts cell is shown only when there is a choice of contracts and some are selected
    val showContracts = subscriptionInfo?.contracts?.size?.let { it > 1 } == true &&
        !selectedContracts.isNullOrEmpty()

    // Padding comes before clip and background, so the rounded surface sits inside the outer
    // margins.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (hasTrialPeriod == true) {
            Cell(
                middle = Middle.LabeledValueInverse(
                    label = LL.pro_notification_notification_manage_trial_text,
                    value = listOfNotNull(
                        LL.pro_notification_notification_manage_trial_text_description,
                        subscriptionInfo?.subscription?.trialPeriodEnd?.let {
                            // With no trial end date, listOfNotNull drops the null and the value
                            // is just the description. Otherwise the formatted date follows it
                            // after a space.
                            AlfaFormatter.formatDate(
                                it.toLocalDate(),
                                DatePattern.DAY_TEXT_MONTH_YEAR
                            )
                        }
                    ).joinToString(" ")
                ),
                divider = true
            )
        }

        // The tariff divider depends on showContracts, so it separates the tariff from the
        // contracts cell only when that cell is drawn.
        subscriptionInfo?.subscription?.tariff?.let {
            Cell(
                middle = Middle.LabeledValueInverse(
                    label = AlfaFormatter.money(it.cost),
                    value = it.description ?: "",
                ),
                right = Right.Action(R.drawable.ic_chevron_right_24),
                onClick = onTariffClicked,
                onRightIconClick = { onTariffClicked() },
                divider = showContracts
            )
        }
        if (showContracts) {
            // Contracts keep their order from subscriptionInfo, not the selection order. For
            // example, selected ids [B, A] over contracts [A, B, C] give "A, B" by mobileName.
            // Selected ids with no matching contract add nothing.
            val label = subscriptionInfo?.contracts
                ?.filter { it.id in selectedContracts.orEmpty() }
                ?.joinToString(", ") { it.mobileName }

            Cell(
                middle = Middle.LabeledValueInverse(
                    label = LL.pro_notification_notification_manage_button_text,
                    value = label ?: "",
                ),
                right = Right.Action(R.drawable.ic_chevron_right_24),
                onClick = onContractsClicked,
                onRightIconClick = { onContractsClicked() },
            )
        }
    }
}
