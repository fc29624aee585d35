/*
 * Renders the expert-advice block of the sell warning screen inside a Column. It shows the expert
 * avatar and the advice title, then a list of items. BaseExpertContent and OtherContent both start
 * with BaseExpertContentImage and end with an 8dp space. Between them, BaseExpertContent lists the
 * items carried by a PreSaleUserFlowContent, while OtherContent shows three fixed titled items
 * built from string resources. All of these except Content are ColumnScope extensions, so they
 * must be called from within a Column.
 */
package ru.zensabex.lk.presale.presentation.warning.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.presale.R
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlowContent
import ru.zensabex.lk.presale.presentation.warning.SellWarningViewState
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.Space

@Composable
fun ColumnScope.BaseExpertContent(
    avatarUrl: String?,
    content: PreSaleUserFlowContent,
) {
    BaseExpertContentImage(avatarUrl)
    Content(content)
    Space(8.dp)
}

@Composable
fun ColumnScope.OtherContent(state: SellWarningViewState) {
    BaseExpertContentImage(state.avatarUrl)
    // The Context is read from the composition local here, during composition, because
    // getFormattedFundCount below needs it and cannot read it itself outside composition.
    val context = LocalContext.current

    ListItemPrimary(
        title = TextContent.Plain(
            content = stringResource(R.string.presale_warning_other_analytics_list_title_1),
        ),
        text = TextContent.Plain(
            content = stringResource(
                R.string.presale_warning_other_analytics_list_body_1_1,
                AlfaFormatterContext.getFormattedFundCount(
                    shareAmount = state.availableFundShares,
                    context = context,
                ),
            ),
        )
    )

    ListItemPrimary(
        title = TextContent.Plain(
            content = stringResource(R.string.presale_warning_other_analytics_list_title_2),
        ),
        text = TextContent.Plain(
            content = stringResource(R.string.presale_warning_other_analytics_list_body_2),
        )
    )

    ListItemPrimary(
        title = TextContent.Plain(
            content = stringResource(R.string.presale_warning_other_analytics_list_title_3),
        ),
        text = TextContent.Plain(
            content = stringResource(R.string.presale_warning_other_analytics_list_body_3),
        )
    )

    Space(8.dp)
}

@Composable
fun ColumnScope.BaseExpertContentImage(avatarUrl: String?) {
    ExpertImage(avatarUrl)
    Space(16.dp)
    ScreenTitle(stringResource(id = R.string.presale_warning_base_analytics_advice))
}

@Composable
fun Content(content: PreSaleUserFlowContent) {
    // Items are drawn in list order, so an empty list draws nothing. Each item is destructured
    // into a title and an optional text. A null text makes a single-line item that shows the title
    // as its body text.
    content.items.forEach { (title, text) ->
        if (text == null) {
            ListItemPrimary(
                text = TextContent.Plain(
                    content = title,
                )
            )
        } else {
            // When text is present, the item gets both a title and a body.
            ListItemPrimary(
                title = TextContent.Plain(
                    content = title,
                ),
                text = TextContent.Plain(
                    content = text,
                ),
            )
        }
    }
}
