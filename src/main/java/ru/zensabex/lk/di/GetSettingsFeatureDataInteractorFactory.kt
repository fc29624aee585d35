/*
 * Produces GetSettingsFeatureDataInteractor for Koin from seven scope lookups: push, auth
 * credentials, user context, account provider, special config, the Dfa availability interactor and
 * feature toggles.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.dfa.domain.interactor.GetDfaAvailableInteractor
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.GetSettingsFeatureDataInteractor
import ru.zensabex.lk.domain.repository.PushRepository
import ru.zensabex.toggler.FeatureToggler

class GetSettingsFeatureDataInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The seven gets run in argument order, and each can throw when its type has no definition in
     * the scope. Keep the list aligned with the constructor's parameter order whenever either
     * changes.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
            GetSettingsFeatureDataInteractor(
                    scope.get<PushRepository>(),
                    scope.get<AuthCredentialRepository>(),
                    scope.get<UserContext>(),
                    scope.get<AccountProvider>(),
                    scope.get<SpecialConfigRepository>(),
                    scope.get<GetDfaAvailableInteractor>(),
                    scope.get<FeatureToggler>(),
            )
}
