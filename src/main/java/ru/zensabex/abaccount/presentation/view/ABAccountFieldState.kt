/*
 * Three exclusive states for the account field: loading, error, or a banner carrying an
 * ABAccountStatus.
 */
package ru.zensabex.abaccount.presentation.view

import ru.zensabex.abaccount.domain.model.ABAccountStatus

sealed class ABAccountFieldState {
    data class Banner(val status: ABAccountStatus) : ABAccountFieldState()
    object Error : ABAccountFieldState()
    object Loading : ABAccountFieldState()
}
