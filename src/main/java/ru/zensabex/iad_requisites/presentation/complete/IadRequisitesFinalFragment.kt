/*
 * Shows the final confirmation screen once requisites have been changed, built entirely from the
 * navigation arguments: a remote image, a title and text, a card for the bank requisites, a list
 * of products and a Done button. The fragment must be opened with IadRequisitesFinalFragmentArgs,
 * because `navArgs` reads both the requisites and the product list from them. The Done button and
 * the system back action both go through `back()`, which navigates to `main_graph`.
 */
package ru.zensabex.iad_requisites.presentation.complete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.iad_requisites.R
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.args.IadProduct
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.FinalBigImage
import ru.zensabex.ui.utils.toLeft

class IadRequisitesFinalFragment : BaseComposeFragment() {
    private val args: IadRequisitesFinalFragmentArgs by navArgs()

    @Composable
    override fun FragmentContent() {
        // The requisites are read once here and shared by the bank illustration and the card's
        // title lines below.
        val requisites = args.args.requisites
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // `weight(1f)` gives the nav bar container the full remaining height of the column, so
            // the spacer inside it has room to work.
            NavBarContainer(
                modifier = Modifier.weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconRight = R.drawable.ic_cross_24,
                onRightIconClicked = ::onBack,
            ) {
                FinalBigImage(source = ImageSource.Remote(url = LL.change_final_image_requisites))
                ScreenTitle(title = LL.change_final_requisites_title)
                Paragraph(text = LL.change_final_requisites_text,
                    style = Styles.bodyPrimary)

                // A null image URL becomes an empty string, and `ic_bank_placeholder` is supplied
                // as the fallback drawable for `remoteOrPlaceholder`.
                val left = Left.Illustration(
                    source = ImageSource.remoteOrPlaceholder(
                        requisites.image ?: "",
                        R.drawable.ic_bank_placeholder
                    )
                )
                CellCard(
                    left = left, middle = Middle.MultilineTitle(
                        requisites.bankName, requisites.bankAccount
                    )
                )
                ScreenTitle(title = stringResource(R.string.products))
                RenderProducts(args.args.products)

                // This weighted spacer takes up the free height, so the Done button sits at the
                // bottom whenever the content is shorter than the screen.
                Spacer(modifier = Modifier.weight(1f))
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(R.string.done),
                    ),
                    onButtonClick = { back() },
                )
            }
        }
    }

    @Composable
    fun RenderProducts(list: List<IadProduct>) {
        // One Cell is drawn per product, in list order. An empty list draws nothing, and only the
        // Products title stays.
        list.forEach {
            // A product with no image passes null as the cell's left part.
            val left = it.image?.toLeft()
            // The second title line is the product's net asset value, formatted as money by
            // `AlfaFormatter`.
            Cell(left=left, middle = Middle.MultilineTitle(it.name, AlfaFormatter.money(it.netAssetValue)))
        }
    }

    /**
     * Each read of this getter returns a new lambda, and each such lambda calls `back()`.
     */
    override val onBackPressed: () -> Unit
        get() = { back() }

    /**
     * Navigates through `joinNavigator` back to the `main_graph` destination, not just to the
     * previous screen.
     */
    private fun back() = joinNavigator.backTo(R.id.main_graph)

}
