/*
 * Builds a SaleForeignDuInteractor from the SaleRepository in the Koin scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.otp.SaleForeignDuInteractor
import ru.zensabex.lk.sell_product.domain.repository.SaleRepository

/**
 * Any definition parameters are ignored.
 */
val saleForeignDuInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        SaleForeignDuInteractor(scope.get<SaleRepository>())
    }
