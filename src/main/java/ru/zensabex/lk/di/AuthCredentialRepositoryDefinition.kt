/*
 * Koin definition that builds the auth credential repository from the scope's Android Context and
 * a HashUtil.
 */
package ru.zensabex.lk.di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.lk.security.HashUtil
import ru.zensabex.lk.util.AuthCredentialRepositoryImpl

internal object AuthCredentialRepositoryDefinition :
    (Scope, ParametersHolder) -> AuthCredentialRepository {
    /**
     * HashUtil is created directly on each call rather than looked up in the scope, so Koin needs
     * no binding for it.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthCredentialRepository =
        AuthCredentialRepositoryImpl(
            scope.get<Context>(),
            HashUtil(),
        )
}
