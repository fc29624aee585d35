/*
 * Builds a GetActualAdditionalInfoInteractor whenever Koin invokes this definition function,
 * pulling the form, auth and JWT repositories and the GetRegDataInteractor out of the given scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.domain.interactor.registration.GetActualAdditionalInfoInteractor
import ru.zensabex.lk.domain.interactor.registration.GetRegDataInteractor
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.JwtRepository

class GetActualAdditionalInfoInteractorFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): Any {
        // The ParametersHolder is never read, so the result depends only on what the scope has
        // registered; if any of the four types is unregistered, Koin throws here.
        return GetActualAdditionalInfoInteractor(
            formRepository = scope.get(FormRepository::class),
            authRepository = scope.get(AuthRepository::class),
            getRegDataInteractor = scope.get(GetRegDataInteractor::class),
            jwtRepository = scope.get(JwtRepository::class)
        )
    }
}
