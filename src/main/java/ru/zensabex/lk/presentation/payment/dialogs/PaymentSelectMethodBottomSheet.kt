/*
 * Shows a bottom sheet that lists payment methods as selectable cells, with the radio of the
 * active method checked. Tapping a cell or its radio passes that method to the callback and closes
 * the sheet. The list and the active method are held through FragmentArgumentsDelegate. The
 * callback is a plain field. The companion's new sets all three before the sheet is shown.
 */
package ru.zensabex.lk.presentation.payment.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.common_feature.getCardDetails
import ru.zensabex.ui.common_feature.getName
import ru.zensabex.ui.common_feature.getPaymentIcon
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class PaymentSelectMethodBottomSheet : BaseBottomSheet() {

    var methods: List<PaymentMethod> by FragmentArgumentsDelegate()
    /**
     * Compared with == against each listed method, so null leaves every radio unchecked.
     */
    var activeMethod: PaymentMethod? by FragmentArgumentsDelegate()

    var onClick: ((PaymentMethod) -> Unit)? = null

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier.navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(
                title = getString(R.string.payment_method),
                onCloseClick = ::dismiss,
            )

            // Cells keep the order of the list, and the cell body and the radio share one handler.
            methods.forEach { method ->
                Cell(
                    left = Left.Illustration(method.getPaymentIcon()),
                    middle = getMiddle(method),
                    right = Right.Radio(method == activeMethod),
                    onClick = { onClicks(method) },
                    onRightIconClick = { onClicks(method) },
                )
            }

            Space(24.dp)
        }
    }

    @Composable
    private fun getMiddle(method: PaymentMethod): Middle {
        val context = LocalContext.current
        // Account methods add their formatted balance as a subtitle, and card bindings add the
        // card details. Every other kind gets a single-line title.
        return when (method) {
            is PaymentMethod.ABAccount -> Middle.MultilineTitle(
                title = method.getName(context),
                subtitle = AlfaFormatter.money(method.account.balance)
            )

            is PaymentMethod.Binding -> Middle.MultilineTitle(
                title = method.binding.getName(context),
                subtitle = method.binding.getCardDetails()
            )

            else -> Middle.Title(title = method.getName(context))
        }
    }

    /**
     * The callback runs before dismiss, and a null callback still closes the sheet.
     */
    private fun onClicks(method: PaymentMethod) {
        onClick?.invoke(method)
        dismiss()
    }

    companion object {
        fun new(
            methods: List<PaymentMethod>,
            active: PaymentMethod?,
            onClick: (method: PaymentMethod) -> Unit,
        ) = PaymentSelectMethodBottomSheet().also {
            it.methods = methods
            it.activeMethod = active
            it.onClick = onClick
        }
    }
}
