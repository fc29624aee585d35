/*
 * Builds ChangePhoneRepositoryImpl for the ChangePhoneRepository interface, taking its one
 * dependency from the Koin scope by the type its constructor declares.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.third_part_authorization.domain.repo.ChangePhoneRepository

internal object ChangePhoneRepositoryFactory : Function2<Scope, ParametersHolder, ChangePhoneRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChangePhoneRepository {
        return ChangePhoneRepositoryImpl(scope.get())
    }
}
