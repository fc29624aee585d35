/*
 * Renders the details of one portfolio history entry in Compose: a header block with an icon, an
 * optional pro notice, a title and an amount, followed by a list of operation rows. HistoryDetails
 * draws the header through RenderHeader, then walks the items that the file-level
 * DetailsInfoAdapter builds from the same history. Header items become section titles separated by
 * dividers, and Text items become label/value rows. Both helper instances are file-private and
 * shared by every call.
 */
package ru.zensabex.lk.history.presentation.details.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.utils.upperFirst
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType
import ru.zensabex.lk.history.presentation.common.HistoryIconHelper
import ru.zensabex.lk.history.presentation.details.PortfolioHistoryDetailsViewState
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

/**
 * Declared on ColumnScope so that RenderHeader can centre its icon with align.
 */
@Composable
fun ColumnScope.HistoryDetails(
    state: PortfolioHistoryDetailsViewState,
    onRepoHintClicked: (PortfolioHistory.ContractOperation) -> Unit,
) {
    val history = state.history
    RenderHeader(history, state.hasProNotice, onRepoHintClicked)
    Space(8.dp)
    // Only Header and Text items produce output; any other item kind is skipped.
    for (item in operationsHelper.getItems(state.history)) {
        when (item) {
            is Item.Header -> OperationsHeader(item)
            is Item.Text -> OperationsItem(item)
            else -> Unit
        }
    }
    Space(8.dp)
}

@Composable
fun ColumnScope.RenderHeader(
    history: PortfolioHistory,
    hasProNotice: Boolean,
    onRepoHintClicked: (PortfolioHistory.ContractOperation) -> Unit,
) {
    // The icon resource is chosen from the history by the shared HistoryIconHelper; the image is
    // decorative and has an empty description.
    val resIcon = iconHelper.getResIcon(history)
    Image(
        painter = painterResource(resIcon),
        contentDescription = "",
        modifier = Modifier
                .size(100.dp)
                .align(Alignment.CenterHorizontally),
    )
    ProNotice(hasProNotice)
    when (history) {
        is PortfolioHistory.ContractOperation -> {
            // For repo-general contract operations the title gets an info icon, and tapping it
            // passes this same history to onRepoHintClicked.
            if (history.isRepoGeneral) {
                BodyTitle(
                    text = history.typeName,
                    subTitle = history.strategyName ?: "",
                    iconRes = R.drawable.ic_circle_info_24,
                    textAlign = TextAlign.Center,
                    onActionClicked = {
                        onRepoHintClicked(history)
                    },
                )
            } else {
                BodyTitle(
                    text = history.typeName,
                    subTitle = history.strategyName ?: "",
                    textAlign = TextAlign.Center,
                )
            }
            // Tax and conversion filter types show sourceValue, while every other type shows
            // value. If the chosen amount is null, the early return leaves the screen with only
            // the icon, the notice and the title.
            val money = when (history.filterOperationType) {
                PortfolioProductFilterType.AM_TAX,
                PortfolioProductFilterType.AM_CONVERSION,
                    -> history.sourceValue

                else -> history.value
            } ?: return
            // The success colour is used only for repo-general operations with a non-negative
            // amount. For example, an amount of 0 is shown in success colour, while -5 is shown in
            // primary colour.
            val color = when {
                history.isRepoGeneral && money.amount >= 0 -> CC.text.success
                else -> CC.text.primary
            }
            // Gain and yield are passed only when showIndicators is set; otherwise they are null.
            ScreenTitleCustom(
                title = AlfaFormatter.money(money),
                textColor = color,
                gain = if (history.showIndicators) history.gain else null,
                yieldValue = if (history.showIndicators) history.yieldValue else null,
            )
        }

        is PortfolioHistory.FundOperation -> {
            BodyTitle(
                text = history.typeName,
                subTitle = history.fundMobileName ?: "",
                textAlign = TextAlign.Center,
            )
            // Fund operations show an amount only when value is non-null, and it is drawn without
            // a custom colour or indicators.
            history.value?.let {
                ScreenTitleCustom(title = AlfaFormatter.money(it))
            }
        }

        else -> Unit
    }
}

@Composable
fun OperationsHeader(item: Item.Header) {
    // The first section (index 0) gets no leading divider; each later section is separated by 8dp
    // of space, a divider and 16dp of space.
    if (item.index > 0) {
        Spacer(Modifier.height(8.dp))
        Divider(
            color = CC.elements.divider,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        Spacer(Modifier.height(16.dp))
    }
    // The section title is shown with its first letter uppercased.
    Paragraph(
        text = item.title.upperFirst(),
        style = Styles.bodyPrimary,
        color = CC.text.primary,
    )
}

@Composable
fun OperationsItem(item: Item.Text) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = item.left,
            modifier = Modifier
                    .wrapContentSize()
                    .padding(vertical = 8.dp, horizontal = 16.dp),
            color = CC.text.secondary,
            style = Styles.cellsComment,
        )
        // The weighted spacer takes the free width, pushing the value to the right edge while the
        // label stays left.
        Spacer(modifier = Modifier.weight(1.0f))
        Text(
            text = item.right,
            modifier = Modifier
                    .wrapContentSize()
                    .padding(vertical = 8.dp, horizontal = 16.dp),
            color = item.color,
            textAlign = TextAlign.End,
            style = Styles.cellsComment,
        )
    }
}

@Composable
private fun ProNotice(hasProNotice: Boolean) {
    // Draws nothing when the flag is false, so no space is reserved for the notice.
    if (!hasProNotice) return
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_pro_notice),
            contentDescription = null,
            modifier = Modifier
                    .padding(end = 2.dp)
                    .size(24.dp)
        )
        Text(
            text = stringResource(R.string.history_details_pro_notice),
            color = CC.text.accent,
            style = Styles.labelSmall,
        )
    }
}

/**
 * A single instance, created once at file level and reused on every recomposition.
 */
private val iconHelper = HistoryIconHelper()
/**
 * Produces the Item list that HistoryDetails iterates.
 */
private val operationsHelper = DetailsInfoAdapter()
