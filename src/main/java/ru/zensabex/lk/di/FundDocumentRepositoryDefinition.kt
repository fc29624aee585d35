/*
 * Koin definition that builds the fund document repository from the scope's ResponseConverter and
 * Api, exposing it as the FundDocumentRepository interface from the attach_documents data package.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.attach_documents.data.FundDocumentRepository
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.repository.FundDocumentRepositoryImpl

internal object FundDocumentRepositoryDefinition : (Scope, ParametersHolder) -> FundDocumentRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FundDocumentRepository =
        FundDocumentRepositoryImpl(
            scope.get<ResponseConverter>(),
            scope.get<Api>(),
        )
}
