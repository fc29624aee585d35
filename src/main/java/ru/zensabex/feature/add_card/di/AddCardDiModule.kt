/*
 * Koin module that registers AddCardViewModel.
 */
package ru.zensabex.feature.add_card.di

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import ru.zensabex.feature.add_card.presentation.AddCardViewModel

val koinAddCardModule = module {

    // viewModelOf resolves the constructor parameters from Koin by type.
    viewModelOf(::AddCardViewModel)

}
