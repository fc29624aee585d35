/*
 * Builds a GetClientBuyInfoInteractor for Koin around a FundDocumentRepository from the
 * attach_documents data layer.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.attach_documents.data.FundDocumentRepository
import ru.zensabex.lk.domain.interactor.GetClientBuyInfoInteractor

class GetClientBuyInfoInteractorFactory : Function2<Scope, ParametersHolder, GetClientBuyInfoInteractor> {
    /**
     * Every call returns a new interactor that holds whatever FundDocumentRepository the scope
     * resolves.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetClientBuyInfoInteractor= GetClientBuyInfoInteractor(scope.get<FundDocumentRepository>())
}
