/*
 * Constructs a GetInnInteractor from the registration-data interactor, the JWT, Inn and auth
 * repositories and the Analytics instance, each resolved from the scope passed to invoke.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.domain.interactor.GetInnInteractor
import ru.zensabex.lk.domain.interactor.registration.GetRegDataInteractor
import ru.zensabex.lk.domain.repository.InnRepository
import ru.zensabex.lk.domain.repository.JwtRepository

class GetInnFactory() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The short local names getRegDataInteractor, jwtRepo and authRepo are passed to the
        // parameters getRegistrationDataInteractor, jwtRepository and authRepository.
        val getRegDataInteractor = scope.get<GetRegDataInteractor>()
        val jwtRepo = scope.get<JwtRepository>()
        val innRepository = scope.get<InnRepository>()
        val authRepo = scope.get<AuthRepository>()
        val analytics = scope.get<Analytics>()

        return GetInnInteractor(
            getRegistrationDataInteractor = getRegDataInteractor,
            jwtRepository = jwtRepo,
            innRepository = innRepository,
            authRepository = authRepo,
            analytics = analytics
        )
    }
}
