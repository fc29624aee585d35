/*
 * Creates InvestorRepositoryImpl for InvestorRepository, filling its three constructor arguments
 * from the Koin scope by the types the constructor declares.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.repository.InvestorRepositoryImpl
import ru.zensabex.lk.domain.repository.InvestorRepository

internal object InvestorRepositoryFactory : Function2<Scope, ParametersHolder, InvestorRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InvestorRepository {
        return InvestorRepositoryImpl(scope.get(),scope.get(),scope.get())
    }
}
