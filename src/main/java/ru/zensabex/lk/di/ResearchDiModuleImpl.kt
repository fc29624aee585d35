package ru.zensabex.lk.di

import ru.zensabex.lk.research.di.ResearchDiModule
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Dependencies resolve once at construction; order follows ResearchDiModule's constructor
 * parameters.
 */
class ResearchDiModuleImpl : ResearchDiModule(
    get<BaseViewModel.ErrorLogger.Builder>(),
    get(),
    get(),
    get(),
    get(),
    get(),
    get(),
    get()
)
