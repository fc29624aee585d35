/*
 * Binds the AutopaymentsExtraRepository interface from the data.autopayments package to
 * AutopaymentsExtraRepositoryImpl. Its one constructor argument is resolved from the Koin scope
 * each time this factory is invoked.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.autopayments.domain.repository.AutopaymentsExtraRepository
import ru.zensabex.lk.data.repository.AutopaymentsExtraRepositoryImpl

internal object AutopaymentsExtraRepositoryFactory : Function2<Scope, ParametersHolder, AutopaymentsExtraRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AutopaymentsExtraRepository {
        return AutopaymentsExtraRepositoryImpl(scope.get())
    }
}
