/*
 * Builds a SendCrmAndPushSubscribeInteractor for Koin by resolving six dependencies from the
 * scope: two other interactors, an analytics ID provider and three repositories.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.lk.domain.interactor.crm.SendCrmAndPushSubscribeInteractor
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.interactor.push.GetDeviceAddressInteractor
import ru.zensabex.lk.domain.repository.PushRepository
import ru.zensabex.lk.domain.repository.RegistrationRepository

class SendCrmAndPushSubscribeInteractorFactory : Function2<Scope, ParametersHolder, SendCrmAndPushSubscribeInteractor>{
/**
 * SendCrmEventInteractor and GetDeviceAddressInteractor are themselves resolved from the scope, so
 * their bindings must exist wherever this factory runs, or scope.get throws.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = SendCrmAndPushSubscribeInteractor (
			scope.get<SendCrmEventInteractor>(),
			scope.get<AnalyticIdsProvider>(),
			scope.get<RegistrationRepository>(),
			scope.get<PushRepository>(),
			scope.get<AuthRepository>(),
			scope.get<GetDeviceAddressInteractor>(),
		)}
