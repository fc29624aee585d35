package ru.zensabex.abaccount.presentation.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.abaccount.ABAccountNumber
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right

/**
 * Shows accounts top to bottom in list order. An empty list gives an empty column.
 */
@Composable
fun ABAccountsView(
    accounts: List<ABAccount>,
    onRegistrationClick: (ABAccount.() -> Unit)? = null,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Inside let, `it` is the callback, not the account. It is invoked with accounts[n] as
        // receiver. A null callback leaves the row without onClick. remember is keyed on the row's
        // account and the callback, so the lambda is rebuilt when either changes. Every row but the
        // last gets a divider: with three
        // accounts, rows 0 and 1 have one.
        accounts.forEachIndexed { n, it ->
            Cell(
                middle = Middle.BankAccount(
                    title = it.name,
                    cardNumber = it.maskedNumber,
                    cardsImages = it.cards,
                ),
                right = Right.Value(
                    value = AlfaFormatter.money(money = it.balance),
                ),
                onClick = remember(accounts[n], onRegistrationClick) { onRegistrationClick?.let { { it.invoke(accounts[n]) } } },
                divider = n != accounts.lastIndex,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    Box {
        ABAccountsView(
            listOf(
                ABAccount(
                    number = ABAccountNumber(
                        value = "6854"
                    ),
                    name = "Зарплатный счет",
                    balance = Money(229219.10),
                    cards = listOf(
                        "https://cards.example/cards-images/cards/DS/images?layers=BACKGROUND,LOGO,PAYMENT_SYSTEM&width=%d",
                        "https://cards.example/cards-images/cards/GQ/images?layers=BACKGROUND,LOGO,PAYMENT_SYSTEM&width=%d",
                    ),
                    false,
                    false,
                )
            )
        )
    }
}
