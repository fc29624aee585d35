/*
 * Screen states the status view model chooses from; only Blocked and Error carry data: the scope
 * roles and an amount from the assets' sumNeeded.
 */
package ru.zensabex.lk.qualification.presentation.status

import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.payment.Money

sealed class QualStatusViewState {
    object Intro : QualStatusViewState()

    object Unavailable : QualStatusViewState()

    class Blocked(val roles: List<ScopeRole>) : QualStatusViewState()

    object Waiting : QualStatusViewState()

    object Declined : QualStatusViewState()

    class Error(val fromMoney: Money) : QualStatusViewState()
}
