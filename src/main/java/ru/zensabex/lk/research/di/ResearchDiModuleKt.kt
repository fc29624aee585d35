package ru.zensabex.lk.research.di

import androidx.fragment.app.Fragment

/**
 * Throws if the fragment is not attached (requireContext) or the application does not implement
 * ResearchDependencyProvider.
 */
val Fragment.diModule: ResearchDiModule
    get() = (requireContext().applicationContext as ResearchDependencyProvider).researchModule
