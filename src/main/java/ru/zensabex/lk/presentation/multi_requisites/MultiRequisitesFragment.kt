/*
 * Shows a Compose screen that lists order items with their amounts, a disclaimer and two buttons,
 * and passes user actions to a view model that replies with one-shot events. Buttons and taps call
 * view model methods, the view model emits MultiRequisitesEvent values on viewEvents, and onEvent
 * turns each one into a share sheet, a bottom sheet or the subclass's onDoneClick. Subclasses
 * supply the view model through createViewModel and decide what item clicks and completion do.
 * Finishing takes two steps: the Done button opens a confirmation sheet, and only the ShowFinal
 * event ends in onDoneClick.
 */
package ru.zensabex.lk.presentation.multi_requisites

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.disclaimer.OperationDisclaimerBottomSheet
import ru.zensabex.lk.presentation.registration.requisites.confirmation.ConfirmationPaymentRequisitesBottomSheet
import ru.zensabex.lk.presentation.registration.requisites.getSharedText
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.toAnnotatedString
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.shareText
import ru.zensabex.ui.utils.toLeft

abstract class MultiRequisitesFragment : BaseComposeFragment() {

    /**
     * The subclass picks the concrete view model, since createViewModel is the factory handed to
     * alfaViewModel.
     */
    protected val viewModel: MultiRequisitesViewModel by alfaViewModel {
        createViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are tied to viewLifecycleOwner, so they stop arriving once the fragment's view is
        // destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    protected abstract fun onItemClick(item: OrderItem)

    protected abstract fun onDoneClick()

    @Composable
    override fun FragmentContent() {
        // observeAsState can yield null before the LiveData has a value, which is why every read
        // below uses safe calls.
        val viewState by viewModel.viewState.observeAsState()

        Column(
            modifier = Modifier
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The weight lets the scrolling area take all the height the button block leaves free,
            // so the buttons stay pinned at the bottom.
            NavBarContainer(
                modifier = Modifier.weight(weight = 1f),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = LL.requisites_payment_waiting_pay_title,
                onBackClick = ::onBack,
            ) {
                Paragraph(LL.requisites_payment_waiting_pay_text, Styles.bodyPrimary)
                // A null state or null item list renders no cells. Tapping the cell body or its
                // arrow icon gives the same onItemClick.
                viewState?.items?.forEach { item ->
                    Cell(
                        left = item.image?.toLeft(),
                        middle = Middle.MultilineTitle(item.displayName, AlfaFormatter.money(item.money)),
                        right = Right.Action(R.drawable.ic_arrow_right),
                        onClick = { onItemClick(item) },
                        onRightIconClick = { _: Hintable.Target -> onItemClick(item) },
                        divider = true,
                    )
                }
                // The weighted spacer pushes the disclaimer to the bottom of the container when
                // the items do not fill it.
                Spacer(modifier = Modifier.weight(weight = 1f))
                // The disclaimer arrives as HTML and a null value becomes an empty string. Flag 0
                // is legacy parsing mode. A tap anywhere on the text opens the disclaimer, and the
                // tap offset is ignored.
                ClickableText(
                    text = HtmlCompat.fromHtml(viewState?.disclaimer.orEmpty(), 0).toAnnotatedString(),
                    modifier = Modifier.padding(16.dp),
                    style = Styles.bodySecondary.copy(color = CC.text.secondary, textAlign = TextAlign.Start),
                    onClick = { viewModel.showDisclaimer() }
                )
            }
            // The red button shares the requisites. The gray Done button only asks for
            // confirmation and does not finish the flow itself.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.send_requisites)
                ),
                onButtonClick = viewModel::onShareClick,
                secondaryButton = ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = stringResource(R.string.done)
                ),
                onSecondaryButtonClick = viewModel::showConfirmation,
            )
        }
    }

    private fun onEvent(event: MultiRequisitesEvent) {
        when (event) {
            is MultiRequisitesEvent.ShareRequisite -> event.share()
            is MultiRequisitesEvent.ShowDisclaimer -> {
                showDialog(
                    OperationDisclaimerBottomSheet
                        .new(event.title, event.content)
                )
            }
            is MultiRequisitesEvent.ShowConfirmation -> {
                // The sheet gets viewModel::showFinal as its callback, so the flow ends only after
                // the user confirms in the sheet.
                showDialog(
                    ConfirmationPaymentRequisitesBottomSheet
                        .new(viewModel::showFinal)
                )
            }
            is MultiRequisitesEvent.ShowFinal -> onDoneClick()
        }
    }

    protected abstract fun createViewModel(): MultiRequisitesViewModel

    /**
     * This is protected so subclasses can reuse it. If the fragment has no context, for example
     * after it is detached, it returns without sharing. Otherwise it builds the text from
     * productsRequisites and shows it under the share chooser title.
     */
    protected fun MultiRequisitesEvent.ShareRequisite.share() {
        val context = context ?: return
        context.shareText(getSharedText(productsRequisites), getString(R.string.share))
    }

}
