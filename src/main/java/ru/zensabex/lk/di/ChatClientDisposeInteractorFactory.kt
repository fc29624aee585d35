/*
 * Koin factory that builds a ChatClientDisposeInteractor with no dependencies.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.naumenchat.domain.interactor.ChatClientDisposeInteractor

class ChatClientDisposeInteractorFactory : Function2<Scope, ParametersHolder, ChatClientDisposeInteractor>{
/**
 * The scope and the parameters are never read, and each call constructs a new instance.
 */
override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = ChatClientDisposeInteractor (
		)}
