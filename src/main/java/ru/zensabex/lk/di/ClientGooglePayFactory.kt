/*
 * Builds a ClientGooglePayInteractor for Koin: invoke pulls the Google Pay interactor, the
 * binding-payment interactor and the buy analytics flow from the resolving scope and passes them
 * by name into the constructor, ignoring params.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.domain.interactor.payment.ClientGooglePayInteractor
import ru.zensabex.lk.domain.interactor.payment.CollectionPayOtherByBindingInteractor
import ru.zensabex.lk.domain.interactor.payment.PayByGooglePayInteractor

class ClientGooglePayFactory() : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each call constructs a new interactor; how often invoke runs depends on how this factory is
     * registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val payByGooglePayInteractor = scope.get<PayByGooglePayInteractor>()
        val collectionPayOtherByBindingInteractor = scope.get<CollectionPayOtherByBindingInteractor>()
        val buyAnalyticsFlow = scope.get<BuyAnalyticsFlow>()
        // The value resolved as collectionPayOtherByBindingInteractor goes into the parameter
        // named collectionPayByBindingInteractor.
        return ClientGooglePayInteractor(
            payByGooglePayInteractor = payByGooglePayInteractor,
            collectionPayByBindingInteractor = collectionPayOtherByBindingInteractor,
            analytics = buyAnalyticsFlow
        )
    }
}
