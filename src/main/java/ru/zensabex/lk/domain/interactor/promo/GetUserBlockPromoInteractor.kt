/*
 * Picks at most one identification-related promo for the current user by checking scope roles in a
 * fixed priority order. A blocked user gets the blocked promo on every call; each of the other
 * three is returned once, because choosing it sets its flag on the shared user context and later
 * calls skip it.
 */
package ru.zensabex.lk.domain.interactor.promo

import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetUserBlockPromoInteractor(
    private val scopeStrategy: ScopeStrategy,
    private val userContext: UserContext,
    private val featureToggler: FeatureToggler,
) {

    suspend operator fun invoke(): Promo? {
        // Branches are tried top to bottom, so a user holding several roles sees only the first
        // match, and the next unshown promo comes on a later call.
        return when {
            scopeStrategy.isUserBlocked() -> Promo.UserBlockedPromo

            isFnsIdentification() -> {
                userContext.isFnsIdentificationPromoShown = true
                Promo.FnsIdentPromo
            }

            scopeStrategy.hasRole(ScopeRole.PENDING_IDENTIFICATION_FROM_EDO) &&
                !userContext.isPendingIdentificationPromoShown -> {
                userContext.isPendingIdentificationPromoShown = true
                Promo.PendingIdentificationPromo
            }

            scopeStrategy.hasRole(ScopeRole.FNS_IDENTIFICATION_DECLINED_FROM_EDO) &&
                !userContext.isFnsIdentificationDeclinedPromoShown -> {
                userContext.isFnsIdentificationDeclinedPromoShown = true
                Promo.FnsIdentDeclinedPromo
            }

            else -> null
        }
    }

    private suspend fun isFnsIdentification(): Boolean {
        return scopeStrategy.hasRole(ScopeRole.FNS_IDENTIFICATION_FROM_EDO) &&
            !userContext.isFnsIdentificationPromoShown &&
            featureToggler.isEnabled(Feature.PROMO_IDENT_FROM_EDO)
    }
}
