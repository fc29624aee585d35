/*
 * Renders a two-step bank requisite screen in Compose, where state.isAccountState picks between a
 * search step and an account-number step. The screen only reads SelectBankState and forwards every
 * edit and tap to SelectBankRequisiteViewModel, so each change shows up through a fresh state. A
 * weighted nav-bar container holds the informer, the optional banner, the text input and the
 * suggestion list. Below it, a shadowed step-button bar stays pinned above the keyboard and the
 * navigation bar. Suggestion chooses what to list from the BankSuggestion variant, and
 * CellABAccount draws a single account row.
 */
package ru.zensabex.lk.select_requisites.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.abaccount.presentation.view.ABStatusBanner
import ru.zensabex.abaccount.presentation.view.StatusBannerTexts
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.lk.LL
import ru.zensabex.lk.select_requisites.R
import ru.zensabex.ui.common.getString
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.informers.Informer
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.input.TextInputStatus
import ru.zensabex.ui.compose.components.keyboard.ButtonInfo
import ru.zensabex.ui.compose.components.keyboard.KeyboardStepsButton
import ru.zensabex.ui.compose.components.keyboard.KeyboardStepsState
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.SegmentTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space

/**
 * Built once at file level and passed to every banner render; the keys are taken from LL as they
 * stand.
 */
private val texts = StatusBannerTexts(
    unsignedAlfaBankAgreementTitle = LL.abaccount_req_banner_connect_title,
    unsignedAlfaBankAgreementText = LL.abaccount_req_banner_connect_text,
    dontHaveBankAccountTitle = LL.abaccount_req_banner_registration_title,
    dontHaveBankAccountText = LL.abaccount_req_banner_reg_text,
    unsignedZensaBexAgreementTitle = LL.abaccount_req_banner_registration_title,
    unsignedZensaBexAgreementText = LL.abaccount_req_banner_registration_text
)

/**
 * The view model must handle back, banner, input, suggestion and step-button callbacks, since this
 * composable keeps no state of its own.
 */
@Composable
fun SelectBankRequisiteView(
    state: SelectBankState,
    title: String,
    subtitle: String,
    description: String,
    viewModel: SelectBankRequisiteViewModel
) {
    // The status-bar inset is applied here once, while the bottom Surface handles the IME and
    // navigation-bar insets itself.
    Column(
        modifier = Modifier
            .background(CC.background.primary)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this container all height left after the bottom bar is measured, which
        // keeps the step buttons at the bottom of the column.
        NavBarContainer(
            modifier = Modifier.weight(1f),
            initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            title = title,
            subtitle = subtitle,
            onBackClick = viewModel::onBackPress
        ) {
            // A blank or whitespace-only description hides the informer completely.
            if (description.isNotBlank()) Informer(message = description)

            // The banner shows only when the state carries a status. A registration click with a
            // null url is dropped instead of reaching the view model.
            state.abBanner?.let {
                ABStatusBanner(
                    status = it,
                    texts = texts,
                    onAccountClick = {},
                    onRegistrationClick = { url -> url?.let(viewModel::onAbBannerClick) },
                    onConnectClick = viewModel::onAbConnectClick
                )
            }

            // The label follows the step, and the hint follows the description variant: on the
            // account step without an error, the label is account_title and the hint is
            // bank_account_requirements_hint. An Error replaces the hint with its own text on
            // either step.
            val textId = if (state.isAccountState) R.string.account_title else R.string.bik_title
            val textHint = when (val desc = state.description) {
                is DescriptionState.Bank -> stringResource(id = R.string.begin_write_bank_name_or_bik)
                is DescriptionState.Account -> stringResource(id = R.string.bank_account_requirements_hint)
                is DescriptionState.Error -> desc.text.getString()
            }
            // Status and hint come from the same description value, so the error status and the
            // error text always appear together.
            val textInputStatus =
                if (state.description is DescriptionState.Error) TextInputStatus.Error
                else TextInputStatus.Active


            // On the account step, the text is reduced to digits before it reaches the view model,
            // so "4070 2810" arrives as "40702810". On the search step, the text goes through
            // unchanged. Input is capped at 20 characters.
            TextInput(
                state.text,
                label = stringResource(id = textId),
                comment = textHint,
                status = textInputStatus,
                maxLength = 20,
                onInputChange = {
                    if (state.isAccountState) viewModel.onAccountChanged(it.digitsOnly())
                    else if (!state.isAccountState) viewModel.onSearchTextChange(it)
                }
            )

            // The Column scope is passed on so Suggestion can call scope.Space between its
            // sections.
            Suggestion(
                this,
                state.suggestion,
                viewModel::onSearchRequisiteClick,
                viewModel::onSavedRequisiteClick,
                viewModel::onAbAccountClick,
            )
        }

        // The weighted modifier is built but not applied to any layout
        Modifier.weight(1f)

        Surface(
            shadowElevation = 16.dp
        ) {
            Box(
                modifier = Modifier
                    .background(CC.background.primary)
                    .imePadding()
                    .navigationBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // The current step is 1 of 2 on the account step and 0 otherwise. The back button
                // is visible only on the search step, and Next is enabled only while actionState
                // is ACTIVE. Both back paths go to onBackPress.
                KeyboardStepsButton(
                    state = KeyboardStepsState(
                        currentStep = if (state.isAccountState) 1 else 0,
                        stepCount = 2,
                        leftButtonInfo = ButtonInfo(
                            text = stringResource(id = R.string.keyboard_steps_back),
                            visible = !state.isAccountState
                        ),
                        rightButtonInfo = ButtonInfo(
                            text = stringResource(id = R.string.keyboard_steps_next),
                            enabled = state.actionState == ActionButtonState.ACTIVE
                        )
                    ),
                    onBackClicked = viewModel::onBackPress,
                    onNextClicked = viewModel::onActionClick
                )
            }
        }
    }
}

/**
 * Chooses the list from the suggestion variant; BankInfo renders nothing.
 */
@Composable
private fun Suggestion(
    scope: ColumnScope,
    suggestion: BankSuggestion,
    onSearchRequisiteClick: (BankPaymentRequisite) -> (Unit),
    onSavedRequisiteClick: (PaymentRequisite) -> (Unit),
    onAbAccountClick: (ABAccount, bankPaymentRequisite: BankPaymentRequisite) -> (Unit),
) {
    when (suggestion) {
        is BankSuggestion.BankInfo -> {
        }
        is BankSuggestion.SearchResult -> {
            // Each search result becomes a tappable row on the surface background. The row shows
            // the bank name and a label built from its BIK and correspondent account, and a tap
            // passes that requisite back.
            suggestion.paymentRequisite.forEach { requisite ->
                Box(Modifier.background(CC.background.surface), Alignment.TopStart) {
                    Cell(middle = Middle.LabeledValueInverse(
                        value = requisite.bankName,
                        label = stringResource(
                            id = R.string.requisite_subtitle,
                            requisite.bankBic,
                            requisite.bankCorrAccount
                        )),
                        onClick = { onSearchRequisiteClick(requisite) }
                    )
                }
            }
        }
        is BankSuggestion.Saved -> {
            // The pair holds the account list first and a requisite second. A null pair skips the
            // whole accounts section.
            suggestion.saved.accounts?.let { accounts ->
                val accountList = accounts.first
                // The same requisite is sent with whichever account is tapped.
                val requisite = accounts.second
                scope.Space(16.dp)
                SegmentTitle(stringResource(id = R.string.ab_accounts))
                // Every row except the last gets a spacer, so a list of three accounts has spacers
                // after rows 0 and 1 only.
                accountList.forEachIndexed { index, abAccount ->
                    CellABAccount(abAccount, spacer = index != accountList.lastIndex) {
                        onAbAccountClick(abAccount, requisite)
                    }
                }
            }

            // The saved-requisites section, with its heading, appears only when at least one
            // requisite exists.
            if (suggestion.saved.requisites.isNotEmpty()) {
                scope.Space(16.dp)
                SegmentTitle(stringResource(id = R.string.saved_requisites))
                // Each row shows the bank name with the BIK and personal account as its label, and
                // a tap hands back the whole saved requisite.
                suggestion.saved.requisites.forEach { requisite ->
                    Cell(middle = Middle.LabeledValueInverse(
                        value = requisite.bank.bankName,
                        label = stringResource(
                            id = R.string.requisites,
                            requisite.bank.bankBic,
                            requisite.personalAccount
                        )),
                        onClick = { onSavedRequisiteClick(requisite) }
                    )
                }
            }
        }
        else -> {
        }
    }


}

/**
 * Draws one account row showing the name, the masked number, the card images and the balance
 * formatted as money on the right. The spacer flag decides whether a gap follows the row.
 */
@Composable
private fun CellABAccount(
    account: ABAccount,
    spacer: Boolean,
    onClick: () -> (Unit),
) {
    val abCard = Middle.BankAccount(
        title = account.name,
        cardNumber = account.maskedNumber,
        cardsImages = account.cards
    )
    val right = Right.Value(AlfaFormatter.money(account.balance))
    Cell(middle = abCard, right = right, onClick = onClick, spacer = spacer)
}
