@file:JvmName("ThirdPartAuthorizationModuleKt")

package ru.zensabex.third_part_authorization.di

import androidx.fragment.app.Fragment

/**
 * This fails if the fragment is not attached or the application does not implement the provider.
 */
val Fragment.diModule: ThirdPartAuthorizationDependencyProvider
    get() = requireContext().applicationContext as ThirdPartAuthorizationDependencyProvider
