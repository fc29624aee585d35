/*
 * The single screen state: the investor whose data is shown for confirmation.
 */
package ru.zensabex.iad_requisites.presentation.confirm_passport

import java.io.Serializable

import ru.zensabex.core.domain.model.user.Investor

data class IadPassportConfirmViewState(val investor: Investor) : Serializable
