/*
 * Builds a ViewProductsInteractor for Koin from the scope's UserContext, LastSeeProductsRepository
 * and ShowcaseHotspotsInfoRepository.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.ShowcaseHotspotsInfoRepository
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.showcase.ViewProductsInteractor
import ru.zensabex.lk.domain.repository.LastSeeProductsRepository

class ViewProductsInteractorFactory : Function2<Scope, ParametersHolder, ViewProductsInteractor>{
/**
 * UserContext is resolved like any other binding, so the interactor gets whatever instance the
 * scope holds when this factory runs.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = ViewProductsInteractor (
			scope.get<UserContext>(),
			scope.get<LastSeeProductsRepository>(),
			scope.get<ShowcaseHotspotsInfoRepository>(),
		)}
