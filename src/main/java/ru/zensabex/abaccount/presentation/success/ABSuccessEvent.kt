/*
 * Success-screen events; Close carries the account status the fragment returns as its result.
 */
package ru.zensabex.abaccount.presentation.success

import ru.zensabex.abaccount.domain.model.ABAccountStatus

sealed class ABSuccessEvent {

    class Close(
        val accounts: ABAccountStatus.Accounts
    ) : ABSuccessEvent()
}
