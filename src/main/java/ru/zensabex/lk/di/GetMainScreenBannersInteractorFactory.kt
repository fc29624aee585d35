/*
 * Koin definition function that creates GetMainScreenBannersInteractor with the CrmRepository
 * found in the given scope, ignoring any parameters passed at resolution time.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.main_screen.GetMainScreenBannersInteractor
import ru.zensabex.lk.domain.repository.CrmRepository

class GetMainScreenBannersInteractorFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): Any {
        return GetMainScreenBannersInteractor(
            crmRepository = scope.get(CrmRepository::class),
        )
    }
}
