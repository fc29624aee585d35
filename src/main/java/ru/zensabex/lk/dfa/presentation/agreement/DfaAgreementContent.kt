/*
 * Composable body of the DFA agreement screen, drawn into the caller's column: a centered image, a
 * title, a description, a heading with three advantages, and a secondary note.
 */
package ru.zensabex.lk.dfa.presentation.agreement

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.LL
import ru.zensabex.lk.dfa.R
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.CC

/**
 * Declared on ColumnScope so that align and weight are available below, which means it can only be
 * called inside a Column.
 */
@Composable
internal fun ColumnScope.DfaAgreementContent() {

    // A null contentDescription marks the image as decorative for accessibility services.
    Image(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .size(200.dp),
        painter = ImageSource.Remote(LL.dfa_agreement_image).toPainter(),
        contentDescription = null,
    )
    ScreenTitle(title = LL.dfa_agreement_title)

    Paragraph(
        stringResource(R.string.dfa_info),
        style = Styles.bodyPrimary,
    )

    BodyTitle(
        text = stringResource(R.string.advantages),
        textAlign = TextAlign.Left,
    )

    ListItemPrimary(
        text = TextContent.Plain(stringResource(R.string.diversification_of_investments)),
    )
    ListItemPrimary(
        text = TextContent.Plain(stringResource(R.string.low_entry_threshold)),
    )
    ListItemPrimary(
        text = TextContent.Plain(stringResource(R.string.dfa_market_growth_prospects)),
    )

    // The secondary style and color set this closing note apart from the primary description
    // above.
    Paragraph(
        stringResource(R.string.dfa_agreement_info),
        style = Styles.bodySecondary,
        color = CC.text.secondary,
    )

    // Weight 1f takes the column's leftover height, which pushes whatever the caller places after
    // this content down to the bottom.
    Spacer(Modifier.weight(1f))
}
