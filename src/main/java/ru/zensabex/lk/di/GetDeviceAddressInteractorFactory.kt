/*
 * Creates a GetDeviceAddressInteractor from the PushRepository found in the calling Koin scope,
 * and ignores the ParametersHolder.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.domain.interactor.push.GetDeviceAddressInteractor
import ru.zensabex.lk.domain.repository.PushRepository

class GetDeviceAddressInteractorFactory : Function2<Scope, ParametersHolder, GetDeviceAddressInteractor> {

    /**
     * A new interactor is built on every invocation.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDeviceAddressInteractor {
        return GetDeviceAddressInteractor(scope.get<PushRepository>())
    }
}
