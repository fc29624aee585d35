/*
 * Builds the bottom action panel for an offer: a row of one or two buttons and an optional
 * disclaimer, both chosen from the state's hasManagerButton flag and purchaseAction.
 * OfferActionView gets button parameters paired with their click callbacks from getButtons. It
 * gets a string resource id from getDisclaimer, then lays both out in a column pinned to the
 * bottom of the enclosing Box. The two extension checks let both helpers test a nullable purchase
 * action without separate null checks.
 */
package ru.zensabex.lk.presentation.offer.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.utils.CC

/**
 * A null receiver is never equal to OTP, so this returns false for null; isPayment below behaves
 * the same way.
 */
fun OfferActionState.OfferPurchaseAction?.isOtp() = this == (OfferActionState.OfferPurchaseAction.OTP)

fun OfferActionState.OfferPurchaseAction?.isPayment() = this == (OfferActionState.OfferPurchaseAction.PAYMENT)

@Composable
internal fun BoxScope.OfferActionView(
    state: OfferActionState,
    onDiscussWithManager: () -> Unit,
    onActionClick: () -> Unit,
    onDisclaimerClick: ((String?) -> Unit)? = null,
) {
    // Pinned to BottomCenter of the BoxScope receiver, so it can only be called inside a Box and
    // overlays whatever sits at the bottom of it.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .background(color = CC.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each pair carries the button's look and text plus the callback that becomes its
            // onClick.
            val buttons: List<Pair<ButtonParams, () -> Unit>> = getButtons(state, onDiscussWithManager, onActionClick)
            // Every button gets weight 1f, so two buttons split the row evenly after the 8dp gap,
            // and a single button takes the whole padded width.
            buttons.forEach { (params, action) ->
                BaseButton(
                    type = params.type,
                    modifier = Modifier.weight(1f),
                    text = params.text,
                    enabled = params.enabled,
                    onClick = action
                )
            }
        }
        val disclaimer = getDisclaimer(state)
        // The id is null when there is no purchase action or no case matches, and then no
        // disclaimer is drawn.
        if (disclaimer != null) {
            Disclaimer(
                text = stringResource(disclaimer),
                textAlign = TextAlign.Center,
                onClick = onDisclaimerClick
            )
        }
        // Adds bottom spacing below the buttons, or below the disclaimer when one is shown.
        Spacer(modifier = Modifier.height(12.dp))
    }
}

@Composable
private fun getButtons(
    state: OfferActionState,
    onDiscussWithManager: () -> Unit,
    onActionClick: () -> Unit,
): List<Pair<ButtonParams, () -> Unit>> {
    // Cases are checked in order. For example, hasManagerButton true with a PAYMENT action skips
    // the first three cases and yields two buttons, and no manager button with a null action falls
    // to the empty list.
    val buttons = when {
        state.hasManagerButton && state.purchaseAction == null -> listOf(
            ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.discuss_with_manager)
            ) to onDiscussWithManager
        )
        !state.hasManagerButton && state.purchaseAction.isPayment() -> listOf(
            ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.go_to_payment)
            ) to onActionClick
        )
        !state.hasManagerButton && state.purchaseAction.isOtp() -> listOf(
            ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.sign)
            ) to onActionClick
        )
        // When two buttons share the row, both use the short string variants, and the manager
        // button uses the secondary SURFACE_PRIMARY style.
        state.hasManagerButton && state.purchaseAction.isPayment() -> listOf(
            ButtonParams(
                type = ButtonType.SURFACE_PRIMARY,
                text = stringResource(R.string.discuss_with_manager_short)
            ) to onDiscussWithManager,
            ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.go_to_payment_short)
            ) to onActionClick
        )
        state.hasManagerButton && state.purchaseAction.isOtp() -> listOf(
            ButtonParams(
                type = ButtonType.SURFACE_PRIMARY,
                text = stringResource(R.string.discuss_with_manager_short)
            ) to onDiscussWithManager,
            ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.sign_short)
            ) to onActionClick
        )
        else -> listOf()
    }
    return buttons
}

@Composable
private fun getDisclaimer(
    state: OfferActionState,
): Int? {
    // A null action returns null before the when runs, so a manager-only state shows no
    // disclaimer.
    val text = state.purchaseAction?.let {
        when {
            !state.hasManagerButton && state.purchaseAction.isPayment() -> R.string.product_details_payment_disclaimer_text
            !state.hasManagerButton && state.purchaseAction.isOtp() -> R.string.product_details_sign_disclaimer_text
            // With the manager button present, the short disclaimer text is used, matching the
            // short button labels in getButtons.
            state.hasManagerButton && state.purchaseAction.isPayment() -> R.string.product_details_payment_short_disclaimer_text
            state.hasManagerButton && state.purchaseAction.isOtp() -> R.string.product_details_sign_short_disclaimer_text
            else -> null
        }
    }
    return text
}
