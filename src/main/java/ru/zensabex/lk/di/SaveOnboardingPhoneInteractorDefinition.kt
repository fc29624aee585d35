package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.interactor.SaveOnboardingPhoneInteractor
import ru.zensabex.lk.appScope
import ru.zensabex.lk.domain.registration.SaveOnboardingPhoneInteractorImpl

internal object SaveOnboardingPhoneInteractorDefinition :
    Function2<Scope, ParametersHolder, SaveOnboardingPhoneInteractor> {

    override fun invoke(scope: Scope, params: ParametersHolder): SaveOnboardingPhoneInteractor {
        // The `globalScope` argument is appScope from ru.zensabex.lk, not the Koin Scope parameter;
        // the other four dependencies come from the Koin scope.
        return SaveOnboardingPhoneInteractorImpl(
            globalScope = appScope,
            formRepository = scope.get(),
            sendCrmEventInteractor = scope.get(),
            guestPushSubscribeInteractor = scope.get(),
            updateSessionIdInteractor = scope.get(),
        )
    }
}
