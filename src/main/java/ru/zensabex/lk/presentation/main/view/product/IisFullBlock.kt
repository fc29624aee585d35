/*
 * Renders a main-screen card that recommends an IIS product, followed by rows for closed IISes.
 * RecommendedIisBlock stops early when there is no product. Otherwise it stacks a header cell, a
 * description text, the RecommendedIis card and one IisElement per closed IIS. The composables
 * hold no state of their own, and every tap leaves through the callback parameters. RecommendedIis
 * nests a rounded primary-colored card inside a rounded outline-colored column, so its footer
 * labels sit on the outline color beneath the card.
 */
package ru.zensabex.lk.presentation.main.view.product

import ru.zensabex.core.domain.payment.Currency
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.portfolio.RecommendedProduct
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioIis
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.toLeft

/**
 * The header's body and its cross icon call different callbacks, and the cross passes the
 * product's id so the caller knows which recommendation to hide.
 */
@Composable
fun RecommendedIisBlock(
    product: RecommendedProduct?,
    closedIISes: List<PortfolioIis>,
    currency: Currency,
    onIisHeaderClicked: () -> Unit,
    onHideRecommendation: (ProductId) -> Unit,
    onClosedIisClicked: (ContractId) -> Unit,
    onRecommendationClicked: (ProductId) -> Unit,
) {
    // Nothing is shown without a recommended product
    product ?: return

    // Padding comes before clip and background, so the 16 dp side and bottom margins stay outside
    // the rounded surface; the top margin is zero.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The Box only paints the outline color behind the header cell, and the parent Column's
        // clip rounds its top corners.
        Box(modifier = Modifier.background(CC.elements.outline), contentAlignment = Alignment.TopStart) {
            Cell(
                middle = Middle.LabeledValueInverse(
                    label = stringResource(R.string.main_screen_iis),
                    value = stringResource(R.string.main_screen_iis_watch_all),
                    iconRes = R.drawable.ic_chevron_right_24,
                ),
                right = Right.Action(
                    iconRes = R.drawable.ic_circle_cross_24
                ),
                onClick = onIisHeaderClicked,
                onRightIconClick = { onHideRecommendation(product.id) },
            )
        }

        // Only the description and the recommendation get this 16 dp horizontal and 12 dp vertical
        // inset; the closed IIS rows are outside this column and do not.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = LL.auth_portfolio_recommendation_iis_desc,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = CC.text.primary,
                style = Styles.bodySecondary
            )

            // A 12 dp gap separates the description from the recommended product card.
            Space(12.dp)

            RecommendedIis(product, onRecommendationClicked)

        }

        // Closed IISes always come after the recommendation and are shown with isDuplicated = false.
        // An empty list adds no rows.
        closedIISes.forEach { iis ->
            IisElement(
                iis = iis,
                currency = currency,
                isDuplicated = false,
                onIisClicked = onClosedIisClicked,
            )
        }

    }

}

/**
 * Draws one recommended product as a cell with its colored image, mobile name and yield, and a
 * footer row of two labels below it.
 */
@Composable
fun RecommendedIis(
    recommendedIis: RecommendedProduct,
    onRecommendationClicked: (ProductId) -> Unit,
) {
    // The outer column's outline color becomes the visible background of the footer row beneath
    // the inner card.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(CC.elements.outline),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The inner column uses the same 16 dp radius, so it reads as a rounded primary-colored
        // card on top of the outer one.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The cell body and its right side both send the same id to onRecommendationClicked,
            // so a tap anywhere on the cell has one effect. The yield is formatted as a percent
            // and always shown with positive status, whatever its sign.
            Cell(
                left = recommendedIis.coloredImage.toLeft(),
                middle = Middle.MultilineTitleInverse(
                    title = LL.recommended_fund_strategy,
                    text = recommendedIis.mobileName
                ),
                right = Right.Value(
                    value = AlfaFormatter.percent(recommendedIis.yield),
                    valueStatus = CellRightStatus.Positive
                ),
                onClick = { onRecommendationClicked(recommendedIis.id) },
                onRightIconClick = { onRecommendationClicked(recommendedIis.id) },
            )
        }

        // The footer fills the width, has a 16 dp horizontal and 8 dp vertical inset, and centers
        // its two labels vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This first label uses the success text color, which sets it apart from the
            // primary-colored label beside it.
            Text(
                text = stringResource(R.string.main_screen_iis_13),
                color = CC.text.success,
                style = Styles.labelSmall
            )

            // A 3 dp gap separates the two footer labels.
            Space(3.dp)

            Text(
                text = stringResource(R.string.main_screen_iis_13_vichet),
                color = CC.text.primary,
                style = Styles.labelSmall
            )
        }
    }
}
