package ru.zensabex.lk.research.di

import androidx.fragment.app.Fragment

/**
 * Throws if the fragment is not attached (requireContext) or the application does not implement
 * ResearchDependencyProvider.
 */
fun Fragment.getDiModule(): ResearchDiModule =
    (requireContext().applicationContext as ResearchDependencyProvider).researchModule
