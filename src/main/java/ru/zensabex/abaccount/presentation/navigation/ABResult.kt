/*
 * Account flow outcome, Serializable so it fits in a Bundle: a plain update or a new, possibly
 * null, status.
 */
package ru.zensabex.abaccount.presentation.navigation

import ru.zensabex.abaccount.domain.model.ABAccountStatus
import java.io.Serializable

sealed class ABResult : Serializable {
    object Updated : ABResult()
    class NewStatus(val status: ABAccountStatus?) : ABResult()
}
