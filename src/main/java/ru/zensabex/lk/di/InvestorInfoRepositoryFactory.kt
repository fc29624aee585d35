/*
 * Exposes the InvestorRepository binding under the InvestorInfoRepository interface, so callers
 * asking for either type receive what the scope resolves for InvestorRepository.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.lk.domain.repository.InvestorRepository

internal object InvestorInfoRepositoryFactory : Function2<Scope, ParametersHolder, InvestorInfoRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InvestorInfoRepository {
        return scope.get<InvestorRepository>()
    }
}
