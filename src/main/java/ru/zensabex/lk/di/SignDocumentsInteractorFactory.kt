/*
 * Supplies Koin with a constructor function for SignDocumentsInteractor, handing it the
 * DocumentsRepository from the data documents package.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.documents.domain.repository.DocumentsRepository
import ru.zensabex.lk.domain.interactor.otp.SignDocumentsInteractor

class SignDocumentsInteractorFactory :
    Function2<Scope, ParametersHolder, SignDocumentsInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignDocumentsInteractor {
        // This factory ignores any injection parameters, so it returns the same kind of new
        // instance whatever the caller passes.
        return SignDocumentsInteractor(
            scope.get<DocumentsRepository>()
        )
    }
}
