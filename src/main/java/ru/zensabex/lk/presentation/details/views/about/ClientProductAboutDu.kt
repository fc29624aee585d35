/*
 * Renders the about section of a contract product's details screen as a fixed top-to-bottom
 * sequence of composables driven by ClientProductAboutStateV3. ClientProductAboutDu reads the
 * state and its ContractInfo product. It shows each optional block (about text, how-it-works list,
 * manager, video, FAQ, information sheet) only when its data is present. For any non-null state it
 * always shows the conditions header, the conditions row and the commissions card. Every user
 * action is passed up through the callback parameters, and the file keeps no state of its own.
 */
package ru.zensabex.lk.presentation.details.views.about

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.details.states.ClientProductAboutStateV3
import ru.zensabex.lk.presentation.showcase_detail.views.AboutProduct
import ru.zensabex.lk.presentation.showcase_detail.views.ProductManager
import ru.zensabex.lk.presentation.showcase_detail.views.VideoBlock
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.dense_cells.DenseCellsRow
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.ImageSource

@Composable
internal fun ClientProductAboutDu(
    state: ClientProductAboutStateV3?,
    onManagerClicked: () -> Unit,
    onFaqClicked: () -> Unit,
    onConditionsClicked: () -> Unit,
    onInfoListClicked: () -> Unit,
    onDuCommissionsClicked: () -> Unit,
    onInfoExpandClicked: (title: String, body: String) -> Unit,
) {
    // A null state renders nothing at all, not even the blocks that need no data.
    state ?: return

    // Precondition: state.product must be a ContractInfo, because this unchecked cast throws
    // ClassCastException for any other subtype.
    val product = state.product as ClientProductInfo.ContractInfo
    // Only the first ad block is used; the result is null if any link in the chain is null or the
    // list is empty.
    val information = product.strategy.strategyInfo?.adInfo?.adBlocks?.firstOrNull()

    // The block appears when either source exists, so the about text alone is enough to show it.
    if (information != null || state.about != null) {
        val title = stringResource(R.string.about_strategy)
        AboutProduct(
            title,
            information?.title,
            state.about,
            onClick = { onInfoExpandClicked(title, information?.title ?: "") },
        ) {}
    }

    // Skipping null or empty lists keeps the section title from being drawn with no items under
    // it.
    product.strategy.strategyInfo?.howWork
        ?.takeIf { it.isNotEmpty() }
        ?.also {
            SectionTitle(text = stringResource(R.string.procutc_details_details_du_how_it_works))
            it.forEach { value ->
                ListItemPrimary(
                    text = TextContent.Plain(value),
                )
            }
        }

    // The manager row is optional and is omitted when the state carries no manager.
    state.manager?.let { presenter ->
        ProductManager(
            manager = presenter,
            type = state.short.type,
            onClick = onManagerClicked,
            onBecameVisible = {},
        )
    }

    // Both null and empty URLs suppress the video block; the smart cast then lets videoUrl pass as
    // non-null.
    if (!state.videoUrl.isNullOrEmpty()) {
        VideoBlock(
            state.videoUrl,
            null,
            {},
            {},
            {},
        )
    }

    // ProductFaq gets the show flag itself instead of being wrapped in an if here.
    ProductFaq(show = state.hasFaq, onFaqClicked = onFaqClicked)

    SectionTitle(
        text = stringResource(R.string.conditions),
        icon = ActionIcon.ResText(R.string.all_),
        onActionClicked = { onConditionsClicked() },
    )

    ProductConditionsDu(product)

    // Only the presence of the information sheet matters here; its contents are not passed on.
    InformationSheet(
        show = state.informationSheet != null,
        displayName = state.short.displayName,
        onInfoListClicked = onInfoListClicked,
    )

    DuCommissions(onDuCommissionsClicked)
}

@Composable
private fun ProductConditionsDu(product: ClientProductInfo.ContractInfo) {
    // listOfNotNull drops the risk cell when the strategy has no risk, so the row holds two or
    // three cells.
    DenseCellsRow(
        values = listOfNotNull(
            Middle.MultilineTitleInverse(
                stringResource(R.string.procutc_details_details_du_title),
                product.contractNumber,
            ),
            Middle.MultilineTitleInverse(
                stringResource(R.string.showcase_product_condition_opening_date_title),
                AlfaFormatter.formatDate(product.contractDate),
            ),
            product.strategy.risk?.let {
                Middle.RiskLevel(
                    stringResource(R.string.product_details_risk_level),
                    it.value,
                )
            },
        ),
    )
}

/**
 * Public, unlike the other helpers here, and it takes only the click callback, so the same card
 * can be placed without any product state.
 */
@Composable
fun DuCommissions(onDuCommissionsClicked: () -> Unit) {
    CellCard(
        left = Left.Illustration(ImageSource.Res(R.drawable.ic_percentage_40)),
        middle = Middle.MultilineTitle(
            stringResource(R.string.procutc_details_info_commissions_title),
            stringResource(R.string.procutc_details_info_commissions_subtitle),
        ),
        right = Right.Action(R.drawable.ic_chevron_right_24),
        onClick = onDuCommissionsClicked,
    )
}
