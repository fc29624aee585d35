/*
 * Shows the bank requisites the user has just entered and asks them to confirm them or go back and
 * pick different ones. The fragment reads its navigation arguments once through navArgs. It
 * renders a nav bar container holding a title, five read-only cells built from the requisites, and
 * a two-button block. Confirming forwards the same argument bundle to the passport confirmation
 * step. Choosing to change builds a fresh bank-selection argument that carries only the product
 * list.
 */
package ru.zensabex.iad_requisites.presentation.iad_requisite_confirm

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
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.iad_requisites.R
import ru.zensabex.iad_requisites.presentation.requisites.IadBankSelectRequisitesArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.cc

internal class IadRequisitesConfirmFragment : BaseComposeFragment() {

    /**
     * Resolved lazily from the fragment's arguments on first access. Its nested args value is the
     * shared bundle: the screen reads requisites from it, and both navigation actions reuse parts
     * of it.
     */
    private val args: IadRequisitesConfirmFragmentArgs by navArgs()

    @Composable
    override fun FragmentContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = cc.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) lets the container take all the Column height left after the system bar
            // padding.
            NavBarContainer(
                modifier = Modifier
                    .weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(R.string.change_bank_requisites),
                iconLeft = R.drawable.ic_chevron_left_24,
                onBackClick = ::onBack,
            ) {

                ScreenTitle(title = stringResource(R.string.check_new_requisites))

                RenderBankInfo(
                    destination = args.args.requisites
                )

                // Fills the leftover height between the requisites cells and the button block, so
                // the buttons sit at the bottom when the content is short.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )

                // The primary button accepts the requisites and the secondary one returns to bank
                // selection.
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(R.string.all_true),
                    ),
                    onButtonClick = ::navigateNext,
                    secondaryButton = ButtonParams(
                        type = ButtonType.CLEAR_GRAY,
                        text = stringResource(R.string.change_requisites),
                    ),
                    onSecondaryButtonClick = ::navigateToChangeRequisites,
                    null,
                )
            }
        }
    }

    /**
     * Emits five cells in a fixed order: bank, BIC, correspondent account, personal account and
     * full name. Only the bank cell has an illustration.
     */
    @Composable
    private fun RenderBankInfo(destination: SaleDestination) {
        Cell(
            left = Left.Illustration(
                source = ImageSource.remoteOrPlaceholder(
                    image = destination.image ?: "",
                    placeholder = R.drawable.ic_bank_placeholder,
                ),
            ),
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.bank),
                text = destination.bankName,
            ),
        )

        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.bic),
                text = destination.bankBic,
            ),
        )

        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.bank_corr_account),
                text = destination.bankCorr,
            ),
        )

        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.personal_account),
                text = destination.bankAccount,
            ),
        )

        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.fio),
                text = destination.fullName,
            ),
        )
    }

    private fun navigateNext() {
        // Passes args.args through unchanged, so the passport step receives both the confirmed
        // requisites and the products.
        nav(IadRequisitesConfirmFragmentDirections.toIadPassportConfirmFragment(args.args))
    }

    private fun navigateToChangeRequisites() {
        // Only the products are copied, so the requisites shown here are not carried back to the
        // selection screen. Inside let, the lambda parameter args shadows the fragment's args
        // property.
        IadBankSelectRequisitesArgs(
            products = args.args.products,
        ).let { args ->
            nav(IadRequisitesConfirmFragmentDirections.toChangeRequisites(args))
        }
    }
}
