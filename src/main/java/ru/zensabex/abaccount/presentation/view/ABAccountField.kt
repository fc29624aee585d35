/*
 * Draws a bank-accounts block in Compose from an ABAccountFieldState: a loading shimmer, an error
 * cell that retries on tap, or a banner chosen by account status. ABAccountField dispatches on the
 * state and hands the Banner case to ABStatusBanner, which picks one of the following: the
 * accounts list, an in-progress cell, or a gradient card whose tap goes to the registration or
 * connect callback. Error and Loading draw the section title themselves, while ABStatusBanner
 * decides on its own whether to show it. Content is placed either inside
 * WrapPaddingsAndBackground's rounded surface or as a standalone gradient CellCard. Preview stacks
 * every variant on one scrolling column with sample data.
 */
package ru.zensabex.abaccount.presentation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.abaccount.R
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.abaccount.ABAccountNumber
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC

/**
 * Texts used when ABStatusBanner gets no override. The no-bank-account and unsigned-ZensaBex cases
 * share one title key but use different body keys, so editing that title changes both banners.
 */
private val defaultTexts = StatusBannerTexts(
    unsignedAlfaBankAgreementTitle = LL.abaccount_banner_connect_title,
    unsignedAlfaBankAgreementText = LL.abaccount_banner_connect_text,
    dontHaveBankAccountTitle = LL.abaccount_banner_registration_title,
    dontHaveBankAccountText = LL.abaccount_banner_reg_text,
    unsignedZensaBexAgreementTitle = LL.abaccount_banner_registration_title,
    unsignedZensaBexAgreementText = LL.abaccount_banner_registration_text,
)

/**
 * ABStatusBanner is called without texts here, so defaultTexts always applies. onRetry is used
 * only by the Error branch. The other three callbacks are forwarded unchanged to the banner.
 */
@Composable
fun ABAccountField(
    state: ABAccountFieldState,
    onAccountClick: (ABAccount) -> Unit,
    onRegistrationClick: (String?) -> Unit,
    onConnectClick: () -> Unit,
    onRetry: () -> Unit,
) {
    Column {
        // No Title is drawn before the Banner branch because ABStatusBanner draws it itself,
        // depending on the status; adding one here would show it twice.
        when (state) {
            is ABAccountFieldState.Banner -> {
                ABStatusBanner(
                    status = state.status,
                    onAccountClick = onAccountClick,
                    onRegistrationClick = onRegistrationClick,
                    onConnectClick = onConnectClick,
                )
            }
            ABAccountFieldState.Error -> {
                Title()
                WrapPaddingsAndBackground { Error(onRetry) }
            }
            ABAccountFieldState.Loading -> {
                Title()
                WrapPaddingsAndBackground { Loading() }
            }
        }
    }
}

@Composable
private fun Title() {
    BodyTitle(stringResource(R.string.bank_accounts), textAlign = TextAlign.Start)
}

@Composable
private fun Loading() {
    CellShimmer(false)
}

@Composable
private fun Error(onRetry: () -> Unit) {
    // The whole cell is the tap target, so tapping anywhere on the failure message calls onRetry,
    // not just the sync icon.
    Cell(
        middle = Middle.MultilineTitle(
            LL.abaccount_loading_fail_title,
            LL.abaccount_loading_fail_text,
        ),
        right = Right.Action(R.drawable.ic_arrow_sync),
        onClick = onRetry
    )
}

/**
 * Internal with an overridable texts parameter, so callers in the module can reuse the
 * status-to-banner mapping with other strings.
 */
@Composable
internal fun ABStatusBanner(
    status: ABAccountStatus,
    texts: StatusBannerTexts = defaultTexts,
    onAccountClick: (ABAccount) -> Unit,
    onRegistrationClick: (String?) -> Unit,
    onConnectClick: () -> Unit,
) {
    // The title is hidden only for an empty accounts list
    if (status !is ABAccountStatus.Accounts || status.hasAccounts) {
        // Every status except Accounts shows the title, so the gradient banners and the
        // in-progress cell sit under the same header as a non-empty list.
        Title()
    }
    // The branches send taps differently: Accounts reports the tapped account, the in-progress
    // cell has no tap at all, and the two registration cases share onRegistrationClick.
    // UnsignedAlfaBankAgreement alone goes to onConnectClick.
    when (status) {
        is ABAccountStatus.Accounts -> WrapPaddingsAndBackground {
            ABAccountsView(
                status.visibleAccounts,
                onAccountClick
            )
        }

        is ABAccountStatus.CreatingAccountInProgress -> WrapPaddingsAndBackground { ABInProgressBanner() }
        is ABAccountStatus.DontHaveBankAccount -> ColoredBanner(
            texts.dontHaveBankAccountTitle,
            texts.dontHaveBankAccountText
        ) {
            // The no-bank-account case passes its status link. The unsigned-ZensaBex branch calls
            // the same callback with null, so the receiver has to handle both a link and null.
            onRegistrationClick(status.link)
        }

        is ABAccountStatus.UnsignedAlfaBankAgreement -> ColoredBanner(
            texts.unsignedAlfaBankAgreementTitle,
            texts.unsignedAlfaBankAgreementText,
            onConnectClick
        )
        is ABAccountStatus.UnsignedZensaBexAgreement -> ColoredBanner(
            texts.unsignedZensaBexAgreementTitle,
            texts.unsignedZensaBexAgreementText
        ) { onRegistrationClick(null) }
    }
}

@Composable
private fun WrapPaddingsAndBackground(content: @Composable BoxScope.() -> Unit) {
    // Padding comes before background, so the 16dp side and 12dp bottom insets act as an outer
    // margin and the rounded surface is drawn inside them.
    Box(
        Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
            .background(CC.background.surface, RoundedCornerShape(12.dp)),
        content = content
    )
}

@Composable
private fun ABInProgressBanner() {
    // Only left and middle slots are given, so this cell shows no trailing action and ignores
    // taps.
    Cell(
        Left.Illustration(ImageSource.Res(R.drawable.ic_banner_in_process)),
        Middle.MultilineTitle(
            LL.abaccount_banner_in_process_title,
            LL.abaccount_banner_in_process_text
        )
    )
}

/**
 * Not wrapped in WrapPaddingsAndBackground; the gradient card carries its own look. onClick
 * defaults to null, but every caller in this file passes a handler. The illustration, right arrow
 * and two-stop linear gradient are fixed for every banner.
 */
@Composable
private fun ColoredBanner(title: String, text: String, onClick: (() -> Unit)? = null) {
    CellCard(
        Left.Illustration(ImageSource.Res(R.drawable.ic_cards)),
        Middle.TitleParagraph(title, text),
        Right.Action(R.drawable.ic_arrow_right_50),
        onClick,
        brush = Brush.linearGradient(listOf(Color(0xFFFFECCA), Color(0xFFFFC4B0)))
    )
}

@Composable
private fun Preview() {
    // Scrolls vertically so all stacked variants fit, over the primary background rather than the
    // surface colour used by the wrapper.
    Column(
        Modifier
            .verticalScroll(rememberScrollState())
            .background(CC.background.primary)
    ) {
        Loading()
        Error(onRetry = { })
        ABInProgressBanner()
        ColoredBanner(
            LL.abaccount_banner_registration_title,
            LL.abaccount_banner_reg_text,
            onClick = {},
        )
        // Built directly with CellCard instead of ColoredBanner, using literal strings and
        // ic_arrow_right in place of ic_arrow_right_50, so the two arrow icons can be compared
        // next to each other.
        CellCard(
            Left.Illustration(ImageSource.Res(R.drawable.ic_cards)),
            Middle.TitleParagraph("title", "subtitle"),
            Right.Action(R.drawable.ic_arrow_right),
            {},
            brush = Brush.linearGradient(listOf(Color(0xFFFFECCA), Color(0xFFFFC4B0)))
        )
        // Three sample accounts that share number, name, balance and image URL templates. Only the
        // second has both trailing boolean flags set to true, so the list shows both flag
        // combinations.
        ABAccountsView(
            listOf(
                ABAccount(
                    ABAccountNumber("6854"),
                    "Зарплатный счет",
                    Money(229_219.10),
                    listOf(
                        "https://images.example/cards-images/cards/DS/images?layers=BACKGROUND,LOGO,PAYMENT_SYSTEM&width=%d",
                        "https://images.example/cards-images/cards/GQ/images?layers=BACKGROUND,LOGO,PAYMENT_SYSTEM&width=%d"
                    ),
                    false,
                    false,
                ),
                ABAccount(
                    ABAccountNumber("6854"),
                    "Зарплатный счет",
                    Money(229_219.10),
                    listOf(
                        "https://images.example/cards-images/cards/DS/images?layers=BACKGROUND,LOGO,PAYMENT_SYSTEM&width=%d",
                        "https://images.example/cards-images/cards/GQ/images?layers=BACKGROUND,LOGO,PAYMENT_SYSTEM&width=%d"
                    ),
                    true,
                    true,
                ),
                ABAccount(
                    ABAccountNumber("6854"),
                    "Зарплатный счет",
                    Money(229_219.10),
                    listOf(
                        "https://images.example/cards-images/cards/DS/images?layers=BACKGROUND,LOGO,PAYMENT_SYSTEM&width=%d",
                        "https://images.example/cards-images/cards/GQ/images?layers=BACKGROUND,LOGO,PAYMENT_SYSTEM&width=%d"
                    ),
                    false,
                    false,
                ),
            )
        ) { }
    }
}
