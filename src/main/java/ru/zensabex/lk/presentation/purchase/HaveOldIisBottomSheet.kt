/*
 * Renders in Compose a bottom sheet built from the contract carried in its navigation arguments.
 * From top to bottom it shows a header with a close action, an explanatory paragraph, a card with
 * the contract's image and name alongside its net asset value, gain and yield, and then one
 * button. Closing dismisses the sheet. The button opens the client product details screen for the
 * contract's specProductId through joinNavigator.
 */
package ru.zensabex.lk.presentation.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.toLeft

class HaveOldIisBottomSheet : BaseBottomSheet() {

    /**
     * navArgs resolves lazily, so the arguments bundle is read only on first access inside
     * Content, and by then the fragment must already hold it.
     */
    private val args by navArgs<HaveOldIisBottomSheetArgs>()

    @Composable
    override fun Content() {
        val product = args.args.product
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(
                title = LL.iis_sheet_has_old_iis_title,
                onCloseClick = { dismiss() },
            )
            Paragraph(
                text = LL.iis_sheet_has_old_iis_text,
                style = Styles.bodyPrimary,
            )

            Space(8.dp)

            CellCard(
                left = product.shortProduct.coloredImage.toLeft(),
                middle = Middle.Title(product.displayName),
                right = Right.MultilineValueDynamics(
                    AlfaFormatter.money(product.indicators.netAssetValue),
                    product.indicators.gain,
                    product.indicators.yieldValue,
                    null
                )
            )

            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = LL.iis_type_old_button_name,
                ),
                onButtonClick = {
                    val screen = NavigationScreen.ClientProductDetails(
                        args = ClientProductDetailArgs(product.specProductId)
                    )
                    joinNavigator.navigateTo(screen)
                }
            )
        }
    }
}
