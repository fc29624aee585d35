@file:JvmName("PreSaleDiModuleKt")

package ru.zensabex.lk.presale.di

import androidx.fragment.app.Fragment

/**
 * Throws IllegalStateException if the fragment is not attached, and ClassCastException if the
 * application lacks PreSaleDependencyProvider.
 */
val Fragment.diModule: PreSaleDiModule get() = (requireContext().applicationContext as PreSaleDependencyProvider).preSaleModule
