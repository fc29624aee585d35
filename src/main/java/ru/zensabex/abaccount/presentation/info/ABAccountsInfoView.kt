/*
 * Renders a settings screen where the user picks which accounts stay visible. ABAccountsInfoView
 * reads an ABAccountsInfoState and emits, in order, a title, a subtitle, a hide-all switch row, an
 * optional hide-zero switch row and one CellABAccount row per visible account. It holds no state
 * of its own: every switch shows a value taken from the state and reports taps only through the
 * callbacks, so a switch changes only after the caller supplies an updated state. CellABAccount
 * lays out the name, number tail, card icons and formatted balance beside a switch, with a divider
 * drawn across the bottom of the row.
 */
package ru.zensabex.abaccount.presentation.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.abaccount.R
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.abaccount.ABAccountNumber
import ru.zensabex.core.utils.safeSubList
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.selection_controls.Switch
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/**
 * Every checked value comes from state, and each toggle is forwarded without its new value, so the
 * handlers must flip the flags themselves.
 */
@Composable
fun ABAccountsInfoView(
    state: ABAccountsInfoState,
    
    onToggleHideAll: () -> Unit,
    onToggleHideZero: () -> Unit,
    onToggleAccount: (ABAccountNumber) -> Unit,
) {
    ScreenTitle(title = LL.abaccount_settings_title)
    Subtitle(LL.abaccount_accounts_on_settings)
    Cell(
        middle = Middle.Title(stringResource(R.string.ab_accounts_hide_all)),
        right = Right.Switch(checked = state.hideAllSwitcher),
        onClick = { onToggleHideAll() },
        divider = true,
    )
    // A null hideEmptySwitcher removes the hide-zero row entirely, rather than showing it switched
    // off.
    state.hideEmptySwitcher?.let { hideZeroAccountSwitcher ->
        Cell(
            middle = Middle.Title(stringResource(R.string.ab_accounts_hide_zero)),
            right = Right.Switch(checked = hideZeroAccountSwitcher),
            onClick = { onToggleHideZero() },
            divider = true,
        )
    }
    // Only accounts in visibleAccounts get a row; a row's switch is on exactly when that account's
    // number is contained in state.selected.
    state.visibleAccounts.forEach { abAccount ->
        CellABAccount(
            account = abAccount,
            isChecked = abAccount.number in state.selected,
            onToggleAccount = onToggleAccount,
        )
    }
}

/**
 * Secondary-coloured explanatory text, inset 16dp at the sides and followed by 16dp of space
 * below.
 */
@Composable
private fun Subtitle(text: String) {
    Text(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        color = CC.text.secondary,
        text = text,
        style = Styles.bodySecondary
    )
}

/**
 * The toggle sits on the switch itself, since this row, unlike the Cell rows above, has no
 * onClick.
 */
@Composable
private fun CellABAccount(
    account: ABAccount,
    isChecked: Boolean,
    onToggleAccount: (ABAccountNumber) -> Unit,
) {
    Box {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        text = account.name,
                        color = CC.text.primary,
                        style = Styles.cellsPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Shows at most the last four characters of the number: "40817810" displays
                    // "7810", and a shorter value is shown whole.
                    Text(
                        text = account.number.value.takeLast(4),
                        color = CC.text.secondary,
                        style = Styles.bodySmall,
                        maxLines = 1,
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Up to three card icons are shown; with more, two icons and a "+N" badge
                        val unhiddenCardsCount = account.cards.size.let { if (it > 3) 2 else it }
                        // With 5 cards, unhiddenCardsCount is 2 and hiddenCardsCount is 3, giving
                        // two icons and "+3"; with 3 cards it is 3 and 0, so three icons and no
                        // badge.
                        val hiddenCardsCount = account.cards.size - unhiddenCardsCount
                        // Each card is wrapped in ImageSource.Remote and drawn as a small rounded
                        // icon, 20dp wide and at most 16dp high.
                        account.cards.safeSubList(unhiddenCardsCount).forEach { card ->
                            Image(
                                modifier = Modifier
                                    .heightIn(max = 16.dp)
                                    .width(20.dp)
                                    .clip(RoundedCornerShape(4.dp)),
                                painter = card.let(ImageSource::Remote).toPainter(),
                                contentDescription = null
                            )
                        }
                        // The badge appears only when the account has more than three cards,
                        // because only then does hiddenCardsCount exceed zero.
                        if (hiddenCardsCount > 0) {
                            Text(
                                modifier = Modifier
                                    .background(
                                        color = CC.elements.disabled,
                                        shape = RoundedCornerShape(4.dp)
                                    )
                                    .heightIn(max = 16.dp)
                                    .padding(horizontal = 4.dp),
                                color = CC.background.primary,
                                text = "+$hiddenCardsCount",
                                style = Styles.labelXSmall,
                            )
                        }
                    }
                }
                // The balance goes through AlfaFormatter.money and is cut to one line with an
                // ellipsis when it is too long.
                Text(
                    text = account.balance.let(AlfaFormatter::money),
                    color = CC.text.primary,
                    style = Styles.cellsLabel,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // onCheckedChange ignores the new boolean and sends only the account number, so the
            // caller decides the resulting selection.
            Switch(
                modifier = Modifier
                    .padding(vertical = 6.dp)
                    .padding(start = 16.dp),
                checked = isChecked,
                onCheckedChange = { onToggleAccount(account.number) },
            )
        }
        // Aligned to the bottom of the enclosing Box, this 1dp line overlays the row's lower edge
        // inside 16dp side insets; the Box is what makes align available here.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .background(CC.overlay.divider)
                .align(Alignment.BottomCenter)
        )
    }
}
