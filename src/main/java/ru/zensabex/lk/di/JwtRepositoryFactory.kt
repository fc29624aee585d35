/*
 * Builds JwtRepositoryImpl without consulting the Koin scope. Each call creates a fresh
 * JwtTokenGenerator and passes the top-level jwtActionCommon value from the auth model package.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.JwtRepositoryImpl
import ru.zensabex.lk.domain.model.auth.jwtActionCommon
import ru.zensabex.lk.domain.repository.JwtRepository
import ru.zensabex.lk.jwt.JwtTokenGenerator

internal object JwtRepositoryFactory: Function2<Scope, ParametersHolder, JwtRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): JwtRepository = JwtRepositoryImpl(
        JwtTokenGenerator(),
        jwtActionCommon
    )
}
